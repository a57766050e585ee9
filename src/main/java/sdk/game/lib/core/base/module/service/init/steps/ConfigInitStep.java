/*
 * Init step that hands this app's package name to ConfigManager.fetchConfig. It holds no state and
 * has no branches.
 */
package sdk.game.lib.core.base.module.service.init.steps;

import app.config.ConfigManager;
import core.util.AppInfoUtils;
import sdk.game.lib.core.base.common.utils.chain.TaskChain;

/**
 * Fetches the remote SDK config.
 */
public class ConfigInitStep extends TaskChain.Task {

    @Override
    public void run() {
        ConfigManager.fetchConfig(AppInfoUtils.getPackageName());
    }
}
