/*
 * Stand-in for the client app's ad screens (the momoyu.intent.ad.MmyAdActivity and
 * MmySplashAdActivity intents): no ad is played; the result goes back through the game's binder.
 */
package stub.client;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.ad.core.AdAidl;

public class ClientAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        try {
            AdAidl game = AdAidl.AidlStub.asInterface(extras.getBinder("GameBinder"));
            if ("momoyu.intent.ad.MmySplashAdActivity".equals(getIntent().getAction())) {
                game.onAdResult(20004, "splash closed");
            } else if (extras.getInt("AdType") <= 0) {
                game.onAdResult(403, "AdType is invalid");
            } else {
                game.onAdResult(0, "reward " + extras.getString("RewardName") + " x" + extras.getInt("RewardAmount"));
            }
        } catch (Exception e) {
            Log.e(ClientAdProvider.TAG, "ad result failed", e);
        }
        finish();
    }
}
