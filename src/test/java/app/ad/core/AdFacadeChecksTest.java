/*
 * Checks that ad calls made in the wrong state are answered with a code-prefixed line instead of
 * throwing. The cases are: init without a context, show before init, show with no client config, a
 * null activity, and a null listener. The null-listener case can only be seen in the log. Each
 * answer arrives after TestGame.idle runs pending work.
 */
package app.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.TestGame;
import testing.TestGame.Answers;

@RunWith(RobolectricTestRunner.class)
public class AdFacadeChecksTest {

    private final AdShowRequest request = new AdShowRequest(1, 1, "金币", 10, "");

    @Test
    public void badRequestsAreAnsweredWithTheirCodes() {
        Answers noHost = new Answers();
        // Init with a null context still answers its listener, with the 162701300 prefix.
        AdManager.getInstance().init(null, noHost);
        TestGame.idle();
        assertEquals(1, noHost.size());
        assertTrue(noHost.get(0), noHost.get(0).startsWith("162701300 "));

        Activity activity = TestGame.activity();
        Answers beforeInit = new Answers();
        AdFacade.showAd(activity, request, beforeInit);
        TestGame.idle();
        assertTrue(beforeInit.toString(), beforeInit.get(0).startsWith("162701300 "));

        // log collects the lines passed to the fourth argument of init, which is where the
        // null-listener case shows up below.
        Answers log = new Answers();
        AdFacade.init(TestGame.app(), 1451, new Answers(), log);
        TestGame.idle();
        // No client app is installed in this test, so init leaves no config and showAd answers
        // with 162701304.
        Answers noConfig = new Answers();
        AdFacade.showAd(activity, request, noConfig);
        TestGame.idle();
        assertTrue(noConfig.toString(), noConfig.get(0).startsWith("162701304 "));

        Answers noActivity = new Answers();
        AdFacade.showAd(null, request, noActivity);
        TestGame.idle();
        assertTrue(noActivity.toString(), noActivity.get(0).startsWith("162701302 "));

        AdManager.getInstance().showAD(activity, request, null);
        TestGame.idle();
        assertTrue(log.toString(), log.contains("notifyShowADResult code = 162701301 msg = "
                + AdErrorCode.MSG_AD_LISTENER_NULL));
        // The null-listener call must not reach the earlier listener, which still holds exactly
        // one answer.
        assertEquals(1, noActivity.size());
    }
}
