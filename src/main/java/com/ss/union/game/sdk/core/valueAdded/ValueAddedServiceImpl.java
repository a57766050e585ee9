/*
 * Holds a lazily created single instance that forwards deeplinks raised inside the SDK to one
 * registered callback and opens URLs in the SDK browser. startBrowser does nothing until core SDK
 * initialisation has succeeded; after that it URL-encodes the target and passes it as the redirect
 * parameter of a validation page, which is then opened.
 */
package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import java.net.URLEncoder;

import app.base.game.sdk.lib.common.utils.logger.SdkLog;

public class ValueAddedServiceImpl implements IValueAddedService {

    private IDeeplinkInnerCallback deeplinkCallback;

    public static ValueAddedServiceImpl getInstance() {
        return ValueAddedServiceImpl.SingletonHolder.INSTANCE;
    }

    public void dispatchDeeplink(String url) {
        SdkLog.log("publicDeeplinkFromInner: " + url);
        // Only the most recently registered callback receives the URL; with none registered the
        // deeplink is logged and dropped.
        if (deeplinkCallback != null) {
            deeplinkCallback.deeplinkFromInner(url);
        }
    }

    @Override
    public void registerDeeplinkInnerCallback(IDeeplinkInnerCallback callback) {
        deeplinkCallback = callback;
    }

    @Override
    public void startBrowser(String url) {
        if (!VGameCore.isSdkInitSuccess()) {
            SdkLog.log("SDK has not yet been initialized");
            return;
        }
        SdkLog.log("startBrowser: " + url);

        url = "https://u.gamesdk.example/uapp/front/validate?redirect_url=" + URLEncoder.encode(url);
        BrowserFragment.open(url);
    }

    private static class SingletonHolder {
        private static final ValueAddedServiceImpl INSTANCE = new ValueAddedServiceImpl();
    }

    private ValueAddedServiceImpl() {
    }
}
