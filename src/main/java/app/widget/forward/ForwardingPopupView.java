package app.widget.forward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a popup that ForwardingListener feeds with the touches of the popup's anchor:
 * the item under the finger shows pressed while it moves and is clicked when it lifts.
 */
public class ForwardingPopupView extends ListView {

    public View pressedChild;

    public ForwardingPopupView(Context context) {
        super(context);
    }

    public ForwardingPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param event a touch already in this list's coordinates
     * @return false once the gesture ends or leaves the tracked pointer, which stops forwarding
     */
    public boolean onForwardedEvent(MotionEvent event, int activePointerId) {
        boolean handled = true;
        boolean clearPressed = false;
        final int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                handled = false;
                break;
            case MotionEvent.ACTION_UP:
                handled = false;
                // 抬起时同移动一样找到手指下的条目，再点击它
            case MotionEvent.ACTION_MOVE: {
                final int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    handled = false;
                    break;
                }
                final int position = pointToPosition((int) event.getX(index), (int) event.getY(index));
                if (position == INVALID_POSITION) {
                    clearPressed = true;
                    break;
                }
                final View child = getChildAt(position - getFirstVisiblePosition());
                setPressedChild(child);
                handled = action != MotionEvent.ACTION_UP;
                if (action == MotionEvent.ACTION_UP) {
                    performItemClick(child, position, getItemIdAtPosition(position));
                }
                break;
            }
        }
        if (!handled || clearPressed) {
            setPressedChild(null);
        }
        return handled;
    }

    public final void setPressedChild(View child) {
        if (pressedChild != null && pressedChild != child) {
            pressedChild.setPressed(false);
        }
        pressedChild = child;
        if (child != null) {
            child.setPressed(true);
        }
    }
}
