/*
 * Helpers that open an unstable ContentProviderClient for a URI, retry opening it or call a method
 * through it, and close it in the way each API level supports.
 */
package app.ad.core.provider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

public class ContentProviderCompat {

    private static final String TAG = "ContentProviderCompat";

    /**
     * Makes one attempt plus up to five retries 100 ms apart. It can therefore block the calling
     * thread for about half a second and still return null. The caller owns the client and should
     * pass it to closeProvider.
     */
    public static ContentProviderClient acquireProvider(Context context, Uri uri) {
        ContentProviderClient client = openProvider(context, uri);
        if (client == null) {
            for (int i = 0; i < 5 && client == null; i++) {
                SystemClock.sleep(100);
                client = openProvider(context, uri);
            }
        }
        return client;
    }

    /**
     * Makes a single attempt with no retry, and the client is closed in finally even when call
     * throws.
     */
    public static Bundle callProvider(Context context, Uri uri, String method, String arg, Bundle extra) throws Exception {
        final ContentProviderClient client = openProvider(context, uri);
        if (client != null) {
            try {
                return client.call(method, arg, extra);
            } finally {
                closeProvider(client);
            }
        } else {
            throw new Exception("crazyAcquireContentProvider获取不到provider");
        }
    }

    public static void closeProvider(ContentProviderClient client) {
        try {
            if (client != null) {
                // close() exists only from API 24 (N), so older devices use release(); any
                // exception while closing is swallowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }
        } catch (Exception e) {
        }
    }

    private static ContentProviderClient openProvider(Context context, Uri uri) {
        return context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

}
