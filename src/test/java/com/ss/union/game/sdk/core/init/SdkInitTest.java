/*
 * Runs a full init through the content provider and SdkInitManager, with the stub server, an
 * installed client app and sandbox mode on. It checks that both the callback added beforehand and
 * the one passed to init get exactly one success on the main thread. It also checks that the core,
 * ad and config parts report ready, and that a later success dispatch answers neither callback
 * again.
 */
package com.ss.union.game.sdk.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitManager;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.ad.core.AdFacade;
import app.behaviour.store.error.BehaviourError;
import app.config.ConfigDataResponse;
import app.config.ConfigManager;
import sdk.game.lib.core.base.module.service.behaviour.checker.error.model.CachedEvent;
import stub.server.StubServer;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @Test
    public void initRunsTheStepsAndAnswersEveryCallbackOnce() throws Exception {
        StubServer.start();
        TestGame.installClient();
        TestGame.goodGame();
        TestGame.meta("lg_sandbox_env", "true");
        Robolectric.setupContentProvider(SdkInitProvider.class, "com.ss.union.game.sdk.init");
        final Activity game = TestGame.activity();
        Recorder added = new Recorder();
        final Recorder given = new Recorder();
        SdkInitManager.addInitCallback(added);
        // init is called from a worker thread. After join the SDK is still not initialized, so the
        // result only arrives once the main looper is idled.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SdkInitManager.init(game, given);
            }
        });
        thread.start();
        thread.join();
        assertFalse(VGameCore.isSdkInitSuccess());
        TestGame.idle();

        // The AppLog ids are read after init. The fourth value, userUniqueID, is expected to be
        // empty, which is why the string ends with a space.
        String success = "success " + AppLog.getDid() + " " + AppLog.getIid() + " " + AppLog.getSsid() + " ";
        assertEquals(Arrays.asList(success), added);
        assertEquals(Arrays.asList(success), given);
        // Although init was called off the main thread, the success is expected to be delivered on
        // the main looper.
        assertTrue(given.onMainThread);
        assertTrue(SdkInitManager.isInitSucceeded());
        assertTrue(VGameCore.isSdkInitSuccess());
        assertTrue(AdFacade.isInitSuccess());
        // No cached 1001004 init event is left after init succeeds, whereas SdkStartTest expects
        // one right after the provider alone starts.
        assertNull(CachedEvent.find(BehaviourError.InitErrors.behaviorInit("1001004")));
        TestGame.idleFor(1000);
        // Because sandbox mode is on, the sandbox notice fragment is expected on the game activity
        // after a second.
        assertNotNull(game.getFragmentManager().findFragmentByTag("StandardFragmentDialog"));
        final List<ConfigDataResponse> config = new ArrayList<>();
        ConfigManager.getConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigDataResponse loaded) {
                config.add(loaded);
            }
        });
        TestGame.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !config.isEmpty();
            }
        });
        assertTrue(config.get(0).isSuccess());

        // Dispatching success again with new ids adds nothing, so each callback is answered once
        // only.
        SdkInitManager.dispatchInitSuccess("d", "i", "s", null);
        assertEquals(1, given.size());
        assertEquals(1, added.size());
    }
}
