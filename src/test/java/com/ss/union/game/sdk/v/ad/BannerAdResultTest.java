/*
 * Initializes the ad facade, shows a banner on a Robolectric activity, and then closes that banner
 * through a BannerAdResult that carries the request id taken from the show answer. A second test
 * checks that VGameAd.getAdService returns the same instance on every call.
 */
package com.ss.union.game.sdk.v.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ad.core.AdFacade;
import testing.TestGame;
import testing.TestGame.Answers;

@RunWith(RobolectricTestRunner.class)
public class BannerAdResultTest {

    @Test
    public void closeClosesThatBannerOnTheTopActivity() {
        TestGame.attach();
        TestGame.installClient();
        AdFacade.init(TestGame.app(), BuildConfig.VERSION_CODE, new Answers(), null);
        TestGame.idle();
        Answers banner = new Answers();
        AdFacade.showBanner(TestGame.activity(), 1, banner);
        TestGame.idle();
        BannerAdResult result = new BannerAdResult();
        // The test expects the first answer to read "30002 " followed by the request id, so
        // dropping that prefix leaves the id the close has to name.
        result.requestId = banner.get(0).substring("30002 ".length());
        result.close();
        TestGame.idle();
        // The close answer goes to the listener that was given to showBanner, so it is that
        // listener's second entry.
        assertEquals("30003 banner closed", banner.get(1));
    }

    @Test
    public void theAdServiceIsOneInstance() {
        assertSame(VGameAd.getAdService(), VGameAd.getAdService());
    }
}
