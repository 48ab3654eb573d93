/*
 * Reads and writes the session values as strings in the private "user" file, each under a fixed
 * key. Reads go through get, which gives "" for a missing key. Writes go through put, which stores
 * null as "", so an unset value and a null one read the same. The guide flag is the only boolean
 * kept here.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's session, kept in SharedPreferences. A value that was never set reads as
 * "", so a user is logged in when getClientId is not empty.
 */
public class UserPrefs {

    public static final String FILE = "user";

    public static UserPrefs instance;

    /**
     * One shared instance, made on first call; it holds no state, since every method fetches the
     * preferences from the context it is given.
     */
    public static synchronized UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    public SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void put(Context context, String key, String value) {
        // apply() writes in the background, but a following get on the same file already sees the
        // new value.
        prefs(context).edit().putString(key, value == null ? "" : value).apply();
    }

    /** Opens the session store before a request reads it. */
    public void init(Context context) {
        // Fetching the file here starts Android's load of it, so a later read is less likely to
        // wait on the disk.
        prefs(context);
    }

    /**
     * clientid is the value the logged-in check looks at.
     */
    public String getClientId(Context context) { return get(context, "clientid"); }
    public void setClientId(Context context, String value) { put(context, "clientid", value); }

    public String getToken(Context context) { return get(context, "token"); }
    public void setToken(Context context, String value) { put(context, "token", value); }

    public String getCtel(Context context) { return get(context, "ctel"); }
    public void setCtel(Context context, String value) { put(context, "ctel", value); }

    public String getCname(Context context) { return get(context, "cname"); }
    public void setCname(Context context, String value) { put(context, "cname", value); }

    public String getCsex(Context context) { return get(context, "csex"); }
    public void setCsex(Context context, String value) { put(context, "csex", value); }

    public void setCarNum(Context context, String value) { put(context, "carnum", value); }

    public String getCityId(Context context) { return get(context, "cityid"); }
    public void setCityId(Context context, String value) { put(context, "cityid", value); }

    public void setCityName(Context context, String value) { put(context, "cityname", value); }

    /** The city picked on the parks tab, kept apart from the user's own city. */
    public String getTempCityId(Context context) { return get(context, "temp_cityid"); }
    public void setTempCityId(Context context, String value) { put(context, "temp_cityid", value); }

    public String getTempCityName(Context context) { return get(context, "temp_cityname"); }
    public void setTempCityName(Context context, String value) { put(context, "temp_cityname", value); }

    public String getOpenId(Context context) { return get(context, "open_id"); }
    public void setOpenId(Context context, String value) { put(context, "open_id", value); }

    public String getLevelId(Context context) { return get(context, "level_id"); }
    public void setLevelId(Context context, String value) { put(context, "level_id", value); }

    public void setAccount(Context context, String value) { put(context, "account", value); }

    /** True once the guide pages have been shown. */
    public boolean isGuidePage(Context context) {
        // Reads false until setGuidePage(true) has been called.
        return prefs(context).getBoolean("guide_page", false);
    }

    public void setGuidePage(Context context, boolean shown) {
        prefs(context).edit().putBoolean("guide_page", shown).apply();
    }
}
