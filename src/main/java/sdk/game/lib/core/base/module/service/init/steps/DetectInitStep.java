/*
 * Init step that runs DetectChecker.check on the calling thread, with no state of its own.
 */
package sdk.game.lib.core.base.module.service.init.steps;

import com.ss.union.game.sdk.core.debug.detect.DetectChecker;

import sdk.game.lib.core.base.common.utils.chain.TaskChain;

/**
 * Runs the start-up detection.
 */
public class DetectInitStep extends TaskChain.Task {

    @Override
    public void run() {
        DetectChecker.check();
    }
}
