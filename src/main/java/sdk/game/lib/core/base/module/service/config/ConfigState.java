package sdk.game.lib.core.base.module.service.config;

import app.init.InitConfig;

public class ConfigState {

    public static class Checker {

        /**
         * The sandbox environment is meant for test builds only.
         */
        public static boolean isInvalid() {
            // Only sandbox outside test mode is invalid; every other mix passes.
            return InitConfig.Game.isSandboxEnv() && !InitConfig.Game.isTestMode();
        }
    }
}
