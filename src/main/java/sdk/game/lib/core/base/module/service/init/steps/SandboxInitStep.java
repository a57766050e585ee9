/*
 * Init step that shows a sandbox notice through SandboxNotifier, but only when InitConfig reports
 * the sandbox environment. Otherwise it does nothing.
 */
package sdk.game.lib.core.base.module.service.init.steps;

import com.ss.union.game.sdk.core.common.dialog.model.SandboxInfo;
import com.ss.union.game.sdk.core.debug.sandbox.SandboxNotifier;

import app.init.InitConfig;
import sdk.game.lib.core.base.common.utils.chain.TaskChain;

/**
 * Tells the player when the game runs against the sandbox.
 */
public class SandboxInitStep extends TaskChain.Task {

    @Override
    public void run() {
        if (InitConfig.Game.isSandboxEnv()) {
            SandboxNotifier.show(new SandboxInfo());
        }
    }
}
