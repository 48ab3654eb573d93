/*
 * Static JSON helpers that don't throw. Parsing null or malformed text gives an empty object, put
 * only prints failures, and getString gives an empty string for a null object.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 小工具：解析失败得到空对象，put 替换已有的键。
 */
public class JsonUtils {

    public static JSONObject parseJson(String text) {
        if (text == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static void put(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getString(JSONObject json, String key) {
        // optString also gives an empty string when the key is missing.
        return json == null ? "" : json.optString(key);
    }
}
