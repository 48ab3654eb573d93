/*
 * A RecyclerView layout manager that lays items out in one column. onLayoutChildren fills the
 * first screen from position 0. As the user scrolls, scrollVerticallyBy adds at most one view per
 * call at the edge being revealed, using the class's wrap-around rule, then shifts every child by
 * the travel and recycles children that have left the screen. Both flags are read on every call,
 * so a change to looping takes effect on the next scroll.
 */
package app.baf.com.quavirio.weiget.marqueereCyclerView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Steps through positions with wrap-around while looping is true. Past the last index p becomes 0,
 * and before index 0 it becomes getItemCount() - 1.
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Final and true, so scrollHorizontallyBy always returns 0 and scrollVerticallyBy and
     * onLayoutChildren take the vertical branches. The horizontal code only runs if this is changed.
     */
    public final boolean vertical = true;

    /**
     * When false, scrolling stops at the ends instead of wrapping, because travel is set to 0 once
     * the edge child is the first or the last position.
     */
    public boolean looping = true;

    public LooperLayoutManager() {
    }

    //设置每个item的LayoutParams
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Default params are wrap-content in both axes, so each item is measured at its own size
        // and placed from x 0 at that width, rather than stretched across the RecyclerView.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param dx        手指或者鼠标在屏幕上移动的距离(px)。
     *                  大于0时，手指或鼠标在屏幕上往左移动；
     *                  小于0时，手指或鼠标在屏幕上往右移动。
     * @param recycler  缓存池
     * @param state     RecyclerView的内部状态
     * @return          实际滑动的距离；纵向布局时直接return 0，
     * RecyclerView便不会进行横向滑动
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (vertical) return 0;

        int travel = dx;

        View anchor;
        View scrap = null;
        // Same steps as scrollVerticallyBy but along x: a positive dx reveals the right edge, and
        // the last child is the anchor.
        if (travel > 0) { // left scroll
            anchor = getChildAt(getChildCount() - 1);
            if (anchor != null) {
                int p = getPosition(anchor);
                if (anchor.getRight() < getWidth()) {
                    if (p == getItemCount() - 1) {
                        if (!looping) {
                            travel = 0;
                        } else {
                            p = 0;
                            scrap = recycler.getViewForPosition(p);
                        }
                    } else {
                        p++;
                        scrap = recycler.getViewForPosition(p);
                    }
                    if (scrap != null) {
                        addView(scrap);
                        measureChildWithMargins(scrap, 0, 0);
                        int width = getDecoratedMeasuredWidth(scrap);
                        int height = getDecoratedMeasuredHeight(scrap);
                        layoutDecoratedWithMargins(scrap, anchor.getRight(), 0, anchor.getRight() + width, height);
                    }
                }
            } else {
                travel = 0;
            }
        } else { // right scroll
            anchor = getChildAt(0);
            if (anchor != null) {
                int p = getPosition(anchor);
                // Empty branch: while the first child still extends left of x 0, nothing is added
                // and travel keeps dx.
                if (anchor.getLeft() < 0) {
                } else {
                    if (p == 0) {
                        if (!looping) {
                            travel = 0;
                        } else {
                            p = getItemCount() - 1;
                            scrap = recycler.getViewForPosition(p);
                        }
                    } else {
                        p--;
                        scrap = recycler.getViewForPosition(p);
                    }
                    if (scrap != null) {
                        addView(scrap, 0);
                        measureChildWithMargins(scrap, 0, 0);
                        int width = getDecoratedMeasuredWidth(scrap);
                        int height = getDecoratedMeasuredHeight(scrap);
                        layoutDecoratedWithMargins(scrap, anchor.getLeft() - width, 0, anchor.getLeft(), height);
                    } else {
                        travel = 0;
                    }
                }
            } else {
                travel = 0;
            }
        }

        if (travel != 0) {
            offsetChildrenHorizontal(travel * -1);// 根据view的平移量对移动的距离进行调整
            for (int i = 0; i < getChildCount(); i++) {// 依次遍历界面上显示的view
                View child = getChildAt(i);
                if (child == null) continue;
                // 是否完全移除开启手机屏幕之外的view
                if (dx > 0) {
                    if (child.getRight() < 0) {
                        removeAndRecycleView(child, recycler);
                    }
                } else {
                    if (child.getLeft() > getWidth()) {
                        removeAndRecycleView(child, recycler);
                    }
                }
            }
            return travel;
        }
        return 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!vertical) return 0;

        // travel starts as the requested distance and is set to 0 whenever the scroll is refused;
        // the value returned tells RecyclerView how far the content moved.
        int travel = dy;
        View anchor;
        View scrap = null;
        // A positive dy moves content up, so a new view may be needed at the bottom edge, and the
        // anchor is the last child.
        if (travel > 0) { // bottom scroll
            anchor = getChildAt(getChildCount() - 1);
            if (anchor != null) {
                int p = getPosition(anchor);
                // A view is fetched only when the anchor's bottom is already above the bottom
                // edge; otherwise the scroll goes ahead with the views already laid out. At most
                // one view is added per call, whatever the size of dy.
                if (anchor.getBottom() < getHeight()) {
                    // Example with 5 items, looping on and a height of 100: the anchor is position
                    // 4 with its bottom at 90, so position 0 is fetched and placed at top 90,
                    // directly below it.
                    if (p == getItemCount() - 1) {
                        if (!looping) {
                            travel = 0;
                        } else {
                            p = 0;
                            scrap = recycler.getViewForPosition(p);
                        }
                    } else {
                        p++;
                        scrap = recycler.getViewForPosition(p);
                    }
                    // scrap is null only when the anchor is the last position and looping is off,
                    // and travel is already 0 in that case.
                    if (scrap != null) {
                        addView(scrap);
                        measureChildWithMargins(scrap, 0, 0);
                        int width = getDecoratedMeasuredWidth(scrap);
                        int height = getDecoratedMeasuredHeight(scrap);
                        layoutDecoratedWithMargins(scrap, 0, anchor.getBottom(), width, anchor.getBottom() + height);
                    }
                }
            } else {
                // With no children attached there is nothing to anchor to, so the scroll is
                // refused.
                travel = 0;
            }
        } else { // top scroll
            anchor = getChildAt(0);
            if (anchor != null) {
                int p = getPosition(anchor);
                // Empty branch: while the first child still extends above the top edge, nothing is
                // added and travel keeps dy.
                if (anchor.getTop() < 0) {
                } else {
                    // At position 0 with looping on, the last position getItemCount() - 1 is fetched and
                    // placed above the anchor.
                    if (p == 0) {
                        if (!looping) {
                            travel = 0;
                        } else {
                            p = getItemCount() - 1;
                            scrap = recycler.getViewForPosition(p);
                        }
                    } else {
                        p--;
                        scrap = recycler.getViewForPosition(p);
                    }
                    if (scrap != null) {
                        addView(scrap, 0);
                        measureChildWithMargins(scrap, 0, 0);
                        int width = getDecoratedMeasuredWidth(scrap);
                        int height = getDecoratedMeasuredHeight(scrap);
                        layoutDecoratedWithMargins(scrap, 0, anchor.getTop() - height, width, anchor.getTop());
                    } else {
                        // Reached only at position 0 with looping off, where travel has already
                        // been set to 0.
                        travel = 0;
                    }
                }
            } else {
                travel = 0;
            }
        }

        // A zero travel skips the shifting and recycling and returns 0, so RecyclerView sees no
        // movement.
        if (travel != 0) {
            // Children move opposite to dy. For dy 30, every child shifts up by 30, so a child
            // with its bottom at 20 ends at -10 and is then recycled.
            offsetChildrenVertical(travel * -1);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == null) continue;

                // Only children past the edge the content moves away from are recycled: those
                // fully above the top when dy is positive, and those fully below the bottom when
                // it is negative.
                if (dy > 0) {
                    if (child.getBottom() < 0) {
                        removeAndRecycleView(child, recycler);
                    }
                } else {
                    if (child.getTop() > getHeight()) {
                        removeAndRecycleView(child, recycler);
                    }
                }
            }
            // The whole requested dy is reported as moved; it is never clipped to the space left.
            return travel;
        }

        return 0;
    }

    @Override
    public boolean canScrollHorizontally() {
        return !vertical;
    }

    @Override
    public boolean canScrollVertically() {
        return vertical;
    }

    // 该方法是RecyclerView在构造完成后进行初始化布局时调用的。
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() <= 0) return;// 没有数据return
        if (state.isPreLayout()) return;// 不支持预布局模式，直接return
        //这是整个关键的方法，循环遍历，对界面进行填充显示。
        int offset = 0;
        // 将已经添加的子View加入detach缓存
        detachAndScrapAttachedViews(recycler);
        // Items are added from position 0 onward, with offset as the running edge. If every item
        // fits, the loop ends after the last one, and no wrapped copy is added until a scroll.
        for (int i = 0; i < getItemCount(); i++) {
            // 调用RecyclerView的getViewForPosition()方法从Recycler缓存中获取一个View
            View scrap = recycler.getViewForPosition(i);
            addView(scrap);
            measureChildWithMargins(scrap, 0, 0);

            int width = getDecoratedMeasuredWidth(scrap);// 测量后获得该View的宽
            int height = getDecoratedMeasuredHeight(scrap);// 测量后获得该View的高

            if (vertical) { // vertical arrangement
                layoutDecoratedWithMargins(scrap, 0, offset, width, offset + height);
                offset += height;
            } else { // horizontal arrangement
                layoutDecoratedWithMargins(scrap, offset, 0, offset + width, height);
                offset += width;
            }

            /*
             * keep adding views until exceeding current bounds
             */
            if (vertical) {
                // Fills only until the bounds are passed. For example, with items 40 high and getHeight()
                // of 100, items land at 0, 40 and 80, and the loop ends at offset 120.
                if (offset > getHeight())
                    return;
            } else {
                if (offset > getWidth())
                    return;
            }
        }
    }
}
