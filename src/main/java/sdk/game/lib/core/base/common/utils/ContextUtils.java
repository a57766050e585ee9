/*
 * Decides whether the calling process is the app's main one. It finds its own pid among the
 * running app processes and compares that entry's process name with the package name.
 */
package sdk.game.lib.core.base.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class ContextUtils {

    /**
     * True when this process's name is the package name.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or process list counts as not the main process.
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        // Also false when this pid is not in the list.
        return false;
    }
}
