/*
 * Attaches to an AppBarLayout inside a CoordinatorLayout and keeps the stock scroll, fling and
 * layout handling of AppBarLayout.Behavior by forwarding those callbacks unchanged. The intercept
 * stage always answers false, so the behavior never claims a gesture before the child views see
 * it. As a result, base drag handling that would start from interception does not take over
 * touches on the bar. Collapsing and expanding still follow nested scrolling from a scrolling
 * sibling.
 */
package app.baf.com.quavirio.utils;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Every override only delegates to AppBarLayout.Behavior, except onInterceptTouchEvent, which returns false without
 * consulting super.
 */
public class AppBarBehavior extends AppBarLayout.Behavior {
    /**
     * Used when the behavior is created in code and set on the layout params.
     */
    public AppBarBehavior() {
    }

    /**
     * Needed when the behavior is named in a layout_behavior attribute, since CoordinatorLayout
     * instantiates it reflectively with a Context and an AttributeSet.
     */
    public AppBarBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout abl, MotionEvent event) {
        return super.onTouchEvent(coordinatorLayout, abl, event);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout abl, MotionEvent event) {

        // Returning false means CoordinatorLayout does not hand the rest of this gesture's events
        // to this behavior through interception.
        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, AppBarLayout abl, int direction) {
        return super.onLayoutChild(coordinatorLayout, abl, direction);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, abl, target, velocityX, velocityY);
    }

    /**
     * This and the other nested-scroll callbacks pass every argument through, including the
     * consumed array that the base class fills in to report how much scroll the app bar used.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return super.onStartNestedScroll(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes, type);
    }
}
