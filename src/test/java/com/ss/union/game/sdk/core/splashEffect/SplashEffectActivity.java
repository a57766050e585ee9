package com.ss.union.game.sdk.core.splashEffect;

import android.app.Activity;

/**
 * The SDK's splash effect screen, over which nothing of the SDK may show.
 */
public class SplashEffectActivity extends Activity {
}
