/*
 * Shows short toasts through one shared instance. Each toast goes to ThreadUtils.post instead of
 * being shown on the caller's thread.
 */
package sdk.game.lib.core.base.common.utils;

import android.widget.Toast;

import core.util.ContextHolder;
import core.util.ThreadUtils;

public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(final String msg) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // msg is final so the posted Runnable can capture it. The toast appears when the
                // posted task runs, not when show returns.
                Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
