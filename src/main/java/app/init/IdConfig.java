package app.init;

import android.text.TextUtils;

/**
 * The normalized id is lg_app_id as given: "app_id" or "app_id_deep conversion id".
 */
public class IdConfig {

    public static String getNormalizedId() {
        return InitConfig.meta("lg_app_id");
    }

    /**
     * The part before the first "_" when it is all digits, else "".
     */
    public static String getParsedAppId() {
        // "10001_88" gives "10001". "abc_88", or a missing id read as "", gives "".
        String id = getNormalizedId().split("_", 2)[0];
        return !TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) ? id : "";
    }

    public static String getDeepConversionId() {
        String[] parts = getNormalizedId().split("_", 2);
        // The split stops at the first "_": "10001_88_9" gives "88_9", and "10001" gives "".
        return parts.length > 1 ? parts[1] : "";
    }
}
