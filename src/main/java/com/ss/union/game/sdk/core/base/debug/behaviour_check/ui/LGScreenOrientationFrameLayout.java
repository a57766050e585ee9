/*
 * A FrameLayout that passes each configuration change, such as a rotation, on to one registered
 * listener after its own handling.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LGScreenOrientationFrameLayout extends FrameLayout {
    /**
     * Only one listener is held: setting a new one replaces the old, and setting null stops the
     * callbacks.
     */
    private OrientationChangeListener orientationListener;

    public LGScreenOrientationFrameLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The super call runs before the listener is told, so the view's own configuration
        // handling is done first.
        super.onConfigurationChanged(newConfig);
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(newConfig);
        }
    }

    public void setScreenOrientationListener(OrientationChangeListener listener) {
        this.orientationListener = listener;
    }

    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public interface OrientationChangeListener {
        void onOrientationChanged(Configuration configuration);
    }
}
