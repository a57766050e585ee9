/*
 * Stand-in for the analytics SDK, which is not served: ids made once per process, events logged
 * under the tag "AppLog" instead of sent.
 */
package com.bytedance.applog;

import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class AppLog {

    private static final String DID = UUID.randomUUID().toString();
    private static final String IID = UUID.randomUUID().toString();
    private static final String SSID = UUID.randomUUID().toString();

    public static String getDid() {
        return DID;
    }

    public static String getIid() {
        return IID;
    }

    public static String getSsid() {
        return SSID;
    }

    /**
     * No user was registered with this stand-in.
     */
    public static String getUserUniqueID() {
        return null;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", event + " " + params);
    }
}
