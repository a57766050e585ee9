/*
 * Wraps another click listener and keeps the time of the last click it passed on. A click is
 * forwarded only if at least 500 ms have passed since then.
 */
package sdk.game.lib.core.base.common.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a click that comes within 500 ms of the last one passed on.
 */
public class AntiShakeClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private final View.OnClickListener listener;
    /**
     * Starting at -INTERVAL lets the first click through even right after boot, when
     * elapsedRealtime is near 0.
     */
    private long lastClick = -INTERVAL;

    public AntiShakeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or release clicks.
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks do not reset the time: of clicks at 0, 300 and 600 ms, those at 0 and 600
        // are forwarded.
        if (now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
