/*
 * Builds string-valued event maps for the ad flow and sends them through EventReporter. Request
 * and unlock events record whether the app runs in the V environment. When it does not, each of
 * them also sends a matching fallback event, so one call can emit two events.
 */
package com.ss.union.game.sdk.v.ad.report;

import app.base.game.sdk.lib.core.service.env.VEnvironment;
import app.base.game.sdk.lib.core.service.event.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter {

    public static void reportAdRequest() {
        boolean isInV = VEnvironment.isInV();
        Map<String, String> params = new HashMap<>();
        params.put("is_in_v", "" + isInV);
        EventReporter.onEvent("vapp_sdk_ad_request", params);
        if (!isInV) {
            reportFallbackShow();
        }
    }

    public static void reportUnlock(int adsType, boolean success , String failMsg) {
        boolean isInv = VEnvironment.isInV();

        Map<String, String> params = new HashMap<>();
        params.put("reward_ad_style", "" + adsType);
        // On failure the caller's message becomes the ads_show value; a null failMsg is stored as
        // null.
        params.put("ads_show", success ? "success" : failMsg);
        // Here the reward flag is lowercase "true"/"false", while the fallback event below uses
        // "TRUE"/"FALSE" for the same outcome.
        params.put("ads_reward", "" + success);
        params.put("is_in_v", "" + isInv);
        EventReporter.onEvent("vapp_sdk_unlock", params);

        if (!isInv) {
            reportFallbackAdBack(success, failMsg);
        }

    }

    public static void reportGiveUpReward(String click) {
        Map<String, String> params = new HashMap<>();
        params.put("giveupreward_click", click);
        params.put("is_in_v", "" + VEnvironment.isInV());
        EventReporter.onEvent("mmy_sdk_giveupreward", params);
    }


    public static void reportFallbackAdBack(boolean success, String failMsg) {
        Map<String, String> params = new HashMap<>();
        params.put("ads_show", success ? "success" : failMsg);
        params.put("ads_reward", success ? "TRUE" : "FALSE");
        EventReporter.onEvent("mmy_sdk_fallbackAds_ad_back_to_game", params);
    }

    public static void reportFallbackShow() {
        // Sent with an empty map; the event name alone carries the information.
        Map<String, String> params = new HashMap<>();
        EventReporter.onEvent("mmy_sdk_fallbackAds_show_ads", params);
    }

    public static void reportAdFail(String click) {
        Map<String, String> params = new HashMap<>();
        params.put("adfail_click", click);
        params.put("is_in_v", "" + VEnvironment.isInV());
        EventReporter.onEvent("mmy_sdk_adfail", params);
    }
}
