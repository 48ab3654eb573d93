/*
 * Observes a Calendar and, for kind 21, passes each new value to the CalendarTotalView's header,
 * so the header follows the displayed date.
 */
package callback;

import androidx.lifecycle.Observer;

import app.baf.com.quavirio.weiget.calendarList.calendar.CalendarTotalView;

import java.util.Calendar;

/**
 * 日期观察，构造参数选分支：21 日历总视图，显示的日期变了就更新头部的年月。
 */
public class ObserverCallback implements Observer<Calendar> {

    public final Object host;
    public final int kind;

    public ObserverCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onChanged(Calendar calendar) {
        switch (kind) {
            case 21:
                // A null value is skipped, so the header keeps its last date.
                if (calendar != null) {
                    ((CalendarTotalView) host).header.setDate(calendar);
                }
                break;
            default:
                break;
        }
    }
}
