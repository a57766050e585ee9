/*
 * Runs one shared object that connects a game to an external ad service. init sends the host's
 * package and version data through IpcClient.call and waits for a JSON config string, and the
 * show, close and preload methods refuse to run until that string is stored in gameAdInfo.
 * Requests leave the process as provider calls, activity-start intents or broadcasts, each
 * carrying a Bundle, and some carry a callback binder. Results come back through the public post
 * methods, which hop onto one main-thread Handler per ad kind; that same Handler holds the kind's
 * timeout, so delivering a result can cancel it. Call init before any other request.
 */
package app.ad.core;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;
import com.playgame.buyout.chapterad.receiver.BannerAdReceiver;

import app.ad.core.api.AdCallbacks.AdListener;
import app.ad.core.api.AdCallbacks.InitCallback;
import app.ad.core.callback.AdResultCallback;
import app.ad.core.callback.AdSplashCallback;
import app.ad.core.callback.PreloadCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * State lives in instance fields of the one object returned by getInstance; the notify methods
 * read and clear them on the main looper because every Handler here is bound to
 * Looper.getMainLooper().
 */
public class AdManager {
    /**
     * Raw JSON config; it stays empty until onAdInfoResult receives a string that parses as a JSON
     * object, and every show, close and preload method stops early while it is empty.
     */
    private String gameAdInfo = "";
    private BannerAdReceiver bannerAdReceiver;
    /**
     * Binder sent with the init request and with each showAD request; init replaces it, and both
     * senders create it if it is still null.
     */
    private AdResultCallback adResultCallback;
    private AdSplashCallback adSplashCallback;
    /**
     * Binder for preload requests, created on the first preloadAd and reused by every later one.
     */
    private PreloadCallback preloadCallback;
    /**
     * Listener for the current showAD request; a newer showAD call overwrites it, and
     * notifyAdResult clears it before calling it.
     */
    private AdListener adListener;
    /**
     * Listener for the splash flow; it is cleared only when code 20004 is delivered.
     */
    private AdListener splashAdListener;
    /**
     * Each ad kind has its own main-looper Handler, so clearing one kind's queue with
     * removeCallbacksAndMessages leaves the other kinds' pending results and timeouts alone.
     */
    private Handler initHandler = new Handler(Looper.getMainLooper());
    private Handler bannerADHandler = new Handler(Looper.getMainLooper());
    private Handler adHandler = new Handler(Looper.getMainLooper());
    private Handler splashHandler = new Handler(Looper.getMainLooper());
    /**
     * Banner timeout runnables keyed by request id, kept so notifyBannerResult can cancel the one
     * for a given request.
     */
    private Map<String, Runnable> runnableMap = new HashMap<>();
    /**
     * Banner listeners keyed by request id; created on the first putBannerListener, so it is null
     * before any banner request.
     */
    private Map<String, AdListener> adListenerMap;
    private MmyAppInfo appInfo;
    private InitCallback initListener;
    /**
     * Host passed to init; source of the Context, package name, version codes and the log sink.
     * Null until init runs.
     */
    private AdHost mAppInfo;

    /**
     * Delivers a full-screen ad result on the main looper. Clearing adHandler's queue first
     * cancels the pending 3-minute timeout and any other result still queued, so one request
     * reports once.
     */
    private void notifyAdResult(int code, String msg) {
        if (adHandler != null) {
            adHandler.removeCallbacksAndMessages(null);
        }
        if (mAppInfo != null) {
            mAppInfo.log("notifyShowADResult code = " + code + " msg = " + msg);
        }
        // Taking and nulling the field before the callback means a listener set inside onAdResult
        // is kept, and a repeat result finds no listener.
        AdListener temp = adListener;
        adListener = null;
        if (temp != null) {
            temp.onAdResult(code, msg);
        }
    }

