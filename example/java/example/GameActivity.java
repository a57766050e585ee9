/*
 * Shows a single text view as the game's first screen, then starts SDK initialization with
 * SdkInitManager.init. The callback prints the result to standard output: on success only the
 * first of its four ids (did) is printed, and on failure the code and message.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ss.union.game.sdk.core.base.init.provider.SdkInitManager;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

/**
 * A tiny game: its first screen inits the SDK.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("小游戏");
        setContentView(title);
        SdkInitManager.init(this, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String did, String iid, String ssid, String userUniqueID) {
                System.out.println("init: success, did " + did);
            }

            @Override
            public void onInitFailed(int code, String message) {
                System.out.println("init: failed " + code + " " + message);
            }
        });
    }
}
