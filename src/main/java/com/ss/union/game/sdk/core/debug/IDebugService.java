/*
 * Debug hooks: start and stop background music, show the SDK version, and return it as text.
 */
package com.ss.union.game.sdk.core.debug;

public interface IDebugService {

    void playBackgroundMusic();

    void showSdkVersion();

    void stopBackgroundMusic();

    String getSdkVersion();
}
