/*
 * Copies the string map into a JSONObject, logs the name and JSON through SdkLog, and passes both
 * to AppLog.onEventV3. If a put throws, copying stops and the JSON built so far is still sent.
 */
package app.base.game.sdk.lib.core.service.event;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.Map;

import app.base.game.sdk.lib.common.utils.logger.SdkLog;

/**
 * Hands the SDK's events to the analytics SDK.
 */
public class EventReporter {

    public static void onEvent(String name, Map<String, String> params) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
        }
        SdkLog.log("onEvent " + name + " " + json);
        AppLog.onEventV3(name, json);
    }
}
