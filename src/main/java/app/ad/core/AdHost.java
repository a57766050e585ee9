/*
 * Carries what the client app is told about the requesting game: context, package name, app name,
 * game and SDK version codes, and an optional log listener. Instances are filled only through
 * Builder.
 */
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
    private int sdkVersionCode;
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
     * sdkVersionCode is stored as an int and widened to long here.
     */
    public long getSdkVersionCode() {
        return sdkVersionCode;
    }

    /**
     * Messages are dropped when no log listener was set.
     */
    public void log(String msg) {
        if (logListener != null) {
            logListener.onLog(msg);
        }
    }

    public static class Builder {

        /**
         * Every setter writes into this one instance, so build returns the same object each time,
         * and a setter called after build changes a host already handed out.
         */
        private final AdHost host = new AdHost();

        public Builder setContext(Context context) {
            host.context = context;
            return this;
        }

        public Builder setPackageName(String packageName) {
            host.packageName = packageName;
            return this;
        }

        public Builder setAppName(String appName) {
            host.appName = appName;
            return this;
        }

        public Builder setAppVersion(long appVersion) {
            host.appVersion = appVersion;
            return this;
        }

        public Builder setSdkVersionCode(int sdkVersionCode) {
            host.sdkVersionCode = sdkVersionCode;
            return this;
        }

        public Builder setLogListener(AdCallbacks.AdLogListener logListener) {
            host.logListener = logListener;
            return this;
        }

        public AdHost build() {
            return host;
        }
    }
}
