/*
 * Writes one boolean into the private "settings" file; apply() saves in the background, so the
 * call returns before the disk write.
 */
package app.util;

import android.content.Context;

/**
 * 应用设置（如角标已读）存放在 SharedPreferences 里
 */
public class PreferenceUtils {

    public static final String FILE = "settings";

    public static void putPreference(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
