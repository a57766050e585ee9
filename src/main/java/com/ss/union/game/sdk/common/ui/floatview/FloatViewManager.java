/*
 * One process-wide instance maps each activity to the float view it added. show builds the view by
 * reflection from the builder's class, places it at the builder's offset and records it. A second
 * call for the same activity therefore does nothing.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Adds a float view over an activity's content, once per activity. It sits in the decor view, which
 * the activity's own setContentView does not empty.
 */
public class FloatViewManager {

    private static final FloatViewManager INSTANCE = new FloatViewManager();
    /**
     * Weak keys let an activity that is no longer referenced drop out without an explicit remove.
     * WeakHashMap is not synchronized.
     */
    private final Map<Activity, View> views = new WeakHashMap<>();

    public static FloatViewManager getInstance() {
        return INSTANCE;
    }

    public void show(FloatViewBuilder builder) {
        Activity activity = builder.activity;
        if (activity == null || views.containsKey(activity)) {
            return;
        }
        try {
            // The view class needs a public constructor taking a Context. Otherwise getConstructor
            // throws, and the catch below turns that into an IllegalStateException.
            View view = builder.viewClass.getConstructor(Context.class).newInstance(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = builder.x;
            params.topMargin = builder.y;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view, params);
            // Recorded only after addView succeeds, so a failed attempt can be tried again.
            views.put(activity, view);
        } catch (Exception e) {
            throw new IllegalStateException("cannot float " + builder.viewClass, e);
        }
    }
}
