package app.baf.com.quavirio.utils;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Every override only delegates to AppBarLayout.Behavior, except k, which returns false without
 * consulting super.
 */
public class AppBarBehavior extends AppBarLayout.Behavior {
    public AppBarBehavior() {
    }

    /**
     * CoordinatorLayout builds behaviors named in a layout's app:layout_behavior through this
     * (Context, AttributeSet) constructor. Removing it breaks inflation from XML.
     */
    public AppBarBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void B(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.B(coordinatorLayout, abl, target, type);
    }

    @Override
    public boolean C(CoordinatorLayout coordinatorLayout, AppBarLayout abl, MotionEvent event) {
        return super.C(coordinatorLayout, abl, event);
    }

    /**
     * Always false, whatever the event. Delegating to super here would bring back the parent
     * class's handling.
     */
    @Override
    public boolean k(CoordinatorLayout coordinatorLayout, AppBarLayout abl, MotionEvent event) {

        return false;
    }

    @Override
    public boolean l(CoordinatorLayout coordinatorLayout, AppBarLayout abl, int direction) {
        return super.l(coordinatorLayout, abl, direction);
    }

    @Override
    public boolean n(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        return super.n(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean o(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY) {
        return super.o(coordinatorLayout, abl, target, velocityX, velocityY);
    }

    @Override
    public void q(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.q(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }

    @Override
    public void s(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.s(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    @Override
    public void u(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        super.u(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean z(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return super.z(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes, type);
    }
}
