/*
 * Probes whether the client app's ad provider authority resolves. It acquires a client and closes
 * it at once, so the answer is only whether acquisition returned non-null.
 */
package app.base.game.sdk.lib.core.service.env;

import android.content.ContentProviderClient;
import android.net.Uri;

import app.ad.core.provider.ContentProviderCompat;
import core.util.ContextHolder;

public class VEnvironment {

    /**
     * True when the client app's ad provider can be reached.
     */
    public static boolean isInV() {
        ContentProviderClient client = ContentProviderCompat.acquireProvider(
                ContextHolder.getContext(), Uri.parse("content://MmyBuyOutGameAdProvider"));
        ContentProviderCompat.closeProvider(client);
        return client != null;
    }
}
