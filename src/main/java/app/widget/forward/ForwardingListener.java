package app.widget.forward;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * Touch listener that forwards the touch events of a source view to the list
 * of an associated popup once a long press on the source view is detected.
 */
public abstract class ForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener
{
    /**
     * Touch slop in pixels for this display. A move that stays within this distance outside the
     * view still counts as inside.
     */
    public final float mTouchSlop;
    public final int mTapTimeout;
    public final int mLongPressTimeout;
    public final View mSource;

    /**
     * Shared scratch buffer for toScreenCoords and toViewCoords. Each call overwrites it, so the
     * two conversions must run one after the other on the same thread.
     */
    public final int[] mLocation = new int[2];

    /**
     * 长按事件
     */
    public Runnable mLongPressRunnable;

    /**
     * 禁止父类拦截事件
     */
    public Runnable mDisallowIntercept;

    /**
     * Set from the first pointer on ACTION_DOWN and reset to -1 on detach. Moves are tracked only
     * for this pointer.
     */
    public int mActivePointerId;

    /**
     * 是否转发给 Popup
     */
    public boolean mForwarding;

    /**
     * Constructs a new forwarding listener that will display the popup
     * anchored to the specified view.
     *
     * @param src the view which will receive touch events
     */
    public ForwardingListener(View src)
    {
        mSource = src;
        mSource.setLongClickable(true);
        mSource.addOnAttachStateChangeListener(this);
        mTouchSlop = ViewConfiguration.get(src.getContext()).getScaledTouchSlop();
        mTapTimeout = ViewConfiguration.getTapTimeout();
        // The average of the tap and long-press timeouts. For example, 100 ms and 500 ms give 300
        // ms. Whenever the tap timeout is shorter, this fires before the platform long-press
        // timeout.
        mLongPressTimeout = (mTapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    /**
     * @return the popup window containing the context menu
     */
    public abstract ShowableListMenu getPopup();

    /**
     * Called when forwarding would like to trigger a long-press on the source
     * view.
     *
     * @return true if source view triggered its long-press
     */
    public abstract boolean onForwardingStarted();

    /**
     * Called when forwarding would like to dismiss the popup window.
     *
     * @return true
     */
    public boolean dismissPopup()
    {
        // Should be safe to dismiss the popup if it's visible.
        final ShowableListMenu popup = getPopup();
        if(popup != null && popup.isShowing())
        {
            popup.dismiss();
        }
        // Always returns true, so `!dismissPopup()` in onTouch is always false and ends
        // forwarding.
        return true;
    }

    /**
     * Called when the forwarded touch events result in a long-click action on
     * the source view.
     */
    public void onLongPress()
    {
        clearCallbacks();

        final View src = mSource;
        if(!src.isEnabled() || src.isLongClickable())
        {
            // Ignore disabled views and views that handle long clicks themselves.
            return;
        }

        if(!onForwardingStarted())
        {
            return;
        }

        src.getParent().requestDisallowInterceptTouchEvent(true);

        // Make sure we cancel any ongoing source event stream.
        final long now = SystemClock.uptimeMillis();
        // A synthetic cancel at (0,0) makes the source drop its pressed state and any pending
        // click, because the popup now owns the gesture.
        final MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        src.onTouchEvent(e);
        e.recycle();

        mForwarding = true;
    }

    public final boolean forwardToPopup(MotionEvent srcEvent)
    {
        final View src = mSource;
        final ShowableListMenu popup = getPopup();
        if(popup == null || !popup.isShowing())
        {
            return false;
        }

        final ForwardingPopupView dst = (ForwardingPopupView) popup.getListView();
        if(dst == null || !dst.isShown())
        {
            return false;
        }

        // Convert event to destination-local coordinates.
        final MotionEvent dstEvent = MotionEvent.obtainNoHistory(srcEvent);
        // The order matters. The event goes from source-local to screen coordinates, then to
        // popup-local coordinates.
        toScreenCoords(src, dstEvent);
        toViewCoords(dst, dstEvent);

        // Forward converted event to popup window, tracking propagation.
        final boolean handled = dst.onForwardedEvent(dstEvent, mActivePointerId);
        dstEvent.recycle();

        // Always cancel forwarding when the popup returns false.
        final int action = srcEvent.getActionMasked();
        // UP and CANCEL end the gesture, so forwarding stops even when the popup handled the
        // event.
        final boolean keepForwarding = (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);

        // Forwarding continues only if the popup consumed the event and the gesture is still in
        // progress.
        return handled && keepForwarding;
    }

    public final boolean handleTouchEvent(MotionEvent srcEvent)
    {
        final View src = mSource;
        if(!src.isEnabled())
        {
            return false;
        }

        switch(srcEvent.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
        {
            // On ACTION_DOWN there is only one pointer, so index 0 is the one that started the
            // gesture.
            mActivePointerId = srcEvent.getPointerId(0);

            if(mDisallowIntercept == null)
            {
                mDisallowIntercept = new DisallowInterceptRunnable();
            }
            // Once the press outlasts the tap timeout, a scrolling parent can no longer take over
            // the gesture.
            src.postDelayed(mDisallowIntercept, mTapTimeout);

            if(mLongPressRunnable == null)
            {
                mLongPressRunnable = new LongPressRunnable();
            }
            src.postDelayed(mLongPressRunnable, mLongPressTimeout);
            break;
        }
       case MotionEvent.ACTION_MOVE:
        {
            final int activePointerIndex = srcEvent.findPointerIndex(mActivePointerId);
            // A negative index means the tracked pointer is no longer in this event, so the move
            // is ignored.
            if(activePointerIndex >= 0)
            {
                final float x = srcEvent.getX(activePointerIndex);
                final float y = srcEvent.getY(activePointerIndex);
                if(!isTouchInView(src, x, y, mTouchSlop))
                {
                    clearCallbacks();

                    // Don't let the parent intercept our events.
                    src.getParent().requestDisallowInterceptTouchEvent(true);

                    // Leaving the view plus slop cancels the pending long press. Returning true
                    // lets onTouch ask onForwardingStarted whether to start forwarding on a drag.
                    return true;
                }
            }
            break;
        }
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            clearCallbacks();
            break;
        }
        return false;
    }

    /**
     * Clears any pending timed actions.
     */
    public final void clearCallbacks()
    {
        if(mLongPressRunnable != null)
        {
            mSource.removeCallbacks(mLongPressRunnable);
        }

        if(mDisallowIntercept != null)
        {
            mSource.removeCallbacks(mDisallowIntercept);
        }
    }

    public final boolean toScreenCoords(View src, MotionEvent event)
    {
        final int[] location = mLocation;
        src.getLocationOnScreen(location);
        event.offsetLocation(location[0], location[1]);
        return true;
    }

    public final boolean toViewCoords(View dst, MotionEvent event)
    {
        final int[] location = mLocation;
        dst.getLocationOnScreen(location);
        event.offsetLocation(-location[0], -location[1]);
        return true;
    }

    @Override
    public boolean onTouch(View src, MotionEvent event)
    {
        // 是否由 onTouch 处理事件标志
        final boolean wasForwarding = mForwarding;
        final boolean forwarding;
        // While forwarding, a failed forward dismisses the popup and leaves forwarding false.
        if(wasForwarding)
        {
            // 转发失败时关闭弹窗。
            forwarding = forwardToPopup(event) || !dismissPopup();
        }
        else
        {
            // 设置是否转发标志。
            forwarding = handleTouchEvent(event) && onForwardingStarted();
            if(forwarding)
            {
                // Make sure we cancel any ongoing source event stream.
                final long now = SystemClock.uptimeMillis();
                final MotionEvent e = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                mSource.onTouchEvent(e);
                e.recycle();
            }
        }

        // 设置 ForwardingListener 事件是否处理操作;
        mForwarding = forwarding;
        // Also true on the event that ends forwarding, so the source never sees the rest of a
        // stream it was already sent a cancel for.
        return forwarding || wasForwarding;
    }

    public static boolean isTouchInView(View v, float x, float y, float touchSlop)
    {
        // Uses view-local coordinates. For a view 100 px wide with a slop of 8, x is inside for -8
        // <= x < 108.
        return x >= -touchSlop && y >= -touchSlop && x < v.getRight() - v.getLeft() + touchSlop && y < v.getBottom() - v.getTop() + touchSlop;
    }

    public class DisallowInterceptRunnable implements Runnable
    {
        @Override
        public void run()
        {
            final ViewParent parent = mSource.getParent();
            if(parent != null)
            {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    public class LongPressRunnable implements Runnable
    {
        @Override
        public void run()
        {
            onLongPress();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v)
    {}

    @Override
    public void onViewDetachedFromWindow(View v)
    {
        // Resets the gesture state so a reattached view starts idle.
        mForwarding = false;
        mActivePointerId = -1;
        if(mDisallowIntercept != null)
        {
            mSource.removeCallbacks(mDisallowIntercept);
        }
    }
}
