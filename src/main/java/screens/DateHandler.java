package screens;

import android.app.Activity;

import app.baf.com.quavirio.control.CalendarSelectActivity;
import app.net.ApiCallback;
import app.util.DateUtils;
import app.util.ToastUtil;

import handler.MyDateHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The time picker's calendar: fills the date view with the park's days from the server, and takes
 * the tapped days as the park day and then the pick-up day (a day before the park day starts
 * again; a park time that can't change keeps it). Times of day stay as the order had them.
 */
public class DateHandler implements MyDateHandler, ApiCallback {

    private final CalendarSelectActivity activity;

    public DateHandler(Activity activity) {
        this.activity = (CalendarSelectActivity) activity;
    }

    @SuppressWarnings("unchecked")
    private Map<String, JSONObject> days() {
        return (Map<String, JSONObject>) activity.extras.get("calendar");
    }

    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : "";
    }

    private static String clock(String time, String fallback) {
        return time.length() >= 19 ? time.substring(11) : fallback;
    }

    private void show() {
        activity.parkTimeText.setText(activity.parkTime.length() >= 16 ? activity.parkTime.substring(0, 16) : "");
        activity.pickTimeText.setText(activity.pickTime.length() >= 16 ? activity.pickTime.substring(0, 16) : "");
        String selected = activity.pickTime.isEmpty() ? day(activity.parkTime) : day(activity.pickTime);
        activity.dateView.setData(days(), day(DateUtils.getCurrentDateTime()), selected, !activity.chargeType.isEmpty());
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null || data.optJSONObject("data") == null) {
            ToastUtil.showText(activity, "车场日历加载失败");
            return;
        }
        JSONObject calendar = data.optJSONObject("data");
        Map<String, JSONObject> days = new TreeMap<>();
        Iterator<String> keys = calendar.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            days.put(key, calendar.optJSONObject(key));
        }
        activity.extras.put("calendar", days);
        activity.firstLoad = false;
        show();
    }

    @Override
    public void onDateClick(String date) {
        boolean pickDay = activity.banParkTime
                || !activity.parkTime.isEmpty() && activity.pickTime.isEmpty() && date.compareTo(day(activity.parkTime)) >= 0;
        if (pickDay) {
            activity.pickTime = date + " " + clock(activity.pickTime, clock(activity.parkTime, "10:00:00"));
        } else {
            activity.parkTime = date + " " + clock(activity.parkTime, "10:00:00");
            activity.pickTime = "";
        }
        show();
        activity.refreshOrderPreview();
    }
}
