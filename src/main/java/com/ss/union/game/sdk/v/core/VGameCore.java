/*
 * Reports whether SDK init has succeeded by asking SdkInitManager directly.
 */
package com.ss.union.game.sdk.v.core;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitManager;

public class VGameCore {

    public static boolean isSdkInitSuccess() {
        return SdkInitManager.isInitSucceeded();
    }
}
