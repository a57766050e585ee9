package app.ad.core;

import android.content.Context;

import app.ad.core.api.AdCallbacks;

/**
 * The game that asks for ads, as the client app is told of it.
 */
public class AdHost {

    private Context context;
    private String packageName;
    private String appName;
    private long appVersion;
    private int appId;
    private AdCallbacks.AdLogListener logListener;

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getGameVersionCode() {
        return appVersion;
    }

    /**
     * The ad module passes its SDK version code as the app id.
     */
    public long getSdkVersionCode() {
        return appId;
    }

    public void log(String msg) {
        if (logListener != null) {
            logListener.onLog(msg);
        }
    }

    public static class AdRequestBuilder {

        private final AdHost host = new AdHost();

        public AdRequestBuilder setContext(Context context) {
            host.context = context;
            return this;
        }

        public AdRequestBuilder setPackageName(String packageName) {
            host.packageName = packageName;
            return this;
        }

        public AdRequestBuilder setAppName(String appName) {
            host.appName = appName;
            return this;
        }

        public AdRequestBuilder setAppVersion(long appVersion) {
            host.appVersion = appVersion;
            return this;
        }

        public AdRequestBuilder setAppId(int appId) {
            host.appId = appId;
            return this;
        }

        public AdRequestBuilder setLogListener(AdCallbacks.AdLogListener logListener) {
            host.logListener = logListener;
            return this;
        }

        public AdHost build() {
            return host;
        }
    }
}
