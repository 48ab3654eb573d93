/*
 * Wraps the date-time popup so that a caller gets one joined timestamp string through a listener
 * instead of separate date and time parts.
 */
package timepicker;

import android.app.Activity;
import android.content.Context;

import app.popup.DateTimePickerPopup;

/**
 * 选时间：日期和半点时刻两列，确定后把 "yyyy-MM-dd HH:mm:00" 交给 listener。
 */
public class TimePickerDialog extends DateTimePickerPopup {

    /** 选定了时间。 */
    public interface TimeListener {
        void onTimePicked(String time);
    }

    public TimeListener listener;

    public TimePickerDialog(Context context) {
        super(context);
    }

    public void show() {
        // The context is cast to Activity to anchor the popup on its window's decor view, so any
        // other context throws here.
        show(0, ((Activity) context).getWindow().getDecorView(), new DateTimeCallback() {
            @Override
            public void onPicked(int type, String date, String time) {
                // With no listener set, the picked time is dropped.
                if (listener != null) {
                    listener.onTimePicked(date + " " + time + ":00");
                }
            }
        });
    }

    public void setTitleText(String title) {
        setDateText(title);
    }
}
