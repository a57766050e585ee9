/*
 * Shows each ad tips dialog on the test activity, clicks one button by resource id, and checks
 * that the dialog goes away, the callback gets the matching call, and an event is logged. calls
 * starts empty in each test because JUnit builds a new instance per test method.
 */
package com.ss.union.game.sdk.v.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.DialogFragment;

import com.ss.union.game.sdk.v.ad.fragment.AdInitFailTipsFragment;
import com.ss.union.game.sdk.v.ad.fragment.AdReplayTipsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.game.lib.core.base.common.utils.ResUtils;
import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class AdTipsFragmentTest {

    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        TestGame.attach();
        activity = TestGame.activity();
    }

    @Test
    public void initFailTipsExitAndRetry() throws Exception {
        AdInitFailTipsFragment.Callback callback = new AdInitFailTipsFragment.Callback() {
            @Override
            public void onRetry() {
                calls.add("retry");
            }

            @Override
            public void onExit() {
                calls.add("exit");
            }
        };
        click(AdInitFailTipsFragment.newInstance(callback), "v_fragment_ad_init_fail_tips_exit");
        click(AdInitFailTipsFragment.newInstance(callback), "v_fragment_ad_init_fail_tips_retry");
        // A null callback still logs the retry event and dismisses the dialog, but adds nothing to
        // calls.
        click(AdInitFailTipsFragment.newInstance(null), "v_fragment_ad_init_fail_tips_retry");
        assertEquals(Arrays.asList("exit", "retry"), calls);
        // The exit button logs adfail_click=close rather than exit. is_in_v is false because no
        // client app is installed in this test.
        assertEquals(Arrays.asList("{adfail_click=close, is_in_v=false}",
                "{adfail_click=retry, is_in_v=false}",
                "{adfail_click=retry, is_in_v=false}"), TestGame.events("mmy_sdk_adfail"));
    }

    @Test
    public void replayTipsGiveUpAndNextAd() throws Exception {
        AdReplayTipsFragment.Callback callback = new AdReplayTipsFragment.Callback() {
            @Override
            public void onNextAd() {
                calls.add("next");
            }

            @Override
            public void onGiveUp() {
                calls.add("giveup");
            }
        };
        click(AdReplayTipsFragment.newInstance(callback), "v_fragment_ad_replay_exit");
        // The exit id leads to onGiveUp with giveupreward_click=giveup, and the retry id leads to
        // onNextAd with nextad.
        click(AdReplayTipsFragment.newInstance(callback), "v_fragment_ad_replay_retry");
        assertEquals(Arrays.asList("giveup", "next"), calls);
        assertEquals(Arrays.asList("{giveupreward_click=giveup, is_in_v=false}",
                "{giveupreward_click=nextad, is_in_v=false}"), TestGame.events("mmy_sdk_giveupreward"));
    }

    /**
     * Shows the fragment, runs pending transactions so its view exists, clicks the button, then
     * runs them again so the dismissal takes effect before checking that the fragment is no longer
     * added. The assertion ensures each fragment is gone before the next one reuses the "tips"
     * tag.
     */
    private void click(DialogFragment fragment, String button) {
        fragment.show(activity.getFragmentManager(), "tips");
        activity.getFragmentManager().executePendingTransactions();
        fragment.getView().findViewById(ResUtils.getId(button)).performClick();
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(fragment.isAdded());
    }
}
