package app.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestGame;
import testing.TestGame.Answers;

/**
 * Apart from the other jobs: init registers the banner receiver once, on the first test's app.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManager2BannerTest {

    @Test
    public void bannerAnswersReachTheListenerOfTheirRequest() {
        TestGame.installClient();
        AdManager2.init(TestGame.app(), 1451, new Answers(), null);
        TestGame.idle();
        Activity activity = TestGame.activity();
        Answers banner = new Answers();
        assertTrue(AdManager2.showBanner(activity, 2, banner));
        TestGame.idle();
        assertEquals(1, banner.size());
        String requestId = banner.get(0).substring("30002 ".length());

        assertTrue(AdManager2.showAdByPlacement(activity, requestId));
        TestGame.idle();
        assertEquals("30003 banner closed", banner.get(1));
        TestGame.idleFor(1000);
    }

}
