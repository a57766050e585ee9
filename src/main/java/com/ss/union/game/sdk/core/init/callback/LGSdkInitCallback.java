/*
 * The init outcome: four ids on success, or an error code and message on failure.
 */
package com.ss.union.game.sdk.core.init.callback;

public interface LGSdkInitCallback {

    void onInitSuccess(String did, String iid, String ssid, String userUniqueID);

    void onInitFailed(int code, String message);
}
