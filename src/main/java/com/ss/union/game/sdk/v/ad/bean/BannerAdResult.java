/*
 * Handle for a shown banner; close removes the banner with this requestId from the top activity.
 */
package com.ss.union.game.sdk.v.ad.bean;

import app.ad.core.AdFacade;
import core.util.ActivityLifecycleHelper;

public class BannerAdResult {

    public int location;
    public String requestId;

    public void close(){
        AdFacade.closeBanner(ActivityLifecycleHelper.getTopActivity(), requestId);
    }
}
