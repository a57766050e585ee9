/*
 * Checks the events AdEventReporter logs, first without the client app installed and then with it.
 * Each vapp event carries is_in_v, and the fallback events appear only in the first pass.
 */
package com.ss.union.game.sdk.v.ad;

import static org.junit.Assert.assertEquals;

import com.ss.union.game.sdk.v.ad.report.AdEventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    @Test
    public void reportsCarryTheClientAppsPresenceAndFallBackOutsideIt() throws Exception {
        TestGame.attach();
        AdEventReporter.reportAdRequest();
        // Style 2, no reward and an error text: the fallback event is expected to write ads_reward
        // in capitals (FALSE), while vapp_sdk_unlock keeps it lowercase.
        AdEventReporter.reportUnlock(2, false, "no ad");
        assertEquals(Arrays.asList("{is_in_v=false}"), TestGame.events("vapp_sdk_ad_request"));
        assertEquals(Arrays.asList("{}"), TestGame.events("mmy_sdk_fallbackAds_show_ads"));
        assertEquals(Arrays.asList("{ads_reward=false, ads_show=no ad, is_in_v=false, reward_ad_style=2}"),
                TestGame.events("vapp_sdk_unlock"));
        assertEquals(Arrays.asList("{ads_reward=FALSE, ads_show=no ad}"),
                TestGame.events("mmy_sdk_fallbackAds_ad_back_to_game"));

        TestGame.installClient();
        AdEventReporter.reportAdRequest();
        // A null text is expected to become ads_show=success. The fallback event counts stay at
        // one, so nothing more was logged to them once the client is installed.
        AdEventReporter.reportUnlock(1, true, null);
        assertEquals("{is_in_v=true}", TestGame.events("vapp_sdk_ad_request").get(1));
        assertEquals(1, TestGame.events("mmy_sdk_fallbackAds_show_ads").size());
        assertEquals(1, TestGame.events("mmy_sdk_fallbackAds_ad_back_to_game").size());
        assertEquals(Collections.singletonList("{ads_reward=true, ads_show=success, is_in_v=true, reward_ad_style=1}"),
                TestGame.events("vapp_sdk_unlock").subList(1, 2));
    }
}
