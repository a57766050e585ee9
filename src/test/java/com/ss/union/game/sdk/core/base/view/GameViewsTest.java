/*
 * Robolectric tests of two SDK views on the test game's activity. The first inflates a test layout
 * and checks the no-network card's retry click guard and its toast, and the second checks that the
 * orientation-aware frame layout hands configuration changes to its listener.
 */
package com.ss.union.game.sdk.core.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.LGScreenOrientationFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sdk.game.lib.core.base.common.utils.ResUtils;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class GameViewsTest {

    @Test
    public void noNetworkCardRetriesOnceAndToastsWhenShownAgain() {
        TestGame.attach();
        Activity game = TestGame.activity();
        View screen = game.getLayoutInflater().inflate(ResUtils.getLayoutId("test_game_screen"), null);
        NoNetWorkCard card = screen.findViewById(ResUtils.getId("test_no_network"));
        final List<View> clicks = new ArrayList<>();
        card.listenRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(v);
            }
        });
        View retry = card.findViewById(ResUtils.getId("lg_tv_retry"));
        // Two clicks in quick succession are expected to count once, because the card ignores a
        // second click that comes too soon after the first.
        retry.performClick();
        retry.performClick();
        assertEquals(1, clicks.size());
        // After 600 ms of idle time a click counts again, so the guard lasts no longer than that.
        // A shorter wait here would leave clicks at one.
        TestGame.idleFor(600);
        retry.performClick();
        assertEquals(2, clicks.size());

        // No toast is expected the first time the card is made visible. Only after the card is
        // hidden and shown again does the test expect the network-error toast text.
        card.setVisibility(View.VISIBLE);
        TestGame.idle();
        assertNull(ShadowToast.getLatestToast());
        card.setVisibility(View.GONE);
        card.setVisibility(View.VISIBLE);
        TestGame.idle();
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orientationLayoutPassesConfigurationChanges() {
        LGScreenOrientationFrameLayout layout = new LGScreenOrientationFrameLayout(TestGame.activity());
        final List<Configuration> heard = new ArrayList<>();
        layout.setScreenOrientationListener(new LGScreenOrientationFrameLayout.OrientationChangeListener() {
            @Override
            public void onOrientationChanged(Configuration configuration) {
                heard.add(configuration);
            }
        });
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Calling dispatchConfigurationChanged directly delivers a landscape configuration without
        // rotating anything. assertSame then requires the listener to get the very same object,
        // not just an equal one.
        layout.dispatchConfigurationChanged(landscape);
        assertSame(landscape, heard.get(0));
    }
}
