/*
 * Puts six launch values into a JSON object and returns its text.
 */
package com.ss.union.game.sdk.core.common.init;

import org.json.JSONObject;

import app.config2.SdkVersions;
import app.init.IdConfig;
import app.init.InitConfig;
import core.util.AppInfoUtils;

/**
 * What the game was started with, as the backend reads it.
 */
public class InitParams {

    public static String getInitParam() {
        JSONObject json = new JSONObject();
        // If a put throws, the keys added before it are kept and the rest are left out, so at
        // worst the result is "{}".
        try {
            json.put("app_id", IdConfig.getParsedAppId());
            json.put("normalized_id", IdConfig.getNormalizedId());
            json.put("package_name", AppInfoUtils.getPackageName());
            json.put("app_name", InitConfig.Game.getGameName());
            json.put("channel", InitConfig.Game.getChannel());
            json.put("sdk_version", SdkVersions.SDK_VERSION);
        } catch (Exception e) {
        }
        return json.toString();
    }
}
