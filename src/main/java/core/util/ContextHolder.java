/*
 * A static slot set through setContext and read through getContext. getContext returns null until
 * a non-null context has been set.
 */
package core.util;

import android.content.Context;

/**
 * Keeps the application context for the whole process.
 */
public class ContextHolder {

    private static Context sContext;

    public static void setContext(Context context) {
        if (context != null) {
            // Prefers the application context so that a passed activity is not held for the life
            // of the process. The context itself is the fallback when that is null.
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
