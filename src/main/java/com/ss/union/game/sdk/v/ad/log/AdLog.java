/*
 * Routes ad module messages to the SDK logger under a fixed tag.
 */
package com.ss.union.game.sdk.v.ad.log;

import app.base.game.sdk.lib.common.utils.logger.SdkLog;

public class AdLog {

    public static final String TAG = "摸摸鱼广告";

    public static void log(String msg) {
        SdkLog.logWithTag(TAG,msg);
    }
}
