/*
 * Exercises ads after a successful init against the installed client: the intents sent for reward
 * and splash ads, one-at-a-time queuing, preload forwarding and app info. Each test starts from
 * initAds. TestGame.showStartedAds returns the ad intents the activity started, and the answers
 * asserted after it show that those ads have completed.
 */
package app.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stub.client.ClientAdProvider;
import testing.TestGame;
import testing.TestGame.Answers;

@RunWith(RobolectricTestRunner.class)
public class AdFacadeTest {

    private Activity activity;

    @Before
    public void initAds() {
        TestGame.installClient();
        Answers init = new Answers();
        AdFacade.init(TestGame.app(), 1451, init, null);
        TestGame.idle();
        // An assertion here fails setup, instead of a later show, when init does not succeed.
        assertEquals(Arrays.asList("0 SDK初始化成功"), init);
        activity = TestGame.activity();
    }

    @Test
    public void rewardAdShowsOneAtATime() {
        Answers first = new Answers();
        Answers queued = new Answers();
        assertTrue(AdFacade.showAd(activity, new AdShowRequest(1, 2, "金币", 100, "看广告领金币"), first));
        // showAd returns false because the first ad is still showing. The second request is held,
        // not dropped, and is answered later.
        assertFalse(AdFacade.showAd(activity, new AdShowRequest(1, 2, "钻石", 5, ""), queued));

        List<Intent> shown = TestGame.showStartedAds(activity);
        assertEquals(1, shown.size());
        Intent intent = shown.get(0);
        assertEquals("momoyu.intent.ad.MmyAdActivity", intent.getAction());
        assertEquals("金币", intent.getStringExtra("RewardName"));
        assertEquals(100, intent.getIntExtra("RewardAmount", 0));
        assertEquals("看广告领金币", intent.getStringExtra("AdTip"));
        // Only the presence of the request id and the binder is checked.
        assertNotNull(intent.getStringExtra("RequestId"));
        assertNotNull(intent.getExtras().getBinder("GameBinder"));
        // Only the first request has been answered at this point; queued is still empty.
        assertEquals(Arrays.asList("0 reward 金币 x100"), first);

        // Advancing the clock by 1000 ms lets the queued request start, and the second
        // showStartedAds completes it.
        TestGame.idleFor(1000);
        TestGame.showStartedAds(activity);
        assertEquals(Arrays.asList("0 reward 钻石 x5"), queued);
    }

    @Test
    public void splashEndsWith20004AndFreesTheNextRequest() {
        Answers splash = new Answers();
        assertTrue(AdFacade.showSplashAd(activity, splash));
        Intent intent = TestGame.showStartedAds(activity).get(0);
        assertEquals("momoyu.intent.ad.MmySplashAdActivity", intent.getAction());
        // The splash answers 20004 with no reward. Afterwards a reward request is accepted at
        // once, so the splash no longer blocks the queue.
        assertEquals(Arrays.asList("20004 splash closed"), splash);
        Answers next = new Answers();
        assertTrue(AdFacade.showAd(activity, new AdShowRequest(1, 1, "金币", 1, ""), next));
        TestGame.showStartedAds(activity);
        assertEquals(Arrays.asList("0 reward 金币 x1"), next);
    }

    @Test
    public void preloadReachesTheClientWithTypeAndConfig() throws Exception {
        AdFacade.preloadAd(activity, 3);
        String log = TestGame.logs(ClientAdProvider.TAG).get(0);
        assertTrue(log, log.startsWith("preloadAd type 3 for "));
        // The rest of the log line after the prefix is the JSON config sent to the client.
        JSONObject config = new JSONObject(log.substring("preloadAd type 3 for ".length()));
        assertEquals(TestGame.app().getPackageName(), config.getString("pkg_name"));
        assertEquals(1451, config.getLong("sdk_version_code"));
    }

    @Test
    public void appInfoIsTheClientApps() {
        assertEquals(ClientAdProvider.PACKAGE_NAME, AdFacade.getAppInfo().getPackageName());
        assertEquals(ClientAdProvider.VERSION_NAME, AdFacade.getAppInfo().getVersionName());
        // Package name, version and app id all come from the client app, not from the game.
        assertEquals(ClientAdProvider.APP_ID, AdFacade.getAppId());
    }
}
