package common.app.core.lib.dialog;

import android.app.Activity;
import android.content.Context;

import app.popup.DateTimePickerPopup;

/**
 * 日期时间选择：the app's date and time popup shown at the bottom of the screen; the chosen day
 * ("yyyy-MM-dd") and time ("HH:mm") go to the listener set at the time of the tap.
 */
public class TimePicker extends DateTimePickerPopup {

    public interface OnTimeSelectedListener {
        void onTimeSelected(int day, String date, String time);
    }

    public OnTimeSelectedListener listener;

    public TimePicker(Context context) {
        super(context);
    }

    public void show() {
        show(0, ((Activity) context).getWindow().getDecorView(), new DateTimeCallback() {
            @Override
            public void onPicked(int type, String date, String time) {
                if (listener != null) {
                    listener.onTimeSelected(dateIndex, date, time);
                }
            }
        });
    }

    public void setTitle(String title) {
        setDateText(title);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }
}
