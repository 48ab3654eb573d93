package o5;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Reads a field of a JSON item: behind an address prefix, or into an intent extra.
 */
public class JsonStringHelper {

    /** The prefix followed by the item's value under key, e.g. a picture's full address. */
    public static String getUrl(JSONObject json, String key, StringBuilder prefix) {
        return prefix.append(json.optString(key)).toString();
    }

    /** Puts the item's value under key into the intent as extraName and returns its value under key2. */
    public static String extract(JSONObject json, String key, Intent intent, String extraName, String key2) {
        intent.putExtra(extraName, json.optString(key));
        return json.optString(key2);
    }
}
