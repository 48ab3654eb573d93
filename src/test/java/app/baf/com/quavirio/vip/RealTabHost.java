package app.baf.com.quavirio.vip;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own framework code under Robolectric. The default shadow calls the tab
 * listener again when the current tab is selected, which a device does not, and the coupon
 * screen's listener selects its tab again.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab specs with their own indicator and content, as the real TabHost reads them. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
