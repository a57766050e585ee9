/*
 * A named detection entry that holds an ordered set of text values and is serialized as a one-key
 * JSON object whose value is an array. Items compare and hash by key alone, and the collectors
 * rely on that to find an existing entry with List.contains.
 */
package app.debug.info;

import android.support.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通用检测条目
 */
public class DetectionItem {
    /**
     * Insertion-ordered and free of duplicates: adding "a", "b", "a" keeps ["a", "b"].
     */
    private Set<String> values = new LinkedHashSet<>();
    public String key;

    public DetectionItem(String key) {
        this.key = key;
    }

    /**
     * Returns the earliest added value, or an empty string when none was added.
     */
    public String firstValue() {
        return values.size() == 0 ? "" : values.iterator().next();
    }

    public void addValue(String value) {
        values.add(value);
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Gives {key: [values]}; on failure the object is returned empty.
            object.put(key, new JSONArray(values));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return object;
    }

    public static JSONArray toJsonArray(List<DetectionItem> items) {
        JSONArray array = new JSONArray();
        try {
            // A failing item stops the loop, and items already added stay in the array.
            for (DetectionItem item : items) {
                array.put(item.toJson());
            }
        } catch (Throwable e) {
        }
        return array;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj instanceof DetectionItem) {
            return key != null && key.equals(((DetectionItem) obj).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + key.hashCode();
        return result;
    }
}
