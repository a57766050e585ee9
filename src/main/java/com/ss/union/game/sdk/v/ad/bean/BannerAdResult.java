package com.ss.union.game.sdk.v.ad.bean;

import app.ad.core.AdManager2;
import app.base.game.sdk.lib.common.utils.SdkRuntime;

public class BannerAdResult {

    public int location;
    public String requestId;

    /**
     * Despite the name, this calls showAdByPlacement with the stored requestId.
     */
    public void close(){
        AdManager2.showAdByPlacement(SdkRuntime.getContext(), requestId);
    }
}
