/*
 * Checks how the SDK starts: the manifest registers the init provider under its authority.
 * Starting that provider is expected to store the application context, cache a 1001004 init event,
 * and, once an activity is up, add the behaviour check float view as the last child of its decor
 * view. The second test expects init to succeed, with nothing in the error store, when sandbox is
 * on but test mode is off.
 */
package com.ss.union.game.sdk.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BehaviourCheckFloatView;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitManager;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.behaviour.store.BehaviourStoreProvider;
import app.behaviour.store.error.BehaviourError;
import core.util.ContextHolder;
import sdk.game.lib.core.base.module.service.behaviour.checker.error.model.CachedEvent;
import stub.server.StubServer;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

    @Test
    public void androidStartsTheSdkThroughItsProvider() {
        TestGame.goodGame();
        // Resolving the authority through the package manager shows the provider is declared, not
        // only constructible by Robolectric.
        assertNotNull(TestGame.app().getPackageManager().resolveContentProvider("com.ss.union.game.sdk.init", 0));
        Robolectric.setupContentProvider(SdkInitProvider.class, "com.ss.union.game.sdk.init");
        assertEquals(TestGame.app(), ContextHolder.getContext());
        assertNotNull(CachedEvent.find(BehaviourError.InitErrors.behaviorInit("1001004")));

        Activity game = TestGame.activity();
        TestGame.idleFor(1000);
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // Being the last child of the decor view means the float view was added on top of the
        // game's content.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof BehaviourCheckFloatView);
    }

    @Test
    public void aSandboxOutsideTestModeDoesNotStopInit() throws Exception {
        StubServer.start();
        TestGame.attach();
        TestGame.goodGame();
        TestGame.meta("lg_test_mode", "false");
        TestGame.meta("lg_sandbox_env", "true");
        Recorder answers = new Recorder();
        SdkInitManager.init(TestGame.app(), answers);
        TestGame.idle();
        assertTrue(answers.toString(), answers.get(0).startsWith("success "));
        assertTrue(BehaviourStoreProvider.getStore().getErrors().isEmpty());
    }
}
