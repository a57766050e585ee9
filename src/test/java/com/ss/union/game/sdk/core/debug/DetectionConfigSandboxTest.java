/*
 * Tests of backend detection, remote config, sandbox host selection and the sandbox notice, all
 * against StubServer and the behaviour error store. Before each test, setUp attaches the test
 * game, fills in valid metadata, starts the stub server and refreshes RegularConfig. Detection
 * results are read back from the store through codes(), and config results through ConfigManager
 * callbacks. This work finishes after the call returns, so each test waits with TestGame.await or
 * idle calls before asserting.
 */
package com.ss.union.game.sdk.core.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;

import com.ss.union.game.sdk.core.common.dialog.model.SandboxInfo;
import com.ss.union.game.sdk.core.debug.detect.DetectCallback;
import com.ss.union.game.sdk.core.debug.detect.DetectChecker;
import com.ss.union.game.sdk.core.debug.detect.DetectManager;
import com.ss.union.game.sdk.core.debug.detect.DetectResult;
import com.ss.union.game.sdk.core.debug.sandbox.SandboxNotifier;
import com.ss.union.game.sdk.core.splashEffect.SplashEffectActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.base.game.sdk.lib.common.utils.logger.SdkLog;
import app.behaviour.regular.RegularConfig;
import app.behaviour.store.BehaviourStoreProvider;
import app.behaviour.store.error.BehaviourItem;
import app.config.ConfigDataResponse;
import app.config.ConfigManager;
import app.config2.ConfigPaths;
import app.config2.SdkHosts;
import stub.server.StubServer;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class DetectionConfigSandboxTest {

    @Before
    public void setUp() throws Exception {
        TestGame.attach();
        TestGame.goodGame();
        StubServer.start();
        RegularConfig.refresh();
    }

    @Test
    public void detectionRecordsWhatTheBackendFoundAndModuleVersions() throws Exception {
        // With app id 20002 the stubbed backend is expected to report 2001006. check() returns
        // before the result is stored, so the test polls the store until that code appears.
        TestGame.meta("lg_app_id", "20002");
        DetectChecker.check();
        TestGame.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return codes().contains("2001006");
            }
        });
        // This is the expected solution text for 5001009. The core and ad modules report build
        // 1451 while the account module's BuildConfig on the test classpath says 1450, so the
        // store should hold the code followed by this exact listing.
        String versions = "请保持各模块版本一致，当前接入模块版本为： \nVGame-Core-1451.aar\nVGame-Ad-1451.aar\nVGame-Account-1450.aar\n";
        assertTrue(codes().toString(), codes().contains("5001009 " + versions));

        // A non-numeric app id is expected to produce 2001005 instead.
        TestGame.meta("lg_app_id", "app_x");
        DetectChecker.check();
        TestGame.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return codes().contains("2001005");
            }
        });

        // The stub server's private static field is read by reflection so the detect route can be
        // swapped for one that answers HTTP 200 with a body carrying error code 40001.
        Field field = StubServer.class.getDeclaredField("server");
        field.setAccessible(true);
        HttpServer server = (HttpServer) field.get(null);
        server.removeContext("/game_sdk/light_game/detect");
        server.createContext("/game_sdk/light_game/detect", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = "{\"code\":40001,\"message\":\"参数错误\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        final List<String> answers = new ArrayList<>();
        // This calls DetectManager directly rather than DetectChecker. It checks that a business
        // error inside a 200 response reaches onFailure with the body's code and message.
        DetectManager.getInstance().detect(new DetectCallback<DetectResult>() {
            @Override
            public void onSuccess(DetectResult data) {
                answers.add("success");
            }

            @Override
            public void onFailure(int code, String msg) {
                answers.add(code + " " + msg);
            }
        });
        TestGame.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !answers.isEmpty();
            }
        });
        // A one-element list means exactly one callback fired, and it was onFailure, not
        // onSuccess.
        assertEquals("[40001 参数错误]", answers.toString());
    }

    @Test
    public void configReachesTheStoreAndTheWaitingCallback() throws Exception {
        final List<ConfigDataResponse> loaded = new ArrayList<>();
        ConfigManager.ConfigCallback callback = new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigDataResponse config) {
                loaded.add(config);
            }
        };
        // The callback is registered while no config has loaded yet. The failed fetch below leaves
        // it unanswered, as the empty list shows.
        ConfigManager.getConfig(callback);
        // An unknown package makes the stub answer with a body that fails JSON parsing. The test
        // waits for the request-failure log line and then expects the parse-error line too.
        ConfigManager.fetchConfig("com.unknown.game");
        TestGame.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return TestGame.logs(SdkLog.TAG).toString().contains("配置请求失败");
            }
        });
        assertTrue(TestGame.logs(SdkLog.TAG).toString().contains("JSON解析异常！"));
        assertTrue(loaded.isEmpty());
        // A second getConfig answers at once, without any waiting, with the stored failed response
        // (code 40401). So the failed result was kept even though the earlier waiting callback was
        // not called with it.
        ConfigManager.getConfig(callback);
        assertEquals(40401, loaded.get(0).getCode());

        // A fetch for the SDK's own package succeeds, and one more callback answer is expected,
        // carrying the web URL and the raw config JSON string.
        ConfigManager.fetchConfig("com.ss.union.game.sdk");
        TestGame.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return loaded.size() == 2;
            }
        });
        assertTrue(loaded.get(1).isSuccess());
        assertEquals("https://u.gamesdk.example/game/10001", loaded.get(1).getData().getWebUrl());
        assertEquals("{\"ad_enabled\":true}", loaded.get(1).getData().getConfigInfo());
    }

    @Test
    public void hostsFollowTheSandboxSetting() {
        // Without sandbox metadata the environment name is RELEASE. After lg_sandbox_env is set,
        // currentHost and envName switch on their next call, while onlineBaseUrl keeps returning
        // the online address.
        assertEquals("RELEASE", SdkHosts.envName());
        assertEquals("https://gamesdk.example/game_sdk/config", ConfigPaths.CONFIG_PATH);
        TestGame.meta("lg_sandbox_env", "true");
        assertEquals("sandbox-sdk.gamesdk.example", SdkHosts.currentHost());
        assertEquals("SANDBOX", SdkHosts.envName());
        assertEquals("https://gamesdk.example", SdkHosts.onlineBaseUrl());
    }

    @Test
    public void theSandboxNoticeWaitsForAGameActivity() {
        // With only the splash activity in front, the notice must not appear: after a second of
        // idle time no alert dialog exists.
        Robolectric.buildActivity(SplashEffectActivity.class).setup();
        SandboxNotifier.show(new SandboxInfo());
        TestGame.idleFor(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once the game activity starts, the same notice shows as a DialogFragment tagged
        // StandardFragmentDialog. executePendingTransactions makes that fragment findable right
        // away.
        Activity game = TestGame.activity();
        TestGame.idleFor(1000);
        game.getFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) game.getFragmentManager()
                .findFragmentByTag("StandardFragmentDialog")).getDialog();
        assertEquals("沙盒环境", String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle()));
        assertEquals("当前为沙盒环境，上线前请切换环境", String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage()));
        assertEquals("知道了", String.valueOf(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        // Pressing the positive button and idling is expected to dismiss the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestGame.idle();
        assertTrue(!dialog.isShowing());
    }

    /**
     * Collects the code of each stored error item, skipping items whose error is null. For 5001009
     * the solution text is appended after a space, so the version listing can be matched as one
     * string.
     */
    private static List<String> codes() {
        List<String> codes = new ArrayList<>();
        for (BehaviourItem item : BehaviourStoreProvider.getStore().getErrors()) {
            if (item.error != null) {
                codes.add(item.error.code.equals("5001009") ? item.error.code + " " + item.error.solution : item.error.code);
            }
        }
        return codes;
    }
}
