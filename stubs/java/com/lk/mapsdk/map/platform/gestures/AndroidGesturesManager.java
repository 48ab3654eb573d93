// Stand-in for the map SDK's gesture manager: hands touch events to its move detector.
package com.lk.mapsdk.map.platform.gestures;

import android.content.Context;
import android.view.MotionEvent;

public class AndroidGesturesManager {

    public final MoveGestureDetector moveGestureDetector;

    public AndroidGesturesManager(Context context) {
        moveGestureDetector = new MoveGestureDetector(context);
    }

    public void setMoveGestureListener(MoveGestureDetector.OnMoveGestureListener listener) {
        moveGestureDetector.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return moveGestureDetector.onTouchEvent(event);
    }
}
