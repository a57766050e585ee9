/*
 * Tests the ad SDK initializer's failure and retry path and the module start step under
 * Robolectric, moving the main looper's clock by hand to see when answers arrive. Without the
 * client provider, an initializer built with 2 logs three failures but answers only once. After
 * installClient, a new initializer answers success. The module test reads the ad log tag for the
 * client app's package and versions and for the component start line.
 */
package com.ss.union.game.sdk.v.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.v.ad.init.AdSdkInitializer;
import com.ss.union.game.sdk.v.ad.log.AdLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import sdk.game.lib.core.base.module.service.init.steps.AdModuleInitStep;
import testing.TestGame;
import testing.TestGame.Answers;

@RunWith(RobolectricTestRunner.class)
public class VGameAdInitTest {

    @Test
    public void initRetriesFailuresThenAnswersOnce() {
        TestGame.attach();
        Answers failed = new Answers();
        new AdSdkInitializer(2).init(TestGame.app(), failed);
        TestGame.idle();
        // After one second of looper time there is still no answer, and after two seconds there is
        // exactly one, so the retries run as delayed posts on the main looper.
        TestGame.idleFor(1000);
        assertEquals(0, failed.size());
        TestGame.idleFor(1000);
        assertEquals(1, failed.size());
        assertTrue(failed.get(0), failed.get(0).startsWith("162701105 "));
        // Five more seconds bring no second answer. The log shows three failures in all, the first
        // try plus two more, yet only one answer reaches the callback.
        TestGame.idleFor(5000);
        assertEquals(1, failed.size());
        assertEquals(3, count(TestGame.logs(AdLog.TAG), "ad sdk init fail code = 162701105"));

        TestGame.installClient();
        Answers succeeded = new Answers();
        new AdSdkInitializer(2).init(TestGame.app(), succeeded);
        TestGame.idle();
        assertEquals(Arrays.asList("0 SDK初始化成功"), succeeded);
    }

    @Test
    public void theInitChainStartsTheModuleAndItLogsTheClientApp() {
        TestGame.attach();
        TestGame.installClient();
        new AdModuleInitStep().run();
        TestGame.idle();
        List<String> logs = TestGame.logs(AdLog.TAG);
        // These are the values ClientAdProvider returns for requestAPPInfo, so the module must
        // have queried the installed provider.
        assertTrue(logs.toString(), logs.contains("v app info：stub.client.app VersionName 2.1.0 VersionCode 210"));
        assertTrue(logs.toString(), logs.contains("广告组件已启动，版本：" + BuildConfig.VERSION_NAME));
    }

    /**
     * Lines are matched by prefix rather than by equality, so a line with more text after the code
     * still counts.
     */
    private static int count(List<String> logs, String prefix) {
        int n = 0;
        for (String log : logs) {
            if (log.startsWith(prefix)) n++;
        }
        return n;
    }
}
