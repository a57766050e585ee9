/*
 * Checks that the behaviour rules start from a bundled set and switch to the server's set once it
 * is fetched. A new fetch happens only when the stored fetch time is a day old.
 */
package app.behaviour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.behaviour.regular.RegularConfig;
import base.util.SpUtils;
import stub.server.StubServer;
import java.util.concurrent.Callable;

import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class RegularConfigTest {

    @Test
    public void remoteRulesAreFetchedOnceADayAndPreferred() throws Exception {
        TestGame.attach();
        StubServer.start();
        SpUtils prefs = SpUtils.getInstance("SP_NAME_BEHAVIOUR_CHECK");
        RegularConfig.refresh();
        // Right after refresh the bundled text answers, before the server reply has arrived.
        assertEquals("lg_app_channel不是vapp", error("2001004"));
        TestGame.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return error("2001004").endsWith("（服务端规则）");
            }
        });
        assertEquals("未配置lg_app_id", error("2001001"));
        long fetched = prefs.getLong("SP_KEY_LAST_FETCH_TIME");

        // This empties the saved server rules. Because the fetch time is fresh, refresh must not
        // fetch, so the bundled text returns and the time stays unchanged.
        prefs.putString("SP_KEY_BEHAVIOUR_CHECK_REGULAR", "");
        RegularConfig.refresh();
        // Gives any background fetch time to run, so that an unwanted fetch would show up in the
        // asserts below.
        Thread.sleep(300);
        TestGame.idle();
        assertEquals("lg_app_channel不是vapp", error("2001004"));
        assertEquals(fetched, prefs.getLong("SP_KEY_LAST_FETCH_TIME"));

        // Moving the fetch time back 24 hours makes refresh fetch again.
        prefs.putLong("SP_KEY_LAST_FETCH_TIME", fetched - 24 * 3600 * 1000L);
        RegularConfig.refresh();
        TestGame.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return error("2001004").endsWith("（服务端规则）");
            }
        });
        // No rule exists for type 9, so the lookup returns null.
        assertNull(RegularConfig.findRegular("9", "初始化", "2001004"));
    }

    /**
     * Returns the error text of the type 2 rule for a code in the 初始化 business.
     */
    private static String error(String code) {
        return RegularConfig.findRegular("2", "初始化", code).optString("error");
    }
}
