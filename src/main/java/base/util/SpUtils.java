/*
 * Each getInstance call wraps the named private SharedPreferences of ContextHolder's context in a
 * new object. A wrapper holds no state of its own, so two wrappers with the same name see the same
 * data. Missing longs read as 0 and missing strings as "".
 */
package base.util;

import android.content.Context;
import android.content.SharedPreferences;

import core.util.ContextHolder;

/**
 * Named SharedPreferences of the application context.
 */
public class SpUtils {

    private final SharedPreferences sp;

    private SpUtils(String name) {
        sp = ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(String name) {
        return new SpUtils(name);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        // apply updates the in-memory values at once and writes to disk asynchronously, so a read
        // right after this in the same process sees the new value.
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
