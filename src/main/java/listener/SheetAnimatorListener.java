/*
 * Runs when the bottom sheet's animation ends and, only for a raise, switches the calendar page on
 * screen into week mode.
 */
package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.baf.com.quavirio.weiget.calendarList.calendar.CalendarSelectNewView;
import app.baf.com.quavirio.weiget.calendarList.calendar.ViewFlipperItemView;

/**
 * 底部列表升起完毕：isShow 时日历改按周显示（所选日期的那一周）；否则列表只是回到原位，显示不变。
 */
public class SheetAnimatorListener extends AnimatorListenerAdapter {

    public final CalendarSelectNewView host;
    public final boolean isShow;

    public SheetAnimatorListener(CalendarSelectNewView host, boolean isShow) {
        this.host = host;
        this.isShow = isShow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Mode 1 is week display; it is applied to the flipper's current page only, so other pages
        // keep their mode until they are shown.
        if (isShow) {
            ((ViewFlipperItemView) host.flipper.getCurrentView()).showMode(1);
        }
    }
}
