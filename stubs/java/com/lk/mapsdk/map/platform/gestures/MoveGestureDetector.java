// Stand-in for the map SDK's move gesture detector: reports a drag once the pointers have moved
// past the touch slop, then every move, then its end.
package com.lk.mapsdk.map.platform.gestures;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MoveGestureDetector {

    public interface OnMoveGestureListener {
        boolean onMoveBegin(MoveGestureDetector detector);

        boolean onMove(MoveGestureDetector detector, float distanceX, float distanceY);

        void onMoveEnd(MoveGestureDetector detector, float velocityX, float velocityY);
    }

    public final float touchSlop;
    public OnMoveGestureListener listener;
    public final List<MoveDistancesObject> moveObjects = new ArrayList<>();
    public final PointF focalPoint = new PointF();
    public boolean inProgress;

    public MoveGestureDetector(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PointF getFocalPoint() {
        return focalPoint;
    }

    public int getPointersCount() {
        return moveObjects.size();
    }

    public MoveDistancesObject getMoveObject(int index) {
        return moveObjects.get(index);
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP) {
            // 手指数变化时重新记录起点
            moveObjects.clear();
            for (int i = 0; i < event.getPointerCount(); i++) {
                if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
                    continue;
                }
                moveObjects.add(new MoveDistancesObject(event.getX(i), event.getY(i)));
            }
            updateFocalPoint();
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && !moveObjects.isEmpty()) {
            for (int i = 0; i < moveObjects.size() && i < event.getPointerCount(); i++) {
                moveObjects.get(i).addNewPosition(event.getX(i), event.getY(i));
            }
            PointF previous = new PointF(focalPoint.x, focalPoint.y);
            updateFocalPoint();
            if (!inProgress) {
                MoveDistancesObject first = moveObjects.get(0);
                float dx = first.currX - first.initialX;
                float dy = first.currY - first.initialY;
                if (Math.hypot(dx, dy) < touchSlop) {
                    return false;
                }
                inProgress = listener != null && listener.onMoveBegin(this);
                return inProgress;
            }
            return listener.onMove(this, previous.x - focalPoint.x, previous.y - focalPoint.y);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean wasInProgress = inProgress;
            inProgress = false;
            if (wasInProgress && listener != null) {
                // Velocity is passed as 0, 0 in this stub, while the SDK's detector reports the
                // velocity measured over the gesture, so code that reacts to a fling in onMoveEnd
                // sees no motion here.
                listener.onMoveEnd(this, 0, 0);
            }
            moveObjects.clear();
            return wasInProgress;
        }
        return false;
    }

    private void updateFocalPoint() {
        float x = 0;
        float y = 0;
        for (MoveDistancesObject object : moveObjects) {
            x += object.currX;
            y += object.currY;
        }
        int count = Math.max(1, moveObjects.size());
        focalPoint.set(x / count, y / count);
    }
}
