/*
 * Small static getters. Package name and application info come straight from the held context.
 * Version name and signature go through a PackageManager lookup that yields null when the package
 * is not found, and such failures map to an empty string.
 */
package core.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * The game's own package facts, read from the context ContextHolder keeps.
 */
public class AppInfoUtils {

    public static String getPackageName() {
        return ContextHolder.getContext().getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo(0);
        // Returns "" rather than null when the lookup fails or no version name is set.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Hex MD5 of the first signature, "" when there is none.
     */
    public static String getSignatureMd5() {
        // GET_SIGNATURES is what fills info.signatures; without that flag the array would be null
        // and this would return "".
        PackageInfo info = getPackageInfo(PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            // Only the first signature is hashed, so a package signed with several certificates is
            // identified by that one.
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints bytes unsigned: 0x0a gives "0a" and -1 gives
                // "ff", so the 16-byte digest becomes 32 lowercase hex characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getTargetSdkVersion() {
        return String.valueOf(getApplicationInfo().targetSdkVersion);
    }

    public static String getMinSdkVersion() {
        return String.valueOf(getApplicationInfo().minSdkVersion);
    }

    private static ApplicationInfo getApplicationInfo() {
        return ContextHolder.getContext().getApplicationInfo();
    }

    private static PackageInfo getPackageInfo(int flags) {
        try {
            // NameNotFoundException becomes null, which both callers above check for.
            return ContextHolder.getContext().getPackageManager().getPackageInfo(getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
