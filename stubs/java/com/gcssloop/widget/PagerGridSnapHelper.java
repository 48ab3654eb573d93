// Stand-in for gcssloop PagerGridSnapHelper: settles a PagerGridLayoutManager on whole pages.
package com.gcssloop.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class PagerGridSnapHelper extends SnapHelper {

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
            int page = manager.getPosition(targetView) / manager.itemsPerPage();
            int distance = page * manager.pageLength() - manager.getOffset();
            out[manager.canScrollHorizontally() ? 0 : 1] = distance;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return null;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int length = manager.pageLength();
        if (length <= 0 || manager.getItemCount() == 0) {
            return null;
        }
        int page = (manager.getOffset() + length / 2) / length;
        return manager.findViewByPosition(page * manager.itemsPerPage());
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager manager = (PagerGridLayoutManager) layoutManager;
        int length = manager.pageLength();
        if (length <= 0 || manager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = manager.canScrollHorizontally() ? velocityX : velocityY;
        int page = manager.getOffset() / length;
        // Any forward velocity moves on a page here; the library turns pages only when the fling
        // speed passes a threshold.
        if (velocity > 0) {
            page++;
        }
        page = Math.max(0, Math.min(page, manager.totalPages() - 1));
        return page * manager.itemsPerPage();
    }
}
