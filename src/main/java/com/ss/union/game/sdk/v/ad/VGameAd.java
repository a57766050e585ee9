/*
 * Entry point for the ad module: it hands out the shared ad service, and through init it starts
 * the ad SDK and the startup logger. init builds an initializer with zero retries, so a failed
 * first attempt goes straight to its callback. App info is logged only when the facade reports
 * success, whatever code the callback receives.
 */
package com.ss.union.game.sdk.v.ad;

import android.content.Context;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;
import com.ss.union.game.sdk.v.ad.init.AdSdkInitializer;
import com.ss.union.game.sdk.v.ad.log.AdLog;
import com.ss.union.game.sdk.v.ad.log.AdStartup;
import com.ss.union.game.sdk.v.ad.service.IVGameAdService;
import com.ss.union.game.sdk.v.ad.service.VGameAdServiceImpl;

import app.ad.core.api.AdCallbacks;
import app.ad.core.AdFacade;

/**
 * v广告总入口
 */
public class VGameAd {

    /**
     * 获取v广告服务
     */
    public static IVGameAdService getAdService() {
        return VGameAdServiceImpl.getInstance();
    }


    private static void init(Context context) {
        AdSdkInitializer initializer = new AdSdkInitializer(0);
        initializer.init(context, new AdCallbacks.InitCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (AdFacade.isInitSuccess()) {
                    printVAppInfo();
                }
            }
        });
        AdStartup.init(context);
    }

    private static void printVAppInfo() {
        try {
            MmyAppInfo appInfo = AdFacade.getAppInfo();
            if (appInfo != null) {
                AdLog.log("v app info：" + appInfo.getPackageName() + " VersionName " + appInfo.getVersionName() + " VersionCode " + appInfo.getVersionCode());
            }else {
                AdLog.log("get v app info null");
            }
        } catch (Throwable th) {
            // Any failure while reading app info, including runtime errors, is caught here, so the
            // init callback does not throw from this step.
            AdLog.log("get v app info fail " + th.getMessage());
        }
    }
}
