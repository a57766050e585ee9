/*
 * open stores the url on a new fragment and shows it through the top activity's fragment manager.
 * The fragment is full screen with no title, and its view is a WebView that loads that url. When
 * the page follows a web link, the WebView loads it; any other link goes to
 * ValueAddedServiceImpl's deeplink dispatch.
 */
package com.ss.union.game.sdk.core.browser;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.union.game.sdk.core.valueAdded.ValueAddedServiceImpl;

import core.util.ActivityLifecycleHelper;

/**
 * A page over the top activity. A link whose scheme is not http(s) goes to the game as a deeplink.
 */
public class BrowserFragment extends DialogFragment {

    private String url;

    public static void open(String url) {
        Activity activity = ActivityLifecycleHelper.getTopActivity();
        if (activity == null) {
            return;
        }
        BrowserFragment fragment = new BrowserFragment();
        fragment.url = url;
        fragment.show(activity.getFragmentManager(), "BrowserFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, because setStyle has no effect once the
        // dialog exists.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    // false lets the WebView load the link itself.
                    return false;
                }
                ValueAddedServiceImpl.getInstance().dispatchDeeplink(link);
                // true stops the WebView from loading the link, so the current page stays.
                return true;
            }
        });
        webView.loadUrl(url);
        return webView;
    }
}