    /**
     * Routes a banner result to the listener stored for requestId and cancels that request's
     * 20-second timeout.
     */
    private void notifyBannerResult(String requestId, int code, String msg) {
        if (mAppInfo != null) {
            mAppInfo.log("notifyShowBannerADListener code = " + code + " msg = " + msg + " requestId = " + requestId);
        }
        // No banner was ever requested, so there is no listener to call.
        if (adListenerMap == null) {
            return;
        }
        // Cancels only this request's timeout; other banners waiting on bannerADHandler keep
        // theirs.
        if (runnableMap != null && runnableMap.containsKey(requestId)) {
            if (mAppInfo != null) {
                mAppInfo.log("remove out time runnable " + requestId);
            }
            Runnable remove = runnableMap.get(requestId);
            bannerADHandler.removeCallbacks(remove);
        }
        // Ids that were already removed or never registered are ignored after the log line.
        if (adListenerMap.containsKey(requestId)) {
            AdListener bannerADListener = adListenerMap.get(requestId);
            if (bannerADListener != null) {
                // code 30002 reports the request id instead of the message
                bannerADListener.onAdResult(code, code == 30002 ? requestId : msg);
                // codes 30001 and 30002 keep the listener registered
                if (code == 30001 || code == 30002) {
                    return;
                }
                // Any other code is final: the entry is dropped, so later results for this id are
                // ignored.
                adListenerMap.remove(requestId);
            } else {
                // A null listener is stored when showBannerAD gets none; its entry is dropped on
                // the first result without any call.
                adListenerMap.remove(requestId);
                return;
            }
        }
    }

    /**
     * Validates the host, arms a 60-second timeout, then asks the provider for the ad config.
     * Every failure path reports through postAdInfoResult, whose delivery clears initHandler and
     * so also cancels the timeout.
     */
    private void requestRemoteInit() {
        // These checks run before the timeout is posted, so early failures leave no timer behind.
        if (mAppInfo == null) {
            postAdInfoResult(AdErrorCode.CODE_CONFIG_NULL, "\u914d\u7f6e\u4fe1\u606f\u4e3anull\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK", "");
            return;
        }
        if (mAppInfo.getContext() == null) {
            postAdInfoResult(AdErrorCode.CODE_CONTEXT_NULL,
                    "\u65e0\u6cd5\u83b7\u53d6Context\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK",
                    "");
            return;
        }
        if (TextUtils.isEmpty(mAppInfo.getPackageName())) {
            postAdInfoResult(AdErrorCode.CODE_PACKAGE_NAME_NULL,
                    "\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u5305\u540d\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK",
                    "");
            return;
        }

        mAppInfo.log("start request remote init");
        // Reuses the binder created by init; a new one is made here only if the field is still
        // null.
        if (adResultCallback == null) {
            adResultCallback = new AdResultCallback();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mAppInfo.log("init get config out time  ");
                postAdInfoResult(AdErrorCode.CODE_REQUEST_TIMEOUT, "\u5e7f\u544a\u8bf7\u6c42\u8d85\u65f6", "");
            }
        };

        // Posted before the call, so a slow or hung provider still ends in a CODE_REQUEST_TIMEOUT
        // result after 60 000 ms.
        initHandler.postDelayed(runnable, 60 * 1000);
        // The binder lets the remote side call back into this process; the package name and both
        // version codes describe the caller.
        Bundle bundle = new Bundle();
        bundle.putBinder("GameBinder", adResultCallback);
        bundle.putString("PkgName", mAppInfo.getPackageName());
        bundle.putLong("gameVersionCode", mAppInfo.getGameVersionCode());
        bundle.putLong("sdkVersionCode", mAppInfo.getSdkVersionCode());

