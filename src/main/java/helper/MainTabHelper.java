package helper;

import android.content.Context;

import app.baf.com.quavirio.FourthVersion.home.BAFMainActivity;

import com.flyco.tablayout.listener.OnTabSelectListener;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsUtil;

/**
 * The main screen's tab strip (5): a picked tab is shown. Also keeps the home activity data the
 * server last gave ("index_activity").
 */
public class MainTabHelper implements OnTabSelectListener {

    public static MainTabHelper instance;
    public final BAFMainActivity activity;
    public final int index;

    public MainTabHelper(BAFMainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static synchronized MainTabHelper instance() {
        if (instance == null) {
            instance = new MainTabHelper(null, 0);
        }
        return instance;
    }

    /** The home activity data kept last, or null before any. */
    public JSONObject getCachedActivityData(Context context) {
        String saved = (String) PrefsUtil.get(context, "index_activity", "");
        try {
            return saved.isEmpty() ? null : new JSONObject(saved);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void onTabSelect(int position) {
        activity.switchTab(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
