/*
 * Builds a calendar header in code. The top row has the year-month text, which takes the leftover
 * width, and a CalendarSwitchView fixed at 96×28dp; below it is a row of seven weekday labels. The
 * date text stays empty until setDate is called.
 */
package app.baf.com.quavirio.weiget.calendarList.calendar;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import java.util.Calendar;

import util.DisplayUtil;

/**
 * 日历头部：当前年月和周/月切换，下面一行星期。
 */
public class CalendarHeaderView extends LinearLayout {
    /**
     * Public, so the owner can set the date and wire up the switch directly.
     */
    public final TextView dateText;
    public final CalendarSwitchView switchView;

    public CalendarHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtil.dpToPx(context, 12);
        top.setPadding(padding, padding / 2, padding, padding / 2);
        dateText = new TextView(context);
        dateText.setTextSize(16);
        dateText.setTextColor(getResources().getColor(R.color.color_333333));
        top.addView(dateText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new CalendarSwitchView(context);
        top.addView(switchView, new LayoutParams(DisplayUtil.dpToPx(context, 96), DisplayUtil.dpToPx(context, 28)));
        addView(top);
        LinearLayout weekRow = new LinearLayout(context);
        // Weeks start on Sunday, matching calendar pages that begin each row on Sunday.
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView week = new TextView(context);
            week.setText(name);
            week.setGravity(Gravity.CENTER);
            week.setTextColor(getResources().getColor(R.color.color_999999));
            weekRow.addView(week, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow);
    }

    // 显示年月
    public void setDate(Calendar calendar) {
        // Calendar.MONTH counts from 0, so MONTH 0 shows as 1月.
        dateText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
    }
}
