/*
 * Handles taps on the week and month labels of the calendar switch bar. When the bar sits inside a
 * CalendarTotalView, the tap drives that view's bottom sheet, and the sheet's animation listener
 * then changes the calendar mode. Otherwise the bar's own mode is set directly.
 */
package listener;

import android.view.View;
import android.view.ViewParent;

import app.baf.com.quavirio.weiget.calendarList.calendar.CalendarSwitchView;
import app.baf.com.quavirio.weiget.calendarList.calendar.CalendarTotalView;

/**
 * 周/月切换点击，构造参数选分支：0 周标签（底部列表升起，按周显示），1 月标签（底部列表落下，按月显示）。
 */
public class SwitchClickListener implements View.OnClickListener {

    public final CalendarSwitchView host;
    public final int kind;

    public SwitchClickListener(CalendarSwitchView host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        CalendarTotalView totalView = totalViewOf(host);
        // With no total view above the bar there is no sheet to animate, so kind 0 maps straight
        // to mode 1 (week) and kind 1 to mode 2 (month).
        if (totalView == null) {
            host.setCurrentMode(kind == 0 ? 1 : 2);
            return;
        }
        switch (kind) {
            case 0:
                // Skips the raise when the flipper is already in week mode, so a second tap on the
                // week label does not replay the animation.
                if (totalView.selectView.flipper.getCurrentMode() != 1) {
                    totalView.selectView.animateSheet(true);
                }
                break;
            case 1:
                if (totalView.selectView.flipper.getCurrentMode() != 2) {
                    totalView.selectView.collapseSheet();
                }
                break;
            default:
                break;
        }
    }

    // 切换条所在的日历总视图（切换条在头部里），不在其中时为 null
    public static CalendarTotalView totalViewOf(View view) {
        // Walks up the parent chain; the loop ends at the first CalendarTotalView, or at null when
        // the root is passed without finding one.
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof CalendarTotalView)) {
            parent = parent.getParent();
        }
        return (CalendarTotalView) parent;
    }
}
