package utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON edits that can't fail for the app's keys and values.
 */
public class JsonUtils {

    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
