/*
 * Init step that stores the given context in ContextHolder, registers activity tracking on it and
 * starts BehaviourChecker. Other utilities here read the context back through ContextHolder.
 */
package sdk.game.lib.core.base.module.service.init.steps;

import android.app.Application;
import android.content.Context;

import app.debug.behaviour.BehaviourChecker;
import core.util.ActivityLifecycleHelper;
import core.util.ContextHolder;
import sdk.game.lib.core.base.common.utils.chain.TaskChain;

/**
 * Runs as the process starts: keeps the context, tracks activities, starts the behaviour tool.
 */
public class ContextInitStep extends TaskChain.Task {

    private final Context context;

    public ContextInitStep(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ContextHolder.setContext(context);
        // Throws ClassCastException unless ContextHolder hands back an Application.
        ActivityLifecycleHelper.register((Application) ContextHolder.getContext());
        BehaviourChecker.start();
    }
}
