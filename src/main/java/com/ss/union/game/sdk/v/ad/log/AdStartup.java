/*
 * Logs one line announcing the ad component's start with its build version; the context is not
 * read.
 */
package com.ss.union.game.sdk.v.ad.log;

import android.content.Context;

import com.ss.union.game.sdk.v.ad.BuildConfig;

public class AdStartup {

    public static void init(Context context) {
        AdLog.log("广告组件已启动，版本：" + BuildConfig.VERSION_NAME);
    }
}
