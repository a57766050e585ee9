/*
 * Lets callers register a handler for deeplinks raised inside the SDK and open a url in a browser.
 */
package com.ss.union.game.sdk.core.valueAdded;

import com.ss.union.game.sdk.core.valueAdded.callback.IDeeplinkInnerCallback;

public interface IValueAddedService {

    void registerDeeplinkInnerCallback(IDeeplinkInnerCallback callback);

    void startBrowser(String url);
}
