/*
 * Checks that startBrowser opens nothing before init succeeds, and afterwards adds a
 * BrowserFragment whose WebView loads the validate page with the target URL-encoded as
 * redirect_url. Its WebViewClient is expected to pass other schemes to the registered deeplink
 * callback and to let https pages load in the WebView.
 */
package com.ss.union.game.sdk.core.valueAdded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.webkit.WebView;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitManager;
import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.TestGame;

@RunWith(RobolectricTestRunner.class)
public class ValueAddedServiceTest {

    @Test
    public void theBrowserOpensAfterInitAndHandsOtherSchemesToTheGame() throws Exception {
        TestGame.attach();
        Activity game = TestGame.activity();
        final List<String> links = new ArrayList<>();
        ValueAddedServiceImpl.getInstance().registerDeeplinkInnerCallback(new IDeeplinkInnerCallback() {
            @Override
            public void deeplinkFromInner(String url) {
                links.add(url);
            }
        });
        String page = "https://gamesdk.example/event?id=1&from=game";
        ValueAddedServiceImpl.getInstance().startBrowser(page);
        game.getFragmentManager().executePendingTransactions();
        // Pending transactions are run first, so an add queued by startBrowser would already be
        // visible here. None is found before init success.
        assertNull(game.getFragmentManager().findFragmentByTag("BrowserFragment"));

        // Init success is dispatched directly, which is enough for startBrowser to open the page.
        SdkInitManager.dispatchInitSuccess("d", "i", "s", "u");
        ValueAddedServiceImpl.getInstance().startBrowser(page);
        game.getFragmentManager().executePendingTransactions();
        Fragment browser = game.getFragmentManager().findFragmentByTag("BrowserFragment");
        WebView webView = (WebView) browser.getView();
        // URLEncoder turns the page's ?, = and & into %3F, %3D and %26, so for example id=1
        // becomes id%3D1 inside redirect_url.
        assertEquals("https://u.gamesdk.example/uapp/front/validate?redirect_url=" + URLEncoder.encode(page, "UTF-8"),
                shadowOf(webView).getLastLoadedUrl());
        // true means the client took the custom-scheme URL itself and passed it to the callback.
        // false for the https URL leaves it to the WebView, and only the custom scheme ends up in
        // links.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mygame://reward?id=2"));
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://gamesdk.example/next"));
        assertEquals(Arrays.asList("mygame://reward?id=2"), links);
    }
}
