/*
 * Reads the game's settings from manifest meta-data through ResUtils on every getter call, so
 * nothing is cached and a later change is seen at once. A missing key comes back as "". Flags are
 * true only for the exact string "true". The login mode is matched against exact strings, so at
 * most one login check can be true.
 */
package app.init;

import sdk.game.lib.core.base.common.utils.ResUtils;

import core.util.ContextHolder;

/**
 * The game's settings, read from its manifest meta-data on each call.
 */
public class InitConfig {

    static String meta(String key) {
        return ResUtils.getMetaData(ContextHolder.getContext(), key, "");
    }

    public static class Game {

        public static String getGameName() {
            return meta("lg_app_name");
        }

        public static String getChannel() {
            return meta("lg_app_channel");
        }

        public static boolean isTestMode() {
            // For example, lg_test_mode "true" (as GameExample sets it) gives true, while "TRUE"
            // or a missing key gives false.
            return "true".equals(meta("lg_test_mode"));
        }

        public static boolean isSandboxEnv() {
            return "true".equals(meta("lg_sandbox_env"));
        }
    }

    public static class Account {

        public static boolean isSilentLogin() {
            // All three login checks read the same lg_login_mode key, so any value other than
            // silent, popup or no_account makes all of them false.
            return "silent".equals(meta("lg_login_mode"));
        }

        public static boolean isPopupLogin() {
            return "popup".equals(meta("lg_login_mode"));
        }

        public static boolean isNoAccountLogin() {
            return "no_account".equals(meta("lg_login_mode"));
        }

        public static boolean isGuestLoginAllowed() {
            return "true".equals(meta("lg_guest_login_allowed"));
        }

        public static String getMobileAppId() {
            return meta("lg_mobile_app_id");
        }

        public static String getMobileAppKey() {
            return meta("lg_mobile_app_key");
        }

        public static String getUnicomAppKey() {
            return meta("lg_unicom_app_key");
        }

        public static String getUnicomAppSecret() {
            return meta("lg_unicom_app_secret");
        }

        public static String getTelecomAppKey() {
            return meta("lg_telecom_app_key");
        }

        public static String getTelecomAppSecret() {
            return meta("lg_telecom_app_secret");
        }
    }

    public static class Pay {

        public static String getPayKey() {
            return meta("lg_pay_key");
        }
    }
}
