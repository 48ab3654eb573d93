package app.quavirio.popwindows;

import android.content.Context;
import android.view.View;

import app.baf.com.quavirio.listener.ParkActionListener;
import app.popup.DateTimePickerPopup;

/**
 * 选择泊车或取车时间，确定后以 "yyyy-MM-dd HH:mm" 交给监听者。
 */
public class TimePickerPopup extends DateTimePickerPopup {

    private boolean isParkTime;
    private ParkActionListener listener;

    public TimePickerPopup(Context context) {
        super(context);
    }

    /** The listener is read when the time is confirmed, so it may be set after show. */
    public void setListener(boolean isParkTime, ParkActionListener listener) {
        this.isParkTime = isParkTime;
        this.listener = listener;
        setDateText(isParkTime ? "选择泊车时间" : "选择取车时间");
    }

    public void show(View anchor) {
        show(0, anchor, new DateTimeCallback() {
            @Override
            public void onPicked(int type, String date, String time) {
                if (listener != null) {
                    listener.onTimeSelected(isParkTime, date + " " + time);
                }
            }
        });
    }
}
