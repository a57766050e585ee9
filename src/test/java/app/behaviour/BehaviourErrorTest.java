/*
 * Checks the BehaviourError factories against the rules. setUp waits until the remote rule for
 * 3009001 has loaded, so texts may come from either the bundled or the server rules. The tests
 * cover text lookup, reuse of one object per code, unknown codes that report a detection event,
 * and ad failures folded onto fixed codes. They also check that nothing is made outside test mode.
 */
package app.behaviour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import app.behaviour.regular.RegularConfig;
import app.behaviour.store.error.BehaviourError;
import app.behaviour.store.error.BehaviourError.AdErrors;
import app.behaviour.store.error.BehaviourError.InitErrors;
import app.behaviour.store.error.BehaviourError.NoAccountErrors;
import stub.server.StubServer;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class BehaviourErrorTest {

    @Before
    public void setUp() throws Exception {
        TestGame.attach();
        TestGame.goodGame();
        StubServer.start();
        RegularConfig.refresh();
        // refresh fetches in the background. await polls until the server rule exists, so later
        // lookups do not race the fetch.
        TestGame.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return RegularConfig.findRegular("3", "初始化", "3009001_超时") != null;
            }
        });
    }

    @Test
    public void factoriesTakeTheirTextsFromTheRules() throws Exception {
        BehaviourError appId = InitErrors.paramInit("2001001");
        assertEquals("未配置lg_app_id", appId.detail);
        assertEquals("请在AndroidManifest.xml的meta-data中填写lg_app_id", appId.solution);
        assertEquals("https://gamesdk.example/docs/params", appId.doc);
        // Asking for the same code twice returns the same object.
        assertSame(appId, InitErrors.paramInit("2001001"));
        assertEquals("初始化已成功，请勿在Unity脚本中重复调用初始化接口", InitErrors.behaviorInit("1001001").solution);
        // For 2001004 the server rule's text wins over the bundled text.
        assertEquals("渠道不是vapp（服务端规则）", InitErrors.paramInit("2001004").detail);

        // apiInitWith puts the given message into detail and takes the solution from the rule,
        // because the solution passed in is empty.
        BehaviourError timeout = InitErrors.apiInitWith("3009001", "超时", "", "");
        assertEquals("超时", timeout.detail);
        assertEquals("请检查网络后重试", timeout.solution);

        BehaviourError unknown = NoAccountErrors.moduleNoAccount("5009999");
        assertEquals("模块错误：未收录的问题", unknown.detail);
        // Asking for the same unknown code again sends no second event, so the list still holds
        // one.
        NoAccountErrors.moduleNoAccount("5009999");
        assertEquals(Collections.singletonList("{detection_err_business=无账号支付, detection_err_code=5009999, "
                + "detection_err_msg=, detection_err_not_found=com.ss.union.game.sdk, detection_err_type=5}"),
                TestGame.events("v_sdk_detectiontool"));
        // notFound is true only for the code that has no rule.
        assertEquals(Arrays.asList(true, false), Arrays.asList(unknown.notFound, appId.notFound));
    }

    @Test
    public void apiAdMapsTheKnownAdFailures() {
        // Different codes and messages fold onto one code: 402 with either message gives 3002001,
        // and 20005 or 1 gives 3002002.
        assertEquals("3002001", AdErrors.apiAd("402", "no watch ad", "", "").code);
        assertEquals("3002001", AdErrors.apiAd("402", "close and no reward", "", "").code);
        assertEquals("3002002", AdErrors.apiAd("20005", "no fill", "", "").code);
        assertEquals("3002002", AdErrors.apiAd("1", "暂无广告可用", "", "").code);
        assertEquals("3002003", AdErrors.apiAd("403", "AdType is invalid", "", "").code);
        assertEquals("3002004", AdErrors.apiAd("100", "不是国内IP", "", "").code);
        // A known failure keeps the rule's solution even when the caller passes its own.
        BehaviourError loading = AdErrors.apiAd("-4", "资源加载中，请稍后重试", "自己的方案", "");
        assertEquals("3002005", loading.code);
        assertEquals("请稍后重试", loading.solution);
        // An unmapped failure keeps its code, joins code and message with an underscore for
        // detail, as in 777_boom, and uses the caller's solution.
        BehaviourError other = AdErrors.apiAd("777", "boom", "自己的方案", "");
        assertEquals("777", other.code);
        assertEquals("777_boom", other.detail);
        assertEquals("自己的方案", other.solution);
    }

    @Test
    public void outsideTestModeThereAreNoRecords() {
        // With lg_test_mode set to false, both factories return null.
        TestGame.meta("lg_test_mode", "false");
        assertNull(InitErrors.paramInit("2001002"));
        assertNull(AdErrors.apiAd("402", "no watch ad", "", ""));
    }
}
