package o3;

import org.json.JSONArray;

/**
 * Compares a field of an item of a JSON array.
 */
public class JsonArrayHelper {

    /** True when the array's item at index holds value under key. */
    public static boolean valueEquals(JSONArray array, int index, String key, String value) {
        return array.optJSONObject(index) != null && array.optJSONObject(index).optString(key).equals(value);
    }
}
