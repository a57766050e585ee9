/*
 * Initialises the ad SDK through the facade and retries failures after a one-second delay, up to a
 * fixed count. init passes a RetryInitCallback that checks the result code, where zero means
 * success. On failure it posts a RetryInitTask that calls init again with the same context and
 * outer callback. The caller's callback hears only the final outcome: the first success, or the
 * failure that uses up the retries.
 */
package com.ss.union.game.sdk.v.ad.init;

import android.content.Context;

import app.ad.core.api.AdCallbacks;
import app.ad.core.AdFacade;
import core.util.ThreadUtils;
import com.ss.union.game.sdk.v.ad.BuildConfig;
import com.ss.union.game.sdk.v.ad.log.AdLog;

/**
 * 广告SDK初始化器
 */
public class AdSdkInitializer {

    /**
     * Shared by every attempt made through this instance, since each retry calls init on the same
     * initializer; it is never reset, even after success.
     */
    int retryCount = 0;

    int maxRetry;

    public AdSdkInitializer(int maxRetry) {
        this.maxRetry = maxRetry;
    }


    /**
     * 初始化广告，有失败重新初始化
     */
    public void init(Context context, AdCallbacks.InitCallback callback) {
        AdLog.log("ad sdk start init");
        AdFacade.init(context, BuildConfig.VERSION_CODE, new RetryInitCallback(this, context, callback), new AdCallbacks.AdLogListener() {
            @Override
            public void onLog(final String msg) {
                AdLog.log("AdCore " + msg);
            }
        });
    }

    static class RetryInitCallback implements AdCallbacks.InitCallback {

        final AdSdkInitializer initializer;
        final Context context;
        final AdCallbacks.InitCallback callback;

        RetryInitCallback(AdSdkInitializer initializer, Context context, AdCallbacks.InitCallback callback) {
            this.initializer = initializer;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onResult(int code, String msg) {
            if (code != 0) {
                AdLog.log("ad sdk init fail code = " + code + " msg = " + msg);
                // With maxRetry 2, the first two failures raise the count to 1 and then 2, and the
                // third failure goes to the caller, for three attempts in all; with 0 the first
                // failure goes straight through.
                if (initializer.retryCount < initializer.maxRetry) {
                    AdLog.log("ad sdk start retry init after 1 s , retry count = " + initializer.retryCount);
                    initializer.retryCount += 1;
                    ThreadUtils.postDelayed(new RetryInitTask(this), 1000);
                } else {
                    AdLog.log("ad sdk start retry more times , retry count = " + initializer.retryCount);
                    if (callback != null) {
                        callback.onResult(code, msg);
                    }
                }
            } else {
                AdLog.log("ad sdk init success code = " + code + " msg = " + msg);
                if (callback != null) {
                    callback.onResult(code, msg);
                }
            }
        }

        static class RetryInitTask implements Runnable {
            RetryInitCallback retryCallback;

            RetryInitTask(RetryInitCallback retryCallback) {
                this.retryCallback = retryCallback;
            }

            @Override
            public void run() {
                retryCallback.initializer.init(retryCallback.context, retryCallback.callback);
            }
        }
    }


}
