/*
 * Constant names, version strings and the build number for the SDK.
 */
package app.config2;

public class SdkVersions {

    // sdk对外的名称
    public static final String SDK_NAME = "lg_sdk";

    // sdk 编译号
    public static final int BUILD_NUMBER = 1451;

    /**
     * Dropping the dots from this string gives BUILD_NUMBER, 1451.
     */
    public static final String SDK_VERSION = "1.4.5.1";

    public static final String CORE_VERSION = "6.10.1";

    public static final String LEGACY_VERSION = "1.4.4";

    /**
     * These hold the four-letter text "null", not a null reference.
     */
    public static final String RESERVED_F = "null";
    public static final String RESERVED_G = "null";
    public static final String RESERVED_H = "null";

    public static final String APPLOG_VERSION = "0.0.1.4";
    public static final String APPLOG_MIN_VERSION = "0.0.1.3";

    public static final String PLUGIN_VERSION = "1.1.1-alpha.0";
}
