/*
 * Detects optional SDK modules by whether a marker class under com.ss.union.game.sdk.v. can be
 * loaded, and reads each module's VERSION_CODE from its BuildConfig by reflection. The core
 * version comes from SdkVersions.BUILD_NUMBER instead.
 */
package app.module;

import app.config2.SdkVersions;

/**
 * Which optional modules the game ships, and their build numbers.
 */
public class ModuleDetector {

    private static final String MODULE_PACKAGE = "com.ss.union.game.sdk.v.";

    public static boolean hasAdModule() {
        return hasClass(MODULE_PACKAGE + "ad.VGameAd");
    }

    public static boolean hasPayModule() {
        return hasClass(MODULE_PACKAGE + "pay.VGamePay");
    }

    public static boolean hasAccountModule() {
        return hasClass(MODULE_PACKAGE + "account.VGameAccount");
    }

    public static boolean hasBuyoutModule() {
        return hasClass(MODULE_PACKAGE + "buyout.VGameBuyout");
    }

    public static int coreVersion() {
        return SdkVersions.BUILD_NUMBER;
    }

    public static int adVersion() {
        return versionCode("ad");
    }

    public static int payVersion() {
        return versionCode("pay");
    }

    public static int accountVersion() {
        return versionCode("account");
    }

    private static boolean hasClass(String name) {
        try {
            // Any Throwable, including a linkage error while loading, counts as the module being
            // absent.
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static int versionCode(String module) {
        try {
            // The name is built per module, e.g. com.ss.union.game.sdk.v.ad.BuildConfig. A missing
            // class or field, or a field that cannot be read as an int, gives -1.
            return Class.forName(MODULE_PACKAGE + module + ".BuildConfig").getField("VERSION_CODE").getInt(null);
        } catch (Throwable e) {
            return -1;
        }
    }
}
