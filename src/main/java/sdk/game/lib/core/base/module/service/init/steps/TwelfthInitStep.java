package sdk.game.lib.core.base.module.service.init.steps;

import sdk.game.lib.core.base.common.utils.chain.TaskChain;

/**
 * A step of the chain with nothing to do in this build.
 */
public class TwelfthInitStep extends TaskChain.Task {
}
