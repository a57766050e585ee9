/*
 * Finds resources of the running app by name, and reads the app's manifest meta-data. Every name
 * lookup goes through getIdentifier, which uses the package name of the context held in
 * ContextHolder.
 */
package sdk.game.lib.core.base.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import core.util.ContextHolder;

/**
 * Resources looked up by name in the app's package, and the app's manifest meta-data.
 */
public class ResUtils {

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getDrawable(String name) {
        return getIdentifier(name, "drawable");
    }

    public static String getString(String name) {
        // An unknown name gives identifier 0, and Context.getString rejects 0 with a
        // resource-not-found exception.
        return ContextHolder.getContext().getString(getIdentifier(name, "string"));
    }

    /**
     * The meta-data value as text, whatever its type; def when it is absent.
     */
    public static String getMetaData(Context context, String key, String def) {
        // A missing package, or any other failure, falls through to def.
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && metaData.get(key) != null) {
                // String.valueOf turns a non-text value into text, so an integer meta-data value
                // of 1451 comes back as "1451".
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
        }
        return def;
    }

    private static int getIdentifier(String name, String type) {
        Context context = ContextHolder.getContext();
        // Returns 0 when no resource has this name and type, and the layout, id and drawable
        // getters pass that 0 on unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
