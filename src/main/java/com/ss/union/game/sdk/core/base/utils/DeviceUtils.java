/*
 * Returns the device's Android API level, such as 33, as a decimal string.
 */
package com.ss.union.game.sdk.core.base.utils;

import android.os.Build;

public class DeviceUtils {

    public static String getApiLevel() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
