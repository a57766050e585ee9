/*
 * Init step that calls the ad module's static init(Context) by reflection, passing the shared
 * context. It does this only when ModuleDetector reports the ad module.
 */
package sdk.game.lib.core.base.module.service.init.steps;

import android.content.Context;

import java.lang.reflect.Method;

import app.module.ModuleDetector;
import core.util.ContextHolder;
import sdk.game.lib.core.base.common.utils.chain.TaskChain;

/**
 * Starts the ad module when the game ships it.
 */
public class AdModuleInitStep extends TaskChain.Task {

    @Override
    public void run() {
        if (!ModuleDetector.hasAdModule()) {
            return;
        }
        try {
            Method init = Class.forName("com.ss.union.game.sdk.v.ad.VGameAd").getDeclaredMethod("init", Context.class);
            // setAccessible lets the call succeed even if init is not public.
            init.setAccessible(true);
            init.invoke(null, ContextHolder.getContext());
        } catch (Exception e) {
            // Any reflection failure is rethrown unchecked, so it escapes TaskChain.start and the
            // later steps in the chain do not run.
            throw new IllegalStateException("ad module init failed", e);
        }
    }
}
