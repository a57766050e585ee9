/*
 * Picks the SDK server host, then builds HTTPS URLs and a readable environment label from it.
 * currentHost() is the single source that both buildUrl and envName read.
 */
package app.config2;

import android.text.TextUtils;

import app.init.InitConfig;

public final class SdkHosts {

    public static final String PREVIEW_HOST = "preview.gamesdk.example";

    private static final String BOE_HOST = "boe.gamesdk.example";
    private static final String ONLINE_HOST = "gamesdk.example";
    private static final String SANDBOX_HOST = "sandbox-sdk.gamesdk.example";

    private static final String HTTP_SCHEME = "http://";
    private static final String HTTPS_SCHEME = "https://";

    /**
     * When null, currentHost picks the host from InitConfig's sandbox flag instead of this value.
     */
    private static HostEnv hostEnv;

    private enum HostEnv {
        ONLINE, PREVIEW_ONLINE, BOE, SEND_BOX
    }

    public static String currentHost() {
        if (hostEnv == null) {
            return InitConfig.Game.isSandboxEnv() ? SANDBOX_HOST : ONLINE_HOST;
        }
        switch (hostEnv) {
            case BOE:
                return BOE_HOST;
            case SEND_BOX:
                return SANDBOX_HOST;
            case PREVIEW_ONLINE:
                return PREVIEW_HOST;
            case ONLINE:
            default:
                return ONLINE_HOST;
        }
    }

    /**
     * Maps the current host to a label: the sandbox host gives "SANDBOX", an empty host gives
     * "unknown", and an unlisted host is returned as it is.
     */
    public static String envName() {
        String host = currentHost();
        if (TextUtils.isEmpty(host)) return "unknown";
        if (BOE_HOST.equals(host)) return "BOE";
        if (SANDBOX_HOST.equals(host)) return "SANDBOX";
        if (PREVIEW_HOST.equals(host)) return "PREVIEW";
        if (ONLINE_HOST.equals(host)) return "RELEASE";
        return host;
    }

    public static String buildUrl(String path) {
        return HTTPS_SCHEME + currentHost() + path;
    }

    /**
     * Unlike buildUrl, this always uses the online host, whatever the environment.
     */
    public static String onlineBaseUrl() {
        return HTTPS_SCHEME + ONLINE_HOST;
    }
}
