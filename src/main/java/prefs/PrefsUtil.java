package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's settings (tab icons, badges, counters, flags) in the settings store, each kept as the
 * type it was put with and read back as that type.
 */
public class PrefsUtil {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PreferenceUtils.FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? "" : value.toString());
        }
        editor.apply();
    }

    /** The places the park search was last used for, oldest first; null before any. */
    public static JSONArray getSearchParkList(Context context) {
        String saved = (String) get(context, "search_park_list", "");
        if (saved.isEmpty()) {
            return null;
        }
        try {
            return new JSONArray(saved);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The value under the key, or the default when none was put; its type follows the default. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = prefs(context);
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        return prefs.getString(key, defaultValue == null ? "" : defaultValue.toString());
    }
}
