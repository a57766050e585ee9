/*
 * Writes debug-level logcat lines under the LGSDK tag or a given one; String.valueOf logs a null
 * message as "null".
 */
package app.base.game.sdk.lib.common.utils.logger;

import android.util.Log;

public class SdkLog {

    public static final String TAG = "LGSDK";

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
