/*
 * Shows the inherited date and time popup over the activity's window and forwards the picked type,
 * date and time to listener.
 */
package n4;

import android.app.Activity;
import android.content.Context;

import app.popup.DateTimePickerPopup;

/**
 * 预订页选停车或取车时间：日期和半点时刻的底部弹层，确定后交给 listener（show 之后再设也可以）。
 */
public class TimePickerDialog extends DateTimePickerPopup {

    public DateTimeCallback listener;

    public TimePickerDialog(Context context) {
        super(context);
    }

    public void setTitleText(String title) {
        setDateText(title);
    }

    public void show() {
        show(0, ((Activity) context).getWindow().getDecorView(), new DateTimeCallback() {
            // listener is read at pick time, not when show runs, so it can be set later; if it is
            // still null the pick is dropped.
            @Override
            public void onPicked(int type, String date, String time) {
                if (listener != null) {
                    listener.onPicked(type, date, time);
                }
            }
        });
    }
}
