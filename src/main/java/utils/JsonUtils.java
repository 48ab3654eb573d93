package utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON edits that can't fail for the app's keys and values.
 */
public class JsonUtils {

    /** The object the text holds; null when it holds none. */
    public static JSONObject parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
