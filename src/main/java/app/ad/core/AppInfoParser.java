/*
 * Reads the game's label and version code from the package manager, and turns the client app's
 * requestAPPInfo answer Bundle into an MmyAppInfo.
 */
package app.ad.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;

import com.playgame.buyout.chapterad.bean.MmyAppInfo;

public class AppInfoParser {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * The game's versionCode, 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static long getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode is used from API 28 up, the int versionCode field below; any
            // exception, such as the package not being found, yields 0.
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The client app's answer to requestAPPInfo.
     */
    public static MmyAppInfo parse(Bundle bundle) {
        // A missing key gives the Bundle default: null for PkgName and VersionName, 0 for
        // VersionCode and AppId.
        return new MmyAppInfo(bundle.getString("PkgName"), bundle.getString("VersionName"),
                bundle.getLong("VersionCode"), bundle.getInt("AppId"));
    }
}
