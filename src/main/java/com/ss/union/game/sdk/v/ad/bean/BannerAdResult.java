package com.ss.union.game.sdk.v.ad.bean;

import app.ad.core.AdManager2;
import core.util.ActivityLifecycleHelper;

public class BannerAdResult {

    public int location;
    public String requestId;

    /**
     * Despite the name, this calls showAdByPlacement with the stored requestId.
     */
    public void close(){
        AdManager2.showAdByPlacement(ActivityLifecycleHelper.getTopActivity(), requestId);
    }
}
