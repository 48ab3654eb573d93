package app.baf.com.quavirio.neworder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.R;
import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.util.UserPrefs;
import okhttp3.OkHttpClient;
import server.StubServer;

/** Test support for the order forms: the draft the home card hands over, waits, pickers and what a screen started. */
public class Forms {

    static final Map<String, String[]> sessions = new HashMap<>();

    /** The server the kept sessions belong to; a test class gets a fresh one. */
    static StubServer sessionsServer;

    /**
     * Logs the phone in once (the server sends one SMS code a minute per phone) and puts the same
     * session back in UserPrefs for later tests.
     */
    public static void login(String phone) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (Backend.start() != sessionsServer) {
            sessions.clear();
            sessionsServer = Backend.server;
        }
        String[] session = sessions.get(phone);
        if (session == null) {
            try {
                Backend.login(context, phone);
            } catch (Exception another) {
                // Another test had a code sent to this phone within the minute.
                Thread.sleep(61_000);
                Backend.login(context, phone);
            }
            UserPrefs prefs = UserPrefs.getInstance();
            sessions.put(phone, new String[]{prefs.getToken(context), prefs.getClientId(context), prefs.getCname(context),
                    prefs.getLevelId(context), prefs.getCityId(context)});
            return;
        }
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setToken(context, session[0]);
        prefs.setClientId(context, session[1]);
        prefs.setCtel(context, phone);
        prefs.setCname(context, session[2]);
        prefs.setLevelId(context, session[3]);
        prefs.setCityId(context, session[4]);
    }

    /** Day n from today at the given hour, as the forms and the server write times. */
    public static String day(int n, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
    }

    /** The draft the home tab's order card hands to a form: Beijing airport, terminal T2, the chosen days. */
    public static BAFNewOrder homeDraft(int parkDay, int pickDay) {
        BAFNewOrder order = new BAFNewOrder();
        order.cityId = "1";
        order.cityName = "北京";
        order.businessId = "1";
        order.locationType = "机场";
        order.parkId = "101";
        order.parkName = "首都机场T2航站楼";
        order.startTime = day(parkDay, 10);
        order.endTime = day(pickDay, 10);
        order.dayCount = pickDay - parkDay + 1;
        return order;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Lets the screen's server round trips finish. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(40, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent started(Activity activity) {
        final Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Picks a day in the date-time popup (the first time of that day) and confirms. */
    public static void pickDay(int dayIndex) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView dates = popup.getContentView().findViewById(R.id.picker_dates);
        dates.performItemClick(null, dayIndex, dayIndex);
        popup.getContentView().findViewById(R.id.picker_confirm).performClick();
    }

    public static void tick(View root, String title) {
        CheckBox box = (CheckBox) find(root, title);
        box.performClick();
    }

    /** The first visible text view whose text starts with the given words. */
    public static TextView find(View v, String start) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), start);
                if (t != null) return t;
            }
        return null;
    }

    /** The order as the server holds it. */
    public static JSONObject order(String id) throws Exception {
        return Backend.call(new OkHttpClient(), "api/orderV2/detail", "order_id", id).getJSONObject("data");
    }
}
