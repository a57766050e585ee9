/*
 * Initializes the SDK once per app run and reports the result to callbacks. init rejects bad input
 * and repeat calls in a fixed order, hops to the main thread, and records a behaviour entry for
 * each rejection. Once every check passes, init sets initializing and stores the caller's callback
 * in pendingCallback. It then runs a chain of steps in runSdkChain. When the chain finishes,
 * dispatchInitSuccess is posted with the AppLog ids, and an exception while starting the chain
 * leads to dispatchInitFailed instead. Both dispatch methods clear initializing, notify the
 * registered callbacks and then the pending one, and empty both.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import sdk.game.lib.core.base.common.utils.ContextUtils;
import sdk.game.lib.core.base.common.utils.NetworkUtils;
import sdk.game.lib.core.base.common.utils.ResUtils;
import core.util.ThreadUtils;
import sdk.game.lib.core.base.common.utils.chain.TaskChain;
import app.base.game.sdk.lib.common.utils.logger.SdkLog;
import app.debug.behaviour.BehaviourChecker;
import app.behaviour.store.error.BehaviourError;
import sdk.game.lib.core.base.module.service.behaviour.checker.error.model.CachedEvent;
import app.init.IdConfig;
import sdk.game.lib.core.base.module.service.config.ConfigState;
import core.util.ContextHolder;
import sdk.game.lib.core.base.module.service.init.steps.ContextInitStep;
import sdk.game.lib.core.base.module.service.init.steps.ConfigInitStep;
import sdk.game.lib.core.base.module.service.init.steps.SandboxInitStep;
import sdk.game.lib.core.base.module.service.init.steps.DetectInitStep;
import sdk.game.lib.core.base.module.service.init.steps.AdModuleInitStep;
import sdk.game.lib.core.base.module.service.init.steps.FifthInitStep;
import sdk.game.lib.core.base.module.service.init.steps.SixthInitStep;
import sdk.game.lib.core.base.module.service.init.steps.SeventhInitStep;
import sdk.game.lib.core.base.module.service.init.steps.EighthInitStep;
import sdk.game.lib.core.base.module.service.init.steps.NinthInitStep;
import sdk.game.lib.core.base.module.service.init.steps.TenthInitStep;
import sdk.game.lib.core.base.module.service.init.steps.EleventhInitStep;
import sdk.game.lib.core.base.module.service.init.steps.TwelfthInitStep;
import sdk.game.lib.core.base.module.service.init.steps.ThirteenthInitStep;
import sdk.game.lib.core.base.module.service.init.steps.FourteenthInitStep;
import sdk.game.lib.core.base.module.service.init.steps.FifteenthInitStep;
import sdk.game.lib.core.base.module.service.init.steps.SixteenthInitStep;
import sdk.game.lib.core.base.module.service.init.steps.SeventeenthInitStep;

import java.util.ArrayList;
import java.util.List;

public class SdkInitManager {

    /**
     * Listeners added through addInitCallback (null is skipped). Each dispatch notifies them in
     * the order they were added, then clears the list, so each one hears about a single outcome.
     */
    private static List<LGSdkInitCallback> initCallbacks = new ArrayList<>();

    /**
     * Set only by dispatchInitSuccess and never reset, so after one success every later init is
     * refused with -3.
     */
    private static volatile boolean initSucceeded = false;
    /**
     * True from the moment init hands off to runSdkChain until either dispatch method runs. While
     * it is true, new init calls get -2.
     */
    private static volatile boolean initializing = false;
    /**
     * Set at the start of every init call, even one later rejected for a null context or a
     * non-main process. Being volatile, it can be read by isInitCalled without the class lock.
     */
    private static volatile boolean initCalled = false;
    /**
     * Callback of the single init call that passed all checks. It is told the result after the
     * registered listeners and then dropped.
     */
    private static LGSdkInitCallback pendingCallback;


    /**
     * Runs a chain holding only ContextInitStep, then records the completion behaviour entry. Any
     * Throwable is only logged, so if start throws, reportInitDone is skipped and no callback is
     * told.
     */
    static synchronized void runInitTasks(Context context) {
        try {
            new TaskChain()
                    .add(new ContextInitStep(context))
                    .start();
            reportInitDone();
        } catch (Throwable e) {
            Log.e(SdkLog.TAG, "初始化发生异常", e);
        }

    }

    /**
     * The checks run in this order: null context (-4), non-main process (silent return, no
     * callback), off the main thread (re-post), already succeeded (-3), in progress (-2), no
     * network (-1), then the metadata checks (-4). Each rejection calls onInitFailed when a
     * callback was given, records a behaviour error, and leaves initializing and pendingCallback
     * unchanged.
     */
    public static synchronized void init(final Context context, final LGSdkInitCallback callback) {
        initCalled = true;
        // The context is stored and the cached completion event dismissed before the null check,
        // so a null call still stores null.
        ContextHolder.setContext(context);
        reportCachedEvent();
        if (context == null) {
            if (callback != null) {
                callback.onInitFailed(-4, "初始化参数错误 , context = null");
            }
            BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.paramInit("2001008"));
            return;
        }
        if (!ContextUtils.isMainProcess(context)) {
            return;
        }
        // A call from another thread re-enters init on the main looper and returns at once.
        // Because of this, lines before this point run twice for such a call.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    init(context, callback);
                }
            });
            return;
        }

        // Success is checked before the in-progress flag, so a finished SDK always answers -3,
        // never -2.
        if (isInitSucceeded()) {
            if (callback != null) {
                callback.onInitFailed(-3, "已经初始化成功，请勿重复调用");
            }
            BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.behaviorInit("1001001"));
            return;
        }
        if (initializing) {
            if (callback != null) {
                callback.onInitFailed(-2, "正在初始化过程中，请稍后再试");
            }
            BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.behaviorInit("1001002"));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onInitFailed(-1, "当前无网络，请检测联网状态");
            }
            BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.apiInit("3001001"));
            return;
        }


        // 校验 lg_app_id
        String appId = ResUtils.getMetaData(context, "lg_app_id", "");
        if (TextUtils.isEmpty(appId)) {
            if (callback != null) {
                callback.onInitFailed(-4, "初始化参数错误 , lg_app_id = null");
            }
            BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.paramInit("2001001"));
            return;
        }

        // 校验 lg_app_id 解析结果
        if (TextUtils.isEmpty(IdConfig.getParsedAppId())) {
            if (callback != null) {
                callback.onInitFailed(-4, "初始化参数错误 , lg_app_id parse failed");
            }
            BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.paramInit("2001005"));
            return;
        }

        // 校验 lg_app_name
        String appName = ResUtils.getMetaData(context, "lg_app_name", "");
        if (TextUtils.isEmpty(appName)) {
            if (callback != null) {
                callback.onInitFailed(-4, "初始化参数错误 , lg_app_name = null");
            }
            BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.paramInit("2001002"));
            return;
        }

        // 校验 lg_app_channel
        String appChannel = ResUtils.getMetaData(context, "lg_app_channel", "");
        if (TextUtils.isEmpty(appChannel)) {
            if (callback != null) {
                callback.onInitFailed(-4, "初始化参数错误 , lg_app_channel = null");
            }
            BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.paramInit("2001003"));
            return;
        }

        // A channel other than "vapp" does not stop init; it only adds a detail entry.
        if (!"vapp".equals(appChannel)) {
            BehaviourChecker.getChecker().addErrorDetail(BehaviourError.InitErrors.paramInit("2001004"));
        }

        // An invalid config state is recorded as an error but init continues.
        if (ConfigState.Checker.isInvalid()) {
            BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.paramInit("2001007"));
        }

        // Because the initializing guard is set here, pendingCallback is replaced only when no
        // earlier init is still in flight.
        initializing = true;
        pendingCallback = callback;
        runSdkChain(context);
    }

    public static synchronized void addInitCallback(LGSdkInitCallback initCallback) {
        if (initCallback != null) {
            initCallbacks.add(initCallback);
        }
    }

    /**
     * Turns null ids into empty strings, so callbacks never receive null. The flags are updated
     * before any callback runs, so a callback that checks isInitSucceeded sees true. A listener
     * added after this call is not replayed; it waits for a later dispatch.
     */
    public static synchronized void dispatchInitSuccess(String did, String iid, String ssid, String userUniqueID) {
        did = did == null ? "" : did;
        iid = iid == null ? "" : iid;
        ssid = ssid == null ? "" : ssid;
        userUniqueID = userUniqueID == null ? "" : userUniqueID;
        initSucceeded = true;
        initializing = false;
        List<LGSdkInitCallback> initCallbackList = initCallbacks;
        if (initCallbackList != null) {
            for (LGSdkInitCallback callback : initCallbackList) {
                if (callback != null) {
                    callback.onInitSuccess(did, iid, ssid, userUniqueID);
                }
            }
            initCallbackList.clear();
        }
        if (pendingCallback != null) {
            pendingCallback.onInitSuccess(did, iid, ssid, userUniqueID);
            pendingCallback = null;
        }
    }

    /**
     * Leaves initSucceeded untouched and clears initializing, so init may be called again after a
     * failure. A null message is passed on as "".
     */
    public static synchronized void dispatchInitFailed(int errorCode, String message) {
        message = message == null ? "" : message;
        initializing = false;
        List<LGSdkInitCallback> initCallbackList = initCallbacks;
        if (initCallbackList != null) {
            for (LGSdkInitCallback callback : initCallbackList) {
                if (callback != null) {
                    callback.onInitFailed(errorCode, message);
                }
            }
            initCallbackList.clear();
        }
        if (pendingCallback != null) {
            pendingCallback.onInitFailed(errorCode, message);
            pendingCallback = null;
        }
    }

    /**
     * Steps are added and run in the listed order, starting with config. Only a Throwable thrown
     * while building or starting the chain reaches the catch, which reports -5 and records the
     * stack trace.
     */
    private static synchronized void runSdkChain(Context context) {
        try {
            new TaskChain()
                    .add(new ConfigInitStep())
                    .add(new SandboxInitStep())
                    .add(new DetectInitStep())
                    .add(new AdModuleInitStep())
                    .add(new FifthInitStep())
                    .add(new SixthInitStep())
                    .add(new SeventhInitStep())
                    .add(new EighthInitStep())
                    .add(new NinthInitStep())
                    .add(new TenthInitStep())
                    .add(new EleventhInitStep())
                    .add(new TwelfthInitStep())
                    .add(new ThirteenthInitStep())
                    .add(new FourteenthInitStep())
                    .add(new FifteenthInitStep())
                    .add(new SixteenthInitStep())
                    .add(new SeventeenthInitStep())
                    .setCallback(new TaskChain.Callback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Success is posted through ThreadUtils rather than called inline, so
                            // the AppLog ids are read when the posted task runs, not when the
                            // chain finishes.
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dispatchInitSuccess(AppLog.getDid(), AppLog.getIid(), AppLog.getSsid(), AppLog.getUserUniqueID());
                                }
                            });
                        }
                    })
                    .start();
        } catch (Throwable e) {
            dispatchInitFailed(-5, "初始化发生异常");
            BehaviourChecker.getChecker().addError(BehaviourError.InitErrors
                    .apiInitWith("3001001", "初始化发生未知异常",
                            "请将错误信息反馈给我们\n" + Log.getStackTraceString(e), ""));
        }


    }

    /**
     * Synchronized, unlike isInitCalled, so it waits for any dispatch that is running to finish.
     */
    public static synchronized boolean isInitSucceeded() {
        return initSucceeded;
    }

    public static boolean isInitCalled() {
        return initCalled;
    }

    /**
     * Records the same behaviour key that reportCachedEvent looks up and dismisses at the start of
     * each init.
     */
    private static void reportInitDone() {
        BehaviourChecker.getChecker().addError(BehaviourError.InitErrors.behaviorInit("1001004"));
    }

    private static void reportCachedEvent() {
        CachedEvent cachedEvent = CachedEvent.find(BehaviourError.InitErrors.behaviorInit("1001004"));
        if (cachedEvent != null) {
            BehaviourChecker.getChecker().dismissError(cachedEvent.key);
        }
    }

}
