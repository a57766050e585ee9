/*
 * Shows a floating check tool over the game's activities when the SDK runs in test mode. start()
 * refreshes the regular config once and posts scheduleCheck. That call polls every second until
 * the top activity is one whose class name is not on the ignore list. It then shows the float view
 * there, registers a lifecycle callback that shows it on each later created activity that is not
 * ignored, and reports the window-show event.
 */
package app.debug.behaviour;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.game.sdk.common.ui.floatview.FloatViewBuilder;
import com.ss.union.game.sdk.common.ui.floatview.FloatViewManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BehaviourCheckFloatView;

import app.behaviour.regular.RegularConfig;
import app.debug.behaviour.report.BehaviourReporter;
import app.behaviour.store.BehaviourStoreProvider;
import app.behaviour.store.contract.IBehaviourStore;
import app.init.InitConfig;

import core.util.ActivityLifecycleHelper;
import core.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class BehaviourChecker {

    public static final String TAG = "LGBehaviourCheck";
    /**
     * Set only once test mode is confirmed, so later start() calls return early.
     */
    private static volatile boolean initialized = false;
    /**
     * Substrings of activity class names that must not get the float view.
     */
    private static List<String> ignoredActivities = new ArrayList<>();

    private static FloatViewBuilder createFloatView(Activity activity, int y, int x) {
        return new FloatViewBuilder(activity, BehaviourCheckFloatView.class)
                .setY(y)
                .setX(x);
    }

    private interface ActivityCallback {
        void onActivity(Activity activity);
    }

    /**
     * Runs at most once, through start(); the lifecycle callback it registers covers only
     * activities created after the first matching activity.
     */
    private static void scheduleCheck() {

        /**
         * 增加一些不需要展示悬浮工具的界面在这里
         */
        addIgnoredActivity("com.ss.union.game.sdk.core.splashEffect");
        waitForActivity(new ActivityCallback() {
            @Override
            public void onActivity(Activity activity) {
                FloatViewManager.getInstance().show(createFloatView(activity, 0, 0));
                ActivityLifecycleHelper.registerCallbacks(new ActivityLifecycleHelper.SimpleActivityCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        super.onActivityCreated(activity, savedInstanceState);
                        if (!isIgnored(activity.getComponentName().getClassName()))
                            FloatViewManager.getInstance().show(createFloatView(activity, 0, 0));
                    }
                });
                BehaviourReporter.reportWindowShow();
            }
        });
    }

    private static void waitForActivity(ActivityCallback callback) {
        Activity activity = ActivityLifecycleHelper.getTopActivity();
        if (activity != null) {
            String name = activity.getComponentName().getClassName();
            if (!isIgnored(name)) {
                callback.onActivity(activity);
                return;
            }
        }
        // With no usable activity yet, this retries after 1000 ms with no limit on attempts; an
        // exception inside a retry is swallowed, which ends the polling.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    waitForActivity(callback);
                } catch (Exception ignore) {
                }
            }
        }, 1000L);
    }

    private static void addIgnoredActivity(String name) {
        if (!ignoredActivities.contains(name))
            ignoredActivities.add(name);
    }

    /**
     * Substring match, so any class whose name contains a listed entry, such as a class in that
     * package or a subpackage, is ignored.
     */
    private static boolean isIgnored(String name) {
        for (int i = 0; i < ignoredActivities.size(); i++) {
            String activity = ignoredActivities.get(i);
            if (name.contains(activity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the first call made in test mode does the work; a call outside test mode leaves the
     * flag unset, so a later call can still start. synchronized stops two callers from both
     * passing the flag check.
     */
    public synchronized static void start() {
        if (!InitConfig.Game.isTestMode()) return;
        // 延时的任务通过标志位判断执行，防止重复创建
        if (initialized) return;
        initialized = true;
        RegularConfig.refresh();
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                scheduleCheck();
            }
        });
    }

    /**
     * Exposes the shared behaviour store from BehaviourStoreProvider.
     */
    public static IBehaviourStore getChecker() {
        return BehaviourStoreProvider.getStore();
    }
}
