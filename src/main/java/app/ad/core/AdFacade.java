/*
 * Static entry point that games call to start the ad layer and to show banner, request-driven and
 * splash ads, each passed on to the AdManager singleton. Initialisation is de-duplicated:
 * callbacks collect in a list while one init is running, and all of them are answered on the main
 * thread when AdManager reports back. Showing is serialised by a single showing flag. A show
 * request that arrives while the flag is set is wrapped as a Runnable and queued. It is replayed
 * one second after the flag is cleared.
 */
package app.ad.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ad.core.api.AdCallbacks.AdListener;
import app.ad.core.api.AdCallbacks.AdLogListener;
import app.ad.core.api.AdCallbacks.InitCallback;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class AdFacade {

    private static Handler mainHandler;
    /**
     * initing is true from the start of init until its result is posted back; initSuccess records
     * whether that result code was 0.
     */
    private static boolean initing, initSuccess;

    private static List<InitCallback> initCallbacks;

    private static AdLogListener logListener;


    static {
        initCallbacks = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    //广告是否正在展示
    private static boolean showing = false;
    /**
     * Show requests deferred while showing was true, in arrival order; each clearShowing releases
     * at most one of them.
     */
    private static Queue<Runnable> pendingTasks;


    static {
        pendingTasks = new LinkedList<>();
    }

    public static void preloadAd(Activity activity, int adId) {
        AdManager.getInstance().preloadAd(activity, adId);
    }


    /**
     * Every call registers its callback and replaces the log listener. While an init is running
     * the callback just waits. After a success it is answered at once with code 0. A failed result
     * leaves both flags false, so the next call starts a fresh AdManager init.
     */
    public static void init(final Context context, final int sdkVersionCode, final InitCallback callback, AdLogListener listener) {
        logListener = listener;
        initCallbacks.add(callback);
        if (initing) {
            logInfo("ad is initing");
            return;
        }
        if (initSuccess) {
            logInfo("ad is init success");
            notifyInitResult(0, "SDK初始化成功");
            return;
        }

        initing = true;
        final Handler handler = new Handler(Looper.getMainLooper());
        AdHost host = new AdHost.Builder()
                .setContext(context)
                .setPackageName(context.getPackageName())
                .setAppName(AppInfoParser.getAppName(context))
                .setAppVersion(AppInfoParser.getAppVersion(context))
                .setSdkVersionCode(sdkVersionCode)
                .setLogListener(listener)
                .build();
        AdManager.getInstance().init(host, new InitCallback() {
            @Override
            public void onResult(final int code, final String msg) {
                // Posting to the main looper makes the flag updates and every waiting callback run
                // on the main thread, whatever thread AdManager reports from.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initSuccess = code == 0;
                        initing = false;
                        notifyInitResult(code, msg);
                    }
                });
            }
        });
    }

    private static void enqueue(Runnable task) {
        if (pendingTasks != null && task != null)
            pendingTasks.offer(task);
    }

    private static void logInfo(String info) {
        if (logListener != null)
            logListener.onLog(info);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Here the flag is cleared by a timer one second after the request, not by an ad result, so a
     * banner blocks other shows only briefly. Returns AdManager's answer, or false when the
     * request was queued.
     */
    public static boolean showBanner(final Activity activity, final int adId, final AdListener listener) {
        if (isShowing()) {
            logInfo("showBanner " + "正在展示星河广告，请求添加到队列中");
            enqueue(new Runnable() {
                @Override
                public void run() {
                    showBanner(activity, adId, listener);
                }
            });
            return false;
        }
        markShowing();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearShowing();
            }
        }, 1000L);
        return AdManager.getInstance().showBannerAD(activity, adId, listener);
    }

    public static boolean showAd(final Activity activity, final AdShowRequest request, final AdListener listener) {
        if (isShowing()) {
            logInfo("showAD " + "正在展示星河广告，请求添加到队列中");
            enqueue(new Runnable() {
                @Override
                public void run() {
                    showAd(activity, request, listener);
                }
            });
            return false;
        }
        markShowing();
        // The wrapper forwards every result to the caller and then clears the flag, so any code,
        // success or failure, frees the next queued request.
        return AdManager.getInstance().showAD(activity, request, new AdListener() {
            @Override
            public void onAdResult(int code, String info) {
                if (listener != null) {
                    listener.onAdResult(code, info);
                }
                clearShowing();
            }
        });
    }

    public static boolean showSplashAd(final Activity activity, final AdListener listener) {
        if (isShowing()) {
            logInfo("showSplashAD " + "正在展示星河广告，请求添加到队列中");
            enqueue(new Runnable() {
                @Override
                public void run() {
                    showSplashAd(activity, listener);
                }
            });
            return false;
        }
        markShowing();
        return AdManager.getInstance().showSplashAD(activity, new AdListener() {
            @Override
            public void onAdResult(int code, String info) {
                if (listener != null) {
                    listener.onAdResult(code, info);
                }
                // Only result code 20004 clears the flag here; any other code is forwarded but
                // keeps later show requests queued.
                if (20004 == code) clearShowing();
            }
        });
    }

    public static boolean closeBanner(Activity activity, String requestId) {
        return AdManager.getInstance().closeBannerAD(activity, requestId);
    }

    public static MmyAppInfo getAppInfo() {
        return AdManager.getInstance().getAppInfo();
    }

    /**
     * The list is copied and cleared before any callback runs, so a callback that calls init again
     * adds to a fresh list rather than the one being walked.
     */
    private static void notifyInitResult(int code, String msg) {
        logInfo("notifyInitResult2Outer");
        if (initCallbacks != null && initCallbacks.size() > 0) {
            InitCallback[] callbacks = new InitCallback[initCallbacks.size()];
            callbacks = initCallbacks.toArray(callbacks);
            initCallbacks.clear();
            for (InitCallback callback : callbacks) {
                if (callback != null) callback.onResult(code, msg);
            }
        }
    }


    /**
     * Also returns 0 when getAppInfo yields null, because the resulting NullPointerException is
     * caught too.
     */
    public static int getAppId() {
        try {
            return getAppInfo().getAppId();
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * 运行下一个待处理的广告任务
     */
    private static void runNextPending() {
        // The first non-null task is posted with a one-second delay and the loop stops, so one
        // clear releases one task; a replayed task that finds showing set again queues itself once
        // more.
        if (pendingTasks == null) return;
        while (!pendingTasks.isEmpty()) {
            Runnable task = pendingTasks.poll();
            if (task != null) {
                mainHandler.postDelayed(task, 1000);
                break;
            }
        }
    }


    /**
     * 是否广告展示中
     */
    private static boolean isShowing() {
        return showing;
    }

    //标记广告展示中
    private static void markShowing() {
        showing = true;
    }

    /**
     * 重置广告状态
     */
    private static void clearShowing() {
        showing = false;
        runNextPending();
    }

}
