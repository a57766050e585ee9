package app.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
        TestGame.idleFor(2000);
        assertNull(floatView(splash));

        TestGame.goodGame();
        BehaviourChecker.start();
        TestGame.idleFor(2000);
        assertNull(floatView(splash));
        assertNotNull(RegularConfig.findRegular("2", "初始化", "2001001"));

        Activity game = TestGame.activity();
        TestGame.idleFor(1000);
        assertNotNull(floatView(game));
        assertEquals(1, TestGame.events("v_sdk_detectiontool").size());
        assertNotNull(floatView(TestGame.activity()));

        BehaviourChecker.start();
        TestGame.idleFor(2000);
        assertEquals(1, TestGame.events("v_sdk_detectiontool").size());
        assertEquals(1, count(((ViewGroup) game.findViewById(android.R.id.content))));
    }

    static BehaviourCheckFloatView floatView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof BehaviourCheckFloatView) {
                return (BehaviourCheckFloatView) child;
            }
        }
        return null;
    }

    private static int count(ViewGroup content) {
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BehaviourCheckFloatView) n++;
        }
        return n;
    }
}
