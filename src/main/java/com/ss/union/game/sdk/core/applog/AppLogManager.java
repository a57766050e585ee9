/*
 * A singleton that hands out the device id by delegating straight to the AppLog library's static
 * getDid.
 */
package com.ss.union.game.sdk.core.applog;

import com.bytedance.applog.AppLog;

public class AppLogManager {

    private static final AppLogManager INSTANCE = new AppLogManager();

    public static AppLogManager getInstance() {
        return INSTANCE;
    }

    public String getDid() {
        return AppLog.getDid();
    }
}
