/*
 * Receives a deeplink url that came from within the SDK.
 */
package com.ss.union.game.sdk.core.valueAdded.callback;

public interface IDeeplinkInnerCallback {

    void deeplinkFromInner(String url);
}
