/*
 * Stacks a header above the calendar select view in a vertical column and keeps both on one mode:
 * setCalendarRange passes the range and mode to the select view and the same mode to the header's
 * switch.
 */
package app.baf.com.quavirio.weiget.calendarList.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import callback.ObserverCallback;

import java.util.Calendar;

public class CalendarTotalView extends LinearLayout {
    // 顶部header
    public CalendarHeaderView header;
    // 下拉完全VIew
    public CalendarSelectNewView selectView;

    public CalendarTotalView(Context context) {
        super(context);
        initViews();
    }

    public CalendarTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CalendarTotalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        setOrientation(VERTICAL);
        // 头部header
        header = new CalendarHeaderView(getContext());
        // 日历视图
        selectView = new CalendarSelectNewView(getContext());
        // An ObserverCallback for this view is registered on the select view's rangeObservable
        // before either child is added.
        selectView.rangeObservable.addDateObserver(new ObserverCallback(this, 21));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(header, layoutParams);
        // The header takes only its content height, and the select view below it fills the width
        // and asks for the full height.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(selectView, layoutParams);
    }

    /**
     * 设置日历显示范围
     * @param mode pull or push
     */
    public void setCalendarRange(Calendar min, Calendar max, int mode) {
        // The select view is updated before the switch, so the sheet position and the indicator
        // follow the same mode value.
        selectView.setCalendarRange(min, max, mode);
        header.switchView.setCurrentMode(mode);
    }
}
