/*
 * Moves the calendar flipper's two pages on each animation frame: the current page follows the
 * animated value, and the other page stays one viewWidth beside it. On the last frame, kind 0
 * first switches to the neighbour page, and then either kind resets the pages.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.View;

import app.baf.com.quavirio.weiget.calendarList.calendar.CalendarViewFlipper;

/**
 * 日历左右翻页的动画：当前页随动画值移动，相邻页紧贴在旁。kind 0 翻页（结束时换到相邻页），
 * kind 1 回弹（结束时相邻页藏起）。
 */
public class SwipeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CalendarViewFlipper host;
    public final boolean isNext;
    public final int kind;

    public SwipeAnimatorUpdateListener(CalendarViewFlipper host, boolean isNext, int kind) {
        this.host = host;
        this.isNext = isNext;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        View current = host.getCurrentView();
        View other = host.getOtherView();
        // Example: with viewWidth 1080 and isNext, the value -540 puts the current page at -540
        // and the next page at 540.
        current.setTranslationX(value);
        // 相邻页在右（下一页）或在左（上一页）
        other.setTranslationX(isNext ? value + host.viewWidth : value - host.viewWidth);
        // Only the final frame, at fraction 1, goes on to switch pages and reset them.
        if (animation.getAnimatedFraction() < 1f) {
            return;
        }
        if (kind == 0) {
            if (isNext) {
                host.showNext();
            } else {
                host.showPrevious();
            }
        }
        // 换页后的当前页回到原位，另一页藏到右侧屏外
        host.getCurrentView().setTranslationX(0);
        host.getCurrentView().setVisibility(View.VISIBLE);
        host.getOtherView().setTranslationX(host.getResources().getDisplayMetrics().widthPixels);
        host.getOtherView().setVisibility(View.INVISIBLE);
    }
}
