/*
 * Reacts when a calendar animation ends, and kind decides how host is cast. For kind 0 the host is
 * a CalendarSelectNewView whose current flipper page switches to mode 2. For kind 1 the host is a
 * CalendarSwitchView whose tabs are recoloured, and the current calendar page is brought into the
 * switch's mode.
 */
package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.calendarList.calendar.CalendarSelectNewView;
import app.baf.com.quavirio.weiget.calendarList.calendar.CalendarSwitchView;
import app.baf.com.quavirio.weiget.calendarList.calendar.CalendarTotalView;
import app.baf.com.quavirio.weiget.calendarList.calendar.ViewFlipperItemView;

/**
 * 日历动画结束，构造参数选分支：0 底部列表落下完毕，日历改按月显示；1 切换条滑动完毕，选中的标签变白字，日历当前页按切换条的模式显示。
 */
public class CalendarAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Typed as Object because the two kinds take different views; a host of the wrong class throws
     * ClassCastException when the animation ends.
     */
    public final Object host;
    public final int kind;

    public CalendarAnimatorListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                ((ViewFlipperItemView) ((CalendarSelectNewView) host).flipper.getCurrentView()).showMode(2);
                break;
            case 1:
                CalendarSwitchView switchView = (CalendarSwitchView) host;
                int tips = switchView.getResources().getColor(R.color.color_tips);
                // Mode 1 whitens weekTab and mode 2 whitens monthTab, while the other tab takes
                // color_tips.
                switchView.weekTab.setTextColor(switchView.mode == 1 ? Color.WHITE : tips);
                switchView.monthTab.setTextColor(switchView.mode == 2 ? Color.WHITE : tips);
                // 日历总视图里：当前页按切换条的模式重画
                CalendarTotalView totalView = SwitchClickListener.totalViewOf(switchView);
                // When no total view is found, only the tabs change.
                if (totalView != null) {
                    ViewFlipperItemView item = (ViewFlipperItemView) totalView.selectView.flipper.getCurrentView();
                    // Pages without a currentCalendar are skipped, and a page already in the
                    // switch's mode is not redrawn.
                    if (item.currentCalendar != null && item.mode != switchView.mode) {
                        item.showMode(switchView.mode);
                    }
                }
                break;
            default:
                break;
        }
    }
}
