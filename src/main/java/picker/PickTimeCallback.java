package picker;

import app.baf.com.quavirio.FourthVersion.home.subview2.Home2View;
import app.util.DateUtils;

import cache.AppCache;

import timepicker.TimePickerDialog;

/**
 * 首页选时间的回调，构造参数选分支：15 选定取车时间。
 */
public class PickTimeCallback implements TimePickerDialog.TimeListener {

    public final Home2View host;
    public final int kind;

    public PickTimeCallback(Home2View host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onTimePicked(String time) {
        switch (kind) {
            case 15:
                AppCache.getInstance().put("pick_time", time);
                host.pickTimeText.setText(DateUtils.formatTime(time, "MM-dd HH:mm"));
                try {
                    host.pickWeekText.setText(DateUtils.getWeekdayFromString(time) + "/取车");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                host.dayCountText.setText(DateUtils.daysBetween(AppCache.getInstance().get("park_time"), time) + "天");
                break;
            default:
                break;
        }
    }
}
