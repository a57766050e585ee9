/*
 * Checks that SdkInitManager.init rejects a null context, a missing network, and each empty or
 * unparsable metadata value with a failure code and message. It then checks that overlapping and
 * repeated calls are refused. It ends by reading the behaviour store for the levels and codes of
 * the records those calls left, in order.
 */
package com.ss.union.game.sdk.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.behaviour.regular.RegularConfig;
import app.behaviour.store.BehaviourStoreProvider;
import app.behaviour.store.error.BehaviourItem;
import stub.server.StubServer;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class SdkInitChecksTest {

    @Test
    public void initRefusesBadCallsAndRecordsWhy() throws Exception {
        StubServer.start();
        TestGame.attach();
        TestGame.goodGame();
        RegularConfig.refresh();
        Context game = TestGame.app();
        Recorder answers = new Recorder();

        SdkInitManager.init(null, answers);
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is cleared for one init call and restored right after it, so the
        // later calls see a network again.
        shadowOf(cm).setActiveNetworkInfo(null);
        SdkInitManager.init(game, answers);
        shadowOf(cm).setActiveNetworkInfo(network);
        TestGame.meta("lg_app_id", "");
        SdkInitManager.init(game, answers);
        // An app id that is present but non-numeric fails with "parse failed", unlike the empty
        // one, which is reported as null.
        TestGame.meta("lg_app_id", "abc_1");
        SdkInitManager.init(game, answers);
        TestGame.meta("lg_app_id", "10001");
        TestGame.meta("lg_app_name", "");
        SdkInitManager.init(game, answers);
        TestGame.meta("lg_app_name", "游戏");
        TestGame.meta("lg_app_channel", "");
        SdkInitManager.init(game, answers);
        assertEquals(Arrays.asList("-4 初始化参数错误 , context = null", "-1 当前无网络，请检测联网状态",
                "-4 初始化参数错误 , lg_app_id = null", "-4 初始化参数错误 , lg_app_id parse failed",
                "-4 初始化参数错误 , lg_app_name = null", "-4 初始化参数错误 , lg_app_channel = null"), answers);

        answers.clear();
        TestGame.meta("lg_app_channel", "other");
        // The second call, made before the main looper idles, is refused with -2 while the first
        // is in progress, and that refusal is the first answer recorded. After idling, a third
        // call is refused with -3 because init already succeeded.
        SdkInitManager.init(game, answers);
        SdkInitManager.init(game, answers);
        TestGame.idle();
        SdkInitManager.init(game, answers);
        assertEquals("-2 正在初始化过程中，请稍后再试", answers.get(0));
        assertTrue(answers.get(1), answers.get(1).startsWith("success "));
        assertEquals("-3 已经初始化成功，请勿重复调用", answers.get(2));
        // These are the expected levels and codes in the order the store holds them. 2001004 is
        // the only warning among them.
        assertEquals(Arrays.asList("ERROR 2001008", "ERROR 3001001", "ERROR 2001001", "ERROR 2001005",
                "ERROR 2001002", "ERROR 2001003", "WARNING 2001004", "ERROR 1001002", "ERROR 1001001"), records());
    }

    /**
     * Lists the level and code of each stored error, leaving out 5001009 records so they do not
     * shift the expected list.
     */
    private static List<String> records() {
        List<String> records = new ArrayList<>();
        for (BehaviourItem item : BehaviourStoreProvider.getStore().getErrors()) {
            if (item.error != null && !item.error.code.equals("5001009")) {
                records.add(item.level + " " + item.error.code);
            }
        }
        return records;
    }
}
