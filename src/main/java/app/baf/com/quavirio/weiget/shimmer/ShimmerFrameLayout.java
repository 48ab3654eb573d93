/*
 * Keeps a started flag and, while it is set, paints the shimmer's baseColor as a plain background;
 * no animation is drawn here. startShimmer and stopShimmer toggle the flag and the background
 * together. setShimmer swaps the configuration and reapplies the colour only if the shimmer has
 * already started.
 */
package app.baf.com.quavirio.weiget.shimmer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import shimmer.Shimmer;

/**
 * A frame that shows its children on the shimmer's base colour while the shimmer runs.
 */
public class ShimmerFrameLayout extends FrameLayout {

    public Shimmer shimmer = new Shimmer();
    public boolean started = false;

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShimmer(Shimmer shimmer) {
        this.shimmer = shimmer;
        // If the shimmer has not started, the background is cleared; a colour set before
        // startShimmer appears only once start is called.
        setBackground(started ? new ColorDrawable(shimmer.baseColor) : null);
    }

    public void startShimmer() {
        started = true;
        setBackground(new ColorDrawable(shimmer.baseColor));
    }

    public void stopShimmer() {
        started = false;
        setBackground(null);
    }

    public boolean isShimmerStarted() {
        return started;
    }
}
