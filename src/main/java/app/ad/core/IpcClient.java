package app.ad.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.ad.core.provider.ContentProviderCompat;

/**
 * Calls a method of the client app's provider.
 */
public class IpcClient {

    public static Bundle call(Context context, String authority, String method, Bundle extras) throws Exception {
        return ContentProviderCompat.callProvider(context, Uri.parse("content://" + authority), method, null, extras);
    }
}