        Bundle bundleResult;
        // A thrown call and a null reply both report CODE_CLIENT_START_FAIL, with different
        // message prefixes so logs can tell them apart.
        try {
            bundleResult = IpcClient.call(mAppInfo.getContext(),
                    "MmyBuyOutGameAdProvider", "requestADCfgInfo", bundle);
        } catch (Throwable throwable) {
            mAppInfo.log("init exception " + Log.getStackTraceString(throwable));
            postAdInfoResult(AdErrorCode.CODE_CLIENT_START_FAIL,
                    "init0_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001",
                    "");
            return;
        }
        if (bundleResult == null) {
            mAppInfo.log("init error can not find ipc ");
            postAdInfoResult(AdErrorCode.CODE_CLIENT_START_FAIL,
                    "init1_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001",
                    "");
        } else {
            // A non-null reply only means the call reached the provider; no result is posted here,
            // so the 60-second timeout stays armed until some postAdInfoResult call is delivered.
            mAppInfo.log("request remote init success");
        }
    }

    /**
     * Stores the listener even when it is null, so the validation failures in showBannerAD have an
     * entry to resolve.
     */
    private void putBannerListener(String requestId, AdListener adListener) {
        if (adListenerMap == null) {
            adListenerMap = new HashMap<>();
        }
        adListenerMap.put(requestId, adListener);
    }

    /**
     * Accepts only a JSON object: for example "{}" passes, while "[1]" or "abc" make the
     * constructor throw and return false.
     */
    private boolean isJsonValid(String str) {
        try {
            new JSONObject(str);
            return true;
        } catch (Throwable s) {
            return false;
        }
    }

    /**
     * Lazy holder: the JVM creates INSTANCE once, on the first call, without explicit locking.
     */
    public static AdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Finishes init: clears initHandler, which cancels the 60-second timeout, then reports to the
     * init listener. An empty or non-JSON info counts as failure, and a failure with code 0 is
     * reported as 2, so 0 is reported only when this call stored a config. Example: code 0 with
     * info "" gives onResult(2, msg); code 0 with info "{}" stores it and gives onResult(0, ...).
     */
    private void onAdInfoResult(int code, String msg, String info) {
        if (initHandler != null) {
            initHandler.removeCallbacksAndMessages(null);
        }
        if (mAppInfo != null) {
            mAppInfo.log("Get Ad info code = " + code + " msg = " + msg + " info = " + info);
        }
        if (TextUtils.isEmpty(info)) {
            if (initListener != null) {
                initListener.onResult(code == 0 ? 2 : code, msg);
            }
        } else if (!isJsonValid(info)) {
            if (initListener != null) {
                initListener.onResult(code == 0 ? 2 : code,
                        "\u5e7f\u544a\u914d\u7f6e\u89e3\u6790_" + msg);
            }
        } else {
            // Only a string that parses as a JSON object replaces the stored config; failures keep
            // the previous value.
            gameAdInfo = info;
            if (initListener != null) {
                initListener.onResult(0, "SDK\u521d\u59cb\u5316\u6210\u529f");
            }
        }
        // The listener is used once; a later postAdInfoResult finds it null and is only logged.
        initListener = null;
    }

    private void setSplashListener(AdListener adListener) {
        this.splashAdListener = adListener;
    }

    /**
     * Returns the cached parsed data, fetching it from the provider on first use. A failed call or
     * null reply leaves the cache null, so the next call tries again.
     */
    public MmyAppInfo getAppInfo() {
        if (appInfo == null) {
            Bundle bundleResult = null;
            try {
                bundleResult = IpcClient.call(mAppInfo.getContext(),
                        "MmyBuyOutGameAdProvider",
                        "requestAPPInfo",
                        null);
            } catch (Throwable e) {
                if (mAppInfo != null) {
                    mAppInfo.log("get v app info fail " + Log.getStackTraceString(e));
                }
            }
            if (bundleResult != null) {
                return appInfo = AppInfoParser.parse(bundleResult);
            }
        }
        return appInfo;
    }

    public InitCallback getInitListener() {
        return initListener;
    }

    /**
     * Entry point for full-screen ad results from any thread; notifyAdResult handles them on the
     * main looper.
     */
    public void postAdResult(int code, String msg) {
        // The field is set at construction; this only recreates the Handler if the field is null.
        if (adHandler == null) {
            adHandler = new Handler(Looper.getMainLooper());
        }
        adHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyAdResult(code, msg);
            }
        });
    }

    /**
     * Entry point for init results; queued on initHandler, so it runs after any init message
     * already queued there.
     */
    public void postAdInfoResult(int code, String msg, String info) {
        if (initHandler == null) {
            initHandler = new Handler(Looper.getMainLooper());
        }
        initHandler.post(new Runnable() {
            @Override
            public void run() {
                onAdInfoResult(code, msg, info);
            }
        });
    }

    /**
     * Asks the provider to preload an ad of the given type. It fails quietly: a missing host,
     * package name or config only returns (logged when a host exists), and a failed call is
     * logged, with no listener involved.
     */
    public void preloadAd(Activity activity, int type) {
        if (mAppInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(mAppInfo.getPackageName())) {
            mAppInfo.log("preloadAd PackageName is empty");
            return;
        }
        if (TextUtils.isEmpty(gameAdInfo)) {
            mAppInfo.log("preloadAd game ad config is empty");
            return;
        }
        mAppInfo.log("preloadAd start request remote preload ad " + type);
        // One preload binder is shared by all preload calls.
        if (preloadCallback == null) {
            preloadCallback = new PreloadCallback();
        }

        Bundle bundle = new Bundle();
        bundle.putBinder("GameBinder", preloadCallback);
        bundle.putString("PkgName", mAppInfo.getPackageName());
        bundle.putString("GameAdInfo", gameAdInfo);
        bundle.putInt("AdType", type);
        try {
            IpcClient.call(mAppInfo.getContext(),
                    "MmyBuyOutGameAdProvider", "preloadAd", bundle);
            mAppInfo.log("preloadAd success");
        } catch (Throwable e) {
            if (mAppInfo != null) {
                mAppInfo.log("preloadAd fail " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Stores the host and init listener, creates fresh result and splash binders, starts the
     * remote config request, then registers the banner receiver once. Calling it again replaces
     * the listener and re-requests the config, while the first registered receiver stays in place.
     */
    public void init(AdHost appInfo, InitCallback initListener) {
        if (appInfo != null) {
            appInfo.log("get init request");
        }
        // Assigned even when null, so requestRemoteInit then reports CODE_CONFIG_NULL to the
        // listener.
        this.mAppInfo = appInfo;
        adResultCallback = new AdResultCallback();
        adSplashCallback = new AdSplashCallback();
        // Set before the request so every result requestRemoteInit posts, including early
        // failures, reaches this listener.
        setInitListener(initListener);
        requestRemoteInit();
        // Registered only once; the action is the host package name plus a fixed suffix, matching
        // the pattern of the broadcasts sent by the banner methods.
        if (bannerAdReceiver == null && appInfo != null && appInfo.getContext() != null) {
            bannerAdReceiver = new BannerAdReceiver();
            IntentFilter intentFilter = new IntentFilter(mAppInfo.getPackageName() + ".momoyu.intent.ad.banner.callBackReceiver");
            appInfo.getContext().registerReceiver(bannerAdReceiver, intentFilter);
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setInitListener(InitCallback initListener) {
        this.initListener = initListener;
    }

    /**
     * Entry point for banner results keyed by request id; notifyBannerResult handles them on the
     * main looper.
     */
    public void postBannerResult(String requestId, int code, String msg) {
        if (bannerADHandler == null) {
            bannerADHandler = new Handler(Looper.getMainLooper());
        }
        bannerADHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyBannerResult(requestId, code, msg);
            }
        });
    }

    /**
     * Requests a banner by broadcast and returns true once it is sent. A fresh UUID names the
     * request; results, including the validation failures below, reach bannerADListener through
     * that id, and the id itself is passed as the message of code 30002.
     */
    public boolean showBannerAD(Activity activity, int location, AdListener bannerADListener) {
        String requestId = UUID.randomUUID().toString();
        // Registered before validation so each failure path below can still report to the caller's
        // listener.
        putBannerListener(requestId, bannerADListener);
        if (mAppInfo == null) {
            postBannerResult(requestId,
                    AdErrorCode.CODE_CONFIG_NULL, "\u914d\u7f6e\u4fe1\u606f\u4e3anull\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            return false;
        } else if (bannerADListener == null) {
            mAppInfo.log("showBannerAD adListener is null " + requestId);
            postBannerResult(requestId,
                    AdErrorCode.CODE_AD_LISTENER_NULL, "\u8bf7\u6c42\u5e7f\u544a\u65f6\uff0c\u5e7f\u544a\u76d1\u542c\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        } else if (activity == null) {
            mAppInfo.log("showBannerAD Activity is null " + requestId);
            postBannerResult(requestId,
                    AdErrorCode.CODE_ACTIVITY_NULL, "\u65e0\u6cd5\u83b7\u53d6\u9876\u90e8Activity\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        } else if (TextUtils.isEmpty(mAppInfo.getPackageName())) {
            mAppInfo.log("showBannerAD PackageName is empty " + requestId);
            postBannerResult(requestId,
                    AdErrorCode.CODE_PACKAGE_NAME_NULL, "\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u5305\u540d\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        } else if (TextUtils.isEmpty(gameAdInfo)) {
            mAppInfo.log("showBannerAD game ad config is empty " + requestId);
            postBannerResult(requestId,
                    AdErrorCode.CODE_AD_CONFIG_NULL,
                    "\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        } else {
            // Timeout of 20 000 ms; the runnable is stored by id so notifyBannerResult can cancel
            // it when a result arrives.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mAppInfo.log("showBannerAD out time  " + requestId);
                    postBannerResult(
                            requestId, AdErrorCode.CODE_REQUEST_TIMEOUT, "\u5e7f\u544a\u8bf7\u6c42\u8d85\u65f6");
                }
            };
            bannerADHandler.postDelayed(runnable, 20 * 1000);
            runnableMap.put(requestId, runnable);
            mAppInfo.log("showBannerAD start request remote play ad  " + requestId);
            // AdType 6 with EventName "showBanner" marks this request; closeBannerAD sends the
            // same type with "closeBanner" and the same id.
            Bundle bundle = new Bundle();
            bundle.putString("GameAdInfo", gameAdInfo);
            bundle.putString("PkgName", mAppInfo.getPackageName());
            bundle.putInt("Location", location);
            bundle.putInt("AdType", 6);
            bundle.putString("RequestId", requestId);
            bundle.putString("EventName", "showBanner");
            try {
                Intent intent =
                        new Intent(mAppInfo.getPackageName() + ".momoyu.intent.ad.banner.receiver");
                intent.putExtras(bundle);
                // sendBroadcast does not wait for a receiver, so true here only means the
                // broadcast was sent; the answer comes later through postBannerResult or the
                // timeout.
                activity.sendBroadcast(intent);
            } catch (Throwable e) {
                mAppInfo.log("showBannerAD request ad exception " +
                        requestId + " " + Log.getStackTraceString(e));
                postBannerResult(requestId, AdErrorCode.CODE_CLIENT_START_FAIL,
                        "banner0_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001");
                return false;
            }
            mAppInfo.log("showBannerAD request remote success " + requestId);
            return true;
        }
    }

    /**
     * Starts the full-screen ad activity with the request in the intent extras. Only one
     * full-screen request is tracked: setAdListener replaces any previous listener, and the
     * requestId is sent and logged but not used to match results.
     */
    public boolean showAD(Activity activity, AdShowRequest adShowRequest, AdListener adListener) {
        String requestId = UUID.randomUUID().toString();
        // Set before validation so the failures below are delivered to this listener.
        setAdListener(adListener);
        if (mAppInfo == null) {
            postAdResult(AdErrorCode.CODE_CONFIG_NULL, "\u914d\u7f6e\u4fe1\u606f\u4e3anull\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            return false;
        } else if (adListener == null) {
            mAppInfo.log("showAD adListener is null " + requestId);
            postAdResult(AdErrorCode.CODE_AD_LISTENER_NULL,
                    "\u8bf7\u6c42\u5e7f\u544a\u65f6\uff0c\u5e7f\u544a\u76d1\u542c\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        } else if (activity == null) {
            mAppInfo.log("showAD Activity is null " + requestId);
            postAdResult(AdErrorCode.CODE_ACTIVITY_NULL,
                    "\u65e0\u6cd5\u83b7\u53d6\u9876\u90e8Activity\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        } else if (TextUtils.isEmpty(mAppInfo.getPackageName())) {
            mAppInfo.log("showAD PackageName is empty " + requestId);
            postAdResult(AdErrorCode.CODE_PACKAGE_NAME_NULL,
                    "\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u5305\u540d\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        } else if (TextUtils.isEmpty(gameAdInfo)) {
            mAppInfo.log("showAD game ad config is empty " + requestId);
            postAdResult(AdErrorCode.CODE_AD_CONFIG_NULL,
                    "\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        } else {
            mAppInfo.log("showAD start request remote play ad "
                    + adShowRequest.getAdType() + " requestId = " + requestId);
            // Reuses the binder from init when present.
            if (adResultCallback == null) {
                adResultCallback = new AdResultCallback();
            }

            Bundle bundle = new Bundle();
            bundle.putBinder("GameBinder", adResultCallback);
            bundle.putString("GameAdInfo", gameAdInfo);
            bundle.putString("PkgName", mAppInfo.getPackageName());
            bundle.putInt("RewardType", adShowRequest.getRewardType());
            bundle.putString("RewardName", adShowRequest.getRewardName());
            bundle.putInt("RewardAmount", adShowRequest.getRewardAmount());
            bundle.putInt("AdType", adShowRequest.getAdType());
            bundle.putString("AdTip", adShowRequest.getAdTip());
            bundle.putString("RequestId", requestId);
            Runnable out = new Runnable() {
                @Override
                public void run() {
                    mAppInfo.log("showAD out time  " + requestId);
                    postAdResult(AdErrorCode.CODE_REQUEST_TIMEOUT,
                            "\u5e7f\u544a\u8bf7\u6c42\u8d85\u65f6");
                }
            };
            // The 180 000 ms timeout sits on adHandler, so notifyAdResult's
            // removeCallbacksAndMessages cancels it when any result is delivered.
            adHandler.postDelayed(out, 3 * 60 * 1000);
            try {
                Intent intent = new Intent("momoyu.intent.ad.MmyAdActivity");
                intent.putExtras(bundle);
                // startActivity throws when no activity handles the action; that path reports
                // CODE_CLIENT_START_FAIL, whose delivery also cancels the timeout just posted.
                activity.startActivity(intent);
            } catch (Throwable e) {
                mAppInfo.log("showAD request ad " +
                        requestId + " exception " + Log.getStackTraceString(e));
                postAdResult(AdErrorCode.CODE_CLIENT_START_FAIL,
                        "ad_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001");
                return false;
            }
            mAppInfo.log("showAD request remote success " + requestId);
            return true;
        }
    }

    /**
     * Starts the splash ad activity. Every failure path posts its error code and then 20004, and
     * both run in order on splashHandler: the first reaches the listener, the second also reaches
     * it and then clears it together with any queued splash messages.
     */
    public boolean showSplashAD(Activity activity, AdListener adListener) {
        setSplashListener(adListener);
        if (mAppInfo == null) {
            postSplashResult(AdErrorCode.CODE_CONFIG_NULL,
                    "\u914d\u7f6e\u4fe1\u606f\u4e3anull\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            postSplashResult(20004, "");
            return false;
        } else if (adListener == null) {
            mAppInfo.log("showSplashAD adListener is null");
            postSplashResult(AdErrorCode.CODE_AD_LISTENER_NULL,
                    "\u8bf7\u6c42\u5e7f\u544a\u65f6\uff0c\u5e7f\u544a\u76d1\u542c\u4e0d\u80fd\u4e3a\u7a7a");
            postSplashResult(20004, "");
            return false;
        } else if (activity == null) {
            mAppInfo.log("showSplashAD Activity is null");
            postSplashResult(AdErrorCode.CODE_ACTIVITY_NULL,
                    "\u65e0\u6cd5\u83b7\u53d6\u9876\u90e8Activity\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            postSplashResult(20004, "");
            return false;
        } else if (TextUtils.isEmpty(mAppInfo.getPackageName())) {
            mAppInfo.log("showSplashAD PackageName is empty");
            postSplashResult(AdErrorCode.CODE_PACKAGE_NAME_NULL,
                    "\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u5305\u540d\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            postSplashResult(20004, "");
            return false;
        } else if (TextUtils.isEmpty(gameAdInfo)) {
            mAppInfo.log("showSplashAD game ad config is empty");
            postSplashResult(AdErrorCode.CODE_AD_CONFIG_NULL,
                    "\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            postSplashResult(20004, "");
            return false;
        } else {
            mAppInfo.log("showSplashAD start request remote play ad ");
            if (adSplashCallback == null) {
                adSplashCallback = new AdSplashCallback();
            }
            Bundle bundle = new Bundle();
            bundle.putBinder("GameBinder", adSplashCallback);
            bundle.putString("GameAdInfo", gameAdInfo);
            bundle.putString("PkgName", mAppInfo.getPackageName());
            // AdType 5 marks the splash request; unlike banners, no request id is sent.
            bundle.putInt("AdType", 5);
            Runnable splashRemoteOutTime = new Runnable() {
                @Override
                public void run() {
                    mAppInfo.log("showSplashAD out time");
                    postSplashResult(AdErrorCode.CODE_REQUEST_TIMEOUT,
                            "\u5e7f\u544a\u8bf7\u6c42\u8d85\u65f6");
                    postSplashResult(20004, "");
                }
            };
            // Timeout of 120 000 ms; its two posts end the flow the same way the failure paths do,
            // and any delivered 20004 clears splashHandler and cancels it.
            splashHandler.postDelayed(splashRemoteOutTime, 2 * 60 * 1000);

            try {
                Intent intent = new Intent("momoyu.intent.ad.MmySplashAdActivity");
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Throwable e) {
                mAppInfo.log("showSplashAD request ad exception " +
                        Log.getStackTraceString(e));
                postSplashResult(AdErrorCode.CODE_CLIENT_START_FAIL,
                        "splash_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001");
                postSplashResult(20004, "");
                return false;
            }
            mAppInfo.log("showSplashAD request remote success");
            return true;
        }
    }

    /**
     * Sends a close broadcast for an earlier banner request id. Results go through
     * postBannerClosed to the listener still stored under that id; if the id was already removed,
     * the result is only logged.
     */
    public boolean closeBannerAD(Activity activity, String requestId) {
        if (mAppInfo == null) {
            postBannerClosed(requestId, AdErrorCode.CODE_CONFIG_NULL,
                    "\u914d\u7f6e\u4fe1\u606f\u4e3anull\uff0c\u8bf7\u5148\u521d\u59cb\u5316SDK");
            return false;
        } else if (activity == null) {
            mAppInfo.log("closeBannerAD Activity is null " + requestId);
            postBannerClosed(requestId, AdErrorCode.CODE_ACTIVITY_NULL,
                    "\u65e0\u6cd5\u83b7\u53d6\u9876\u90e8Activity\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        } else if (TextUtils.isEmpty(mAppInfo.getPackageName())) {
            mAppInfo.log("closeBannerAD PackageName is empty " + requestId);
            postBannerClosed(requestId, AdErrorCode.CODE_PACKAGE_NAME_NULL,
                    "\u65e0\u6cd5\u83b7\u53d6\u6e38\u620f\u5305\u540d\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        } else if (TextUtils.isEmpty(gameAdInfo)) {
            mAppInfo.log("closeBannerAD game ad config is empty " + requestId);
            postBannerClosed(requestId, AdErrorCode.CODE_AD_CONFIG_NULL,
                    "\u5e7f\u544a\u914d\u7f6e\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u6b63\u5e38\u521d\u59cb\u5316SDK");
            return false;
        } else {
            mAppInfo.log("closeBannerAD start request remote close ad  " + requestId);
            Bundle bundle = new Bundle();
            bundle.putString("GameAdInfo", gameAdInfo);
            bundle.putString("PkgName", mAppInfo.getPackageName());
            bundle.putString("EventName", "closeBanner");
            bundle.putInt("AdType", 6);
            bundle.putString("RequestId", requestId);
            try {
                Intent intent =
                        new Intent(mAppInfo.getPackageName() + ".momoyu.intent.ad.banner.receiver");
                intent.putExtras(bundle);
                // Returns true once sent; close requests arm no timeout.
                activity.sendBroadcast(intent);
            } catch (Throwable e) {
                mAppInfo.log("closeBannerAD request ad exception " +
                        requestId + " " + Log.getStackTraceString(e));
                postBannerClosed(requestId, AdErrorCode.CODE_CLIENT_START_FAIL,
                        "banner1_\u6e38\u620f\u65e0\u6cd5\u542f\u52a8\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u662f\u5426\u5df2\u5b89\u88c5\u6700\u65b0\u7248\u6478\u6478\u9c7c\uff0c\u6478\u6478\u9c7c\u5ba2\u6237\u7aef\u662f\u5426\u4e3a\u8fd0\u884c\u72b6\u6001");
                return false;
            }
            mAppInfo.log("closeBannerAD request remote success " + requestId);
            return true;
        }
    }

    /**
     * Entry point for splash results; notifySplashResult handles them on the main looper.
     */
    public void postSplashResult(int code, String msg) {
        if (splashHandler == null) {
            splashHandler = new Handler(Looper.getMainLooper());
        }
        splashHandler.post(new Runnable() {
            @Override
            public void run() {
                notifySplashResult(code, msg);
            }
        });
    }

    private void notifySplashResult(int code, String msg) {
        if (mAppInfo != null) {
            mAppInfo.log("notifyShowSplashADResult code = " + code + " msg = " + msg);
        }
        // The listener is captured before the 20004 branch nulls the field, so it still receives
        // that final code.
        AdListener temp = splashAdListener;
        // code 20004 ends the splash flow
        if (code == 20004) {
            splashAdListener = null;
            if (splashHandler != null) {
                // Removing all splashHandler messages cancels the splash timeout and drops any
                // splash result still queued behind this one.
                splashHandler.removeCallbacksAndMessages(null);
            }
        }
        if (temp != null) {
            temp.onAdResult(code, msg);
        }
    }

    /**
     * Results of closeBannerAD; shares bannerADHandler with banner show results, so both kinds
     * keep their posting order.
     */
    public void postBannerClosed(String requestId, int code, String msg) {
        if (bannerADHandler == null) {
            bannerADHandler = new Handler(Looper.getMainLooper());
        }
        bannerADHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyBannerClosed(requestId, code, msg);
            }
        });
    }

    /**
     * Unlike notifyBannerResult, this neither cancels a timeout nor removes the listener, so the
     * entry stays for later results under the same id.
     */
    private void notifyBannerClosed(String requestId, int code, String msg) {
        if (mAppInfo != null) {
            mAppInfo.log("notifyCloseBannerADListener code = " + code + " msg = " + msg + " requestId = " + requestId);
        }
        if (adListenerMap == null) {
            return;
        }
        if (adListenerMap.containsKey(requestId)) {
            AdListener bannerADListener = adListenerMap.get(requestId);
            if (bannerADListener != null) {
                bannerADListener.onAdResult(code, msg);
            }
        }
    }

    /**
     * Current full-screen listener; null after a result has been delivered.
     */
    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Private so the only instance is the one held by InstanceHolder.
     */
    private AdManager() {

    }

    private static class InstanceHolder {
        private static final AdManager INSTANCE = new AdManager();
    }
}
