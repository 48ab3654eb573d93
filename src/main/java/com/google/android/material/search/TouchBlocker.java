package com.google.android.material.search;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that takes every touch, picked by the index. 1: the prize draw's winners list
 * is not scrolled by hand.
 */
public class TouchBlocker implements View.OnTouchListener {

    public final int index;

    public TouchBlocker(int index) {
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return index == 1;
    }
}
