/*
 * Checks that init fails with a 162701105-prefixed answer, and that getAppId stays 0, while no
 * client app is installed. Once installClient has run, every caller gets the same success answer.
 * That includes a caller queued while the first init is still running and a caller arriving after
 * success.
 */
package app.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testing.TestGame;
import testing.TestGame.Answers;

@RunWith(RobolectricTestRunner.class)
public class AdFacadeInitTest {

    @Test
    public void initAsksTheClientAppForTheConfig() {
        Answers first = new Answers();
        AdFacade.init(TestGame.app(), 1451, first, null);
        TestGame.idle();
        assertEquals(1, first.size());
        assertTrue(first.get(0), first.get(0).startsWith("162701105 "));
        assertEquals(0, AdFacade.getAppId());

        TestGame.installClient();
        Answers second = new Answers();
        Answers pending = new Answers();
        AdFacade.init(TestGame.app(), 1451, second, null);
        // This second call comes before idle, so the init already in flight must answer both
        // listeners once each.
        AdFacade.init(TestGame.app(), 1451, pending, null);
        TestGame.idle();
        assertEquals(Arrays.asList("0 SDK初始化成功"), second);
        assertEquals(Arrays.asList("0 SDK初始化成功"), pending);
        assertTrue(AdFacade.isInitSuccess());

        Answers after = new Answers();
        AdFacade.init(TestGame.app(), 1451, after, null);
        // There is no idle before this assertion: after success the answer is given synchronously.
        assertEquals(Arrays.asList("0 SDK初始化成功"), after);
    }
}
