/*
 * A row container that takes every touch event itself, so its children receive none. It reports a
 * tap to clickListener when the finger lifts within touchSlop of where it went down.
 */
package app.baf.com.quavirio.weiget.calendarList.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import listener.ContactClickListener;

public class FlipperItemChildLinearLayout extends LinearLayout {

    /**
     * Notified on a tap; if null, taps are ignored.
     */
    public ContactClickListener clickListener;
    public float downRawX;
    public float downRawY;
    /**
     * Tap threshold in pixels, fixed at construction.
     */
    public final float touchSlop;

    public FlipperItemChildLinearLayout(Context context) {
        super(context);
        touchSlop = computeTouchSlop();
    }

    public FlipperItemChildLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = computeTouchSlop();
    }

    public FlipperItemChildLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = computeTouchSlop();
    }


    /**
     * Five density-independent pixels rounded up; at density 3 this is ceil(15.5) = 16.
     */
    public final int computeTouchSlop() {
        final float density = getContext().getResources().getDisplayMetrics().density;
        int touchSlop = (int) Math.ceil(5 * density + 0.5f);
        return touchSlop;
    }

    /**
     * 拦截所有触摸事件，抬起时位移小于阈值则视为点击
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true on the down event keeps the gesture's later events coming here.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates, so moving this row during a swipe does not change the
            // distance measured.
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float X = ev.getRawX();// 记录移动后的位置
            float Y = ev.getRawY();
            if (clickListener != null) {
                // Both axes must move less than touchSlop for the release to count as a tap.
                boolean isClicked = Math.abs(downRawX - X) < touchSlop
                        && Math.abs(downRawY - Y) < touchSlop;
                if (isClicked) {
                    clickListener.onClick(this);
                }
            }
        }
        // Move, cancel and other events are consumed without action, and super is never called.
        return true;
    }
}
