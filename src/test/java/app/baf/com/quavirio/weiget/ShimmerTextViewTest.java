/*
 * Tests that a ShimmerTextView's shimmer animator is running while it is loading, both when
 * loading is set before the view is first measured and after the view is removed from its parent
 * and added back.
 */
package app.baf.com.quavirio.weiget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The grey loading placeholder of a text: its light band moves for as long as it loads. */
@RunWith(RobolectricTestRunner.class)
public class ShimmerTextViewTest {

    static boolean shimmering(ShimmerTextView text) {
        // The animator is null until a shimmer has started.
        return text.shimmerAnimator != null && text.shimmerAnimator.isRunning();
    }

    static void measure(View view) {
        // Forces an exact 300 by 40 size, so the view has a nonzero area to shimmer over.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
    }

    @Test
    public void loadingAskedForBeforeTheFirstMeasureShimmersOnceMeasured() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShimmerTextView text = new ShimmerTextView(host);
        text.setLoading(true);
        measure(text);
        assertTrue(shimmering(text));
    }

    @Test
    public void aLoadingViewShimmersAgainWhenReattached() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(host);
        host.setContentView(list);
        ShimmerTextView text = new ShimmerTextView(host);
        list.addView(text);
        measure(text);
        text.setLoading(true);
        // Detaching and reattaching the view must leave the shimmer running.
        list.removeView(text);
        list.addView(text);
        assertTrue(shimmering(text));
    }
}
