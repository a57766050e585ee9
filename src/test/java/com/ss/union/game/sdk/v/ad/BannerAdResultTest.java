package com.ss.union.game.sdk.v.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ss.union.game.sdk.v.ad.bean.BannerAdResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ad.core.AdManager2;
import testing.TestGame;
import testing.TestGame.Answers;

@RunWith(RobolectricTestRunner.class)
public class BannerAdResultTest {

    @Test
    public void closeClosesThatBannerOnTheTopActivity() {
        TestGame.attach();
        TestGame.installClient();
        AdManager2.init(TestGame.app(), BuildConfig.VERSION_CODE, new Answers(), null);
        TestGame.idle();
        Answers banner = new Answers();
        AdManager2.showBanner(TestGame.activity(), 1, banner);
        TestGame.idle();
        BannerAdResult result = new BannerAdResult();
        result.requestId = banner.get(0).substring("30002 ".length());
        result.close();
        TestGame.idle();
        assertEquals("30003 banner closed", banner.get(1));
    }

    @Test
    public void theAdServiceIsOneInstance() {
        assertSame(VGameAd.getAdService(), VGameAd.getAdService());
    }
}
