/*
 * Stand-in for the client app's banner receiver (<game package>.momoyu.intent.ad.banner.receiver):
 * it shows nothing and answers on the game's callBackReceiver broadcast.
 */
package stub.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ClientBannerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("EventName");
        boolean close = "closeBanner".equals(event);
        Intent answer = new Intent(intent.getStringExtra("PkgName") + ".momoyu.intent.ad.banner.callBackReceiver");
        answer.putExtra("RequestId", intent.getStringExtra("RequestId"));
        answer.putExtra("EventName", event);
        answer.putExtra("Code", close ? 30003 : 30002);
        answer.putExtra("Msg", close ? "banner closed" : "banner shown at " + intent.getIntExtra("Location", 0));
        context.sendBroadcast(answer);
    }
}
