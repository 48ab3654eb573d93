/*
 * Joins the picked date and time into the booking view's parkTime, shows it in short form, then
 * has the view reload shuttle buses and the price.
 */
package c3;

import app.baf.com.quavirio.FourthVersion.order2.view.SelfTimeParkView;
import app.popup.DateTimePickerPopup;
import app.util.DateUtils;

/**
 * 预订页选好停车时间，构造参数选分支：1 按天计费的车场，2 按时计费的车场；两者都记下停车时间，
 * 重查班车并重新算价。
 */
public class TimeSelectListener implements DateTimePickerPopup.DateTimeCallback {

    public final SelfTimeParkView view;
    public final int kind;

    public TimeSelectListener(SelfTimeParkView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onPicked(int type, String date, String time) {
        // The picker gives hours and minutes only, so ":00" adds the seconds: 08:30 is stored as
        // 08:30:00.
        view.parkTime = date + " " + time + ":00";
        try {
            // A failed format leaves the old label, but parkTime stays set and both refreshes
            // still run.
            view.parkTimeView.setText(DateUtils.formatShortFromString(view.parkTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.requestShuttleBus();
        view.refreshPricing();
    }
}
