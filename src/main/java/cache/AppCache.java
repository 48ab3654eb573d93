package cache;

import app.baf.com.quavirio.FourthVersion.home.subview2.Home2View;
import app.util.DateUtils;

import java.util.HashMap;

import timepicker.TimePickerDialog;

/**
 * 内存中的共享值（getInstance().put/get，如首页选的 park_time、pick_time），
 * 也是首页选时间的回调：构造参数 16 为选定停车时间。
 */
public class AppCache implements TimePickerDialog.TimeListener {

    public static AppCache instance;
    public final HashMap<String, String> values = new HashMap<>();
    public Home2View host;
    public int kind;

    public AppCache() {
    }

    public AppCache(Home2View host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public static synchronized AppCache getInstance() {
        if (instance == null) {
            instance = new AppCache();
        }
        return instance;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    @Override
    public void onTimePicked(String time) {
        switch (kind) {
            case 16:
                getInstance().put("park_time", time);
                host.parkTimeText.setText(DateUtils.formatTime(time, "MM-dd HH:mm"));
                try {
                    host.parkWeekText.setText(DateUtils.getWeekdayFromString(time) + "/停车");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                host.dayCountText.setText(DateUtils.daysBetween(time, getInstance().get("pick_time")) + "天");
                break;
            default:
                break;
        }
    }
}
