package com.ss.union.game.sdk.core.debug.sandbox;

import android.app.Activity;

import com.ss.union.game.sdk.core.base.dialog.fragment.StandardFragmentDialog;
import core.util.ActivityLifecycleHelper;
import core.util.ThreadUtils;
import com.ss.union.game.sdk.core.common.dialog.builder.DialogBuilder;
import com.ss.union.game.sdk.core.common.dialog.model.SandboxInfo;

/**
 * Shows a sandbox-environment warning dialog once a usable activity is on top. show hands the
 * dialog-building step to runWhenActivityReady. That method runs the step at once, or polls each
 * second until the top activity exists and is not one of the SDK's splash-effect screens.
 */
public class SandboxNotifier {

    private interface ActivityCallback {
        void onActivity(Activity activity);
    }


    public static void show(SandboxInfo sandboxInfo) {
        showSandboxWarning(sandboxInfo);
    }

    private static void showSandboxWarning(SandboxInfo info) {
        runWhenActivityReady(new ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                DialogBuilder builder = new DialogBuilder();
                builder.title("沙盒环境")
                        .message("当前为沙盒环境，上线前请切换环境")
                        .positiveButton("知道了");
                StandardFragmentDialog.show(builder, info);
            }
        });
    }

    // Retries every second until a top activity other than the splash screen is available
    private static void runWhenActivityReady(final ActivityCallback callback) {
        Activity activity = ActivityLifecycleHelper.getTopActivity();
        // The splash check matches any class name containing that package string, so every
        // activity under it is skipped.
        if (activity != null && !activity.getComponentName().getClassName().contains("com.ss.union.game.sdk.core.splashEffect")) {
            callback.onActivity(activity);
        } else {
            // The retries have no limit and continue until a suitable activity appears. An
            // exception during a retry is swallowed, and no further retry is scheduled.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        runWhenActivityReady(callback);
                    } catch (Exception e) {
                    }
                }
            }, 1000);
        }
    }
}
