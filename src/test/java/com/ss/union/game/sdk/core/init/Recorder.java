/*
 * Init callback that stores each answer as one string in itself, so a test can compare it directly
 * with an expected list.
 */
package com.ss.union.game.sdk.core.init;

import android.os.Looper;

import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;

/**
 * Records each init answer, and whether it came on the main thread.
 */
class Recorder extends ArrayList<String> implements LGSdkInitCallback {

    /**
     * Starts true and is ANDed on each success, so a single success off the main looper makes it
     * false for good. Failures do not touch it.
     */
    boolean onMainThread = true;

    @Override
    public void onInitSuccess(String did, String iid, String ssid, String userUniqueID) {
        onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        add("success " + did + " " + iid + " " + ssid + " " + userUniqueID);
    }

    @Override
    public void onInitFailed(int code, String message) {
        add(code + " " + message);
    }
}
