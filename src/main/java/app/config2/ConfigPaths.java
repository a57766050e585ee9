/*
 * Holds the full HTTPS URLs of the SDK's server endpoints, grouped into nested classes by feature.
 * Each constant joins a path to the host that SdkHosts.currentHost() returns, so the host is fixed
 * when the owning class is first initialized. The outer class and each nested class initialize
 * separately, on first use of their own fields.
 */
package app.config2;

public final class ConfigPaths {

    public static final String CONFIG_PATH = SdkHosts.buildUrl("/game_sdk/config");

    /**
     * Loading this nested class, not the outer one, is what evaluates these two URLs.
     */
    public static final class LightGamePaths {
        public static final String LIGHT_GAME_INIT_PARAM_PATH = SdkHosts.buildUrl("/game_sdk/light_game_init_param");
        public static final String DEVICE_USER_PATH = SdkHosts.buildUrl("/game_sdk/light_game/device_user");
    }

    public static final class DeviceInfoPaths {
        public static final String DEVICE_INFO_PATH = SdkHosts.buildUrl("/game_sdk/light_game/privacy/device/info");
        public static final String DEVICE_CLOSE_PATH = SdkHosts.buildUrl("/game_sdk/light_game/device/close");
    }

    public static final class IdentifyPaths {
        public static final String IDENTIFY_VALIDATE_PATH = SdkHosts.buildUrl("/game_sdk/light_game/identify_validate");
        public static final String IDENTIFY_VALIDATE_INFO_DEVICE_PATH = SdkHosts.buildUrl("/game_sdk/light_game/identify_validate_info/device");
        public static final String IDENTIFY_VALIDATE_DEVICE_PATH = SdkHosts.buildUrl("/game_sdk/light_game/identify_validate/device");
        public static final String ANTI_ADDICTION_INFO_PATH = SdkHosts.buildUrl("/game_sdk/light_game/anti_addiction_info");
    }

    public static final class PrivacyPaths {
        public static final String PRIVACY_PATH = SdkHosts.buildUrl("/game_sdk/light_game/privacy");
    }
}
