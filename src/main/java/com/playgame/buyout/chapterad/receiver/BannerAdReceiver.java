/*
 * Reads the request id, code and message from each broadcast and forwards them to the AdManager
 * singleton. The event name chooses between the closed path and the result path.
 */
package com.playgame.buyout.chapterad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ad.core.AdManager;

/**
 * Takes the client app's banner answers to the listener of their request.
 */
public class BannerAdReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String requestId = intent.getStringExtra("RequestId");
        // Code defaults to 0 when the extra is absent.
        int code = intent.getIntExtra("Code", 0);
        String msg = intent.getStringExtra("Msg");
        // The constant is on the left, so a missing EventName (null) falls through to the result
        // path instead of throwing.
        if ("closeBanner".equals(intent.getStringExtra("EventName"))) {
            AdManager.getInstance().postBannerClosed(requestId, code, msg);
        } else {
            AdManager.getInstance().postBannerResult(requestId, code, msg);
        }
    }
}
