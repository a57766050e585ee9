/*
 * Static state throughout. register hooks one lifecycle callback into the application and keeps a
 * list ordered by last resume. Each resume moves an activity to the end, and a destroyed activity
 * is dropped. getTopActivity walks that list from the end, and registerCallbacks adds further
 * callbacks to the same application once register has run.
 */
package core.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the resumed activities, so the SDK can reach the one on top.
 */
public class ActivityLifecycleHelper {

    private static Application application;
    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void register(Application app) {
        // Registering the same application again is skipped, so its callback is not added twice.
        if (app == null || application == app) return;
        application = app;
        // A different application starts with an empty list; the callback on the earlier one stays
        // registered.
        activities.clear();
        app.registerActivityLifecycleCallbacks(new SimpleActivityCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // remove then add moves a resumed activity to the end without duplicating it:
                // resuming A, B, then A leaves [B, A].
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * The last resumed activity that is not finishing, or null.
     */
    public static Activity getTopActivity() {
        // Skips finishing activities from the end: with [A, B] and B finishing, A is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void registerCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        // Before register has run, the callbacks are dropped without notice.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    /**
     * A no-op base so an anonymous subclass overrides only the events it uses.
     */
    public static class SimpleActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
