/*
 * Gives every item half the spacing on each side, so two neighbouring items are separated by the
 * full value while items at the outer edges get only half.
 */
package app.baf.com.quavirio.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around each item of a grid (px).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int horizontal;
    public int vertical;

    public SpaceItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: horizontal 20 and vertical 11 give 10px left and right and 5px top and bottom.
        // Integer division drops the odd pixel, so the vertical gap between rows is 10, not 11.
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2);
    }
}
