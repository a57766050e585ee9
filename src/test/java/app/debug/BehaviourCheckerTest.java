/*
 * Checks when BehaviourChecker adds its float view. It is never added on the splash activity or
 * before goodGame. After that it is added once per game activity, even when start is called again.
 * count walks a view tree to find the float views.
 */
package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.debug.behaviour_check.ui.BehaviourCheckFloatView;
import com.ss.union.game.sdk.core.splashEffect.SplashEffectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.behaviour.regular.RegularConfig;
import app.debug.behaviour.BehaviourChecker;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class BehaviourCheckerTest {

    @Test
    public void theFloatViewShowsOnGameActivitiesInTestModeOnly() throws Exception {
        TestGame.attach();
        Activity splash = Robolectric.buildActivity(SplashEffectActivity.class).setup().get();
        BehaviourChecker.start();
        // Without goodGame, nothing is added even after two seconds.
        TestGame.idleFor(2000);
        assertEquals(0, count(splash.getWindow().getDecorView()));

        TestGame.goodGame();
        BehaviourChecker.start();
        TestGame.idleFor(2000);
        // After goodGame the rules load, yet the splash activity still gets no view.
        assertEquals(0, count(splash.getWindow().getDecorView()));
        assertNotNull(RegularConfig.findRegular("2", "初始化", "2001001"));

        Activity game = TestGame.activity();
        TestGame.idleFor(1000);
        assertEquals(1, count(game.getWindow().getDecorView()));
        // Adding the view reports one detection event.
        assertEquals(1, TestGame.events("v_sdk_detectiontool").size());
        // An activity that sets its content in onCreate also gets the view.
        Activity screen = Robolectric.buildActivity(GameScreen.class).setup().get();
        TestGame.idleFor(1000);
        assertEquals(1, count(screen.getWindow().getDecorView()));

        // A repeated start adds no second view and sends no second event.
        BehaviourChecker.start();
        TestGame.idleFor(2000);
        assertEquals(1, TestGame.events("v_sdk_detectiontool").size());
        assertEquals(1, count(game.getWindow().getDecorView()));
    }

    /** A game screen that sets its content in onCreate, the usual way. */
    public static class GameScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this));
        }
    }

    /**
     * Counts float views in the tree under view by recursing through ViewGroup children; a decor
     * holding one float view among its children gives 1.
     */
    private static int count(View view) {
        int n = view instanceof BehaviourCheckFloatView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i));
        }
        return n;
    }
}
