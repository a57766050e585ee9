/*
 * Collects the target activity, the view class and an offset for FloatViewManager.show, which
 * reads these package-private fields directly. Each setter returns the builder so calls can be
 * chained.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;
import android.view.View;

/**
 * Which view to float over which activity, and where.
 */
public class FloatViewBuilder {

    final Activity activity;
    final Class<? extends View> viewClass;
    /**
     * Pixel offsets from the decor view's left and top, 0 unless set.
     */
    int x;
    int y;

    public FloatViewBuilder(Activity activity, Class<? extends View> viewClass) {
        this.activity = activity;
        this.viewClass = viewClass;
    }

    public FloatViewBuilder setX(int x) {
        this.x = x;
        return this;
    }

    public FloatViewBuilder setY(int y) {
        this.y = y;
        return this;
    }
}
