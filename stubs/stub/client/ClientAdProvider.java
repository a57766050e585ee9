/*
 * Stand-in for the client app's ad provider (authority MmyBuyOutGameAdProvider): the real client
 * app, an ad service on the device, is not rebuilt. It answers from what each request carries.
 */
package stub.client;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import app.ad.core.AdAidl;

public class ClientAdProvider extends ContentProvider {

    public static final String TAG = "StubClientApp";
    public static final String PACKAGE_NAME = "stub.client.app";
    public static final String VERSION_NAME = "2.1.0";
    public static final long VERSION_CODE = 210;
    public static final int APP_ID = 6010;

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle answer = new Bundle();
        try {
            if ("requestADCfgInfo".equals(method)) {
                JSONObject config = new JSONObject();
                config.put("pkg_name", extras.getString("PkgName"));
                config.put("game_version_code", extras.getLong("gameVersionCode"));
                config.put("sdk_version_code", extras.getLong("sdkVersionCode"));
                AdAidl.AidlStub.asInterface(extras.getBinder("GameBinder"))
                        .onAdEvent(0, "config for " + extras.getString("PkgName"), config.toString());
            } else if ("requestAPPInfo".equals(method)) {
                answer.putString("PkgName", PACKAGE_NAME);
                answer.putString("VersionName", VERSION_NAME);
                answer.putLong("VersionCode", VERSION_CODE);
                answer.putInt("AppId", APP_ID);
            } else if ("preloadAd".equals(method)) {
                Log.i(TAG, "preloadAd type " + extras.getInt("AdType") + " for " + extras.getString("GameAdInfo"));
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, method + " failed", e);
        }
        return answer;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
