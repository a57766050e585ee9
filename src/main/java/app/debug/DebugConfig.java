package app.debug;

import app.init.InitConfig;

/**
 * A game in test mode is the debug build: it keeps behaviour records and runs detection.
 */
public class DebugConfig {

    /**
     * Both checks read lg_test_mode on every call, so they always agree and follow the current
     * meta-data.
     */
    public static boolean isDetectEnabled() {
        return InitConfig.Game.isTestMode();
    }

    public static class BehaviourConstants {

        public static boolean isDebug() {
            return InitConfig.Game.isTestMode();
        }
    }
}
