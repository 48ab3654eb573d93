/*
 * Robolectric test of PrivilegeDescActivity2: the pager must open on the page given by the "index"
 * extra, and a tab tap must move the pager to that tab's page.
 */
package app.baf.com.quavirio.fourth2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.FourthVersion.vip.view.PrivilegeDescActivity2;

/** The member privilege pages: the page the intent names is shown, and a tab moves the pages. */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeDescTest {

    @Test
    public void opensThePrivilegeTheIntentNamesAndFollowsTheTabs() {
        Application app = RuntimeEnvironment.getApplication();
        // The "index" extra picks the page the pager starts on.
        Intent intent = new Intent(app, PrivilegeDescActivity2.class).putExtra("index", 3);
        PrivilegeDescActivity2 activity = Robolectric.buildActivity(PrivilegeDescActivity2.class, intent).setup().get();

        assertEquals(8, activity.viewPager.getAdapter().getCount());
        assertEquals(3, activity.viewPager.getCurrentItem());
        // The tab layout's first child is the strip that holds one tab view per page, in page
        // order.
        ViewGroup tabs = (ViewGroup) activity.slidingTabLayout.getChildAt(0);
        assertEquals("代泊优惠券", ((TextView) tabs.getChildAt(3)).getText().toString());
        // Tapping the seventh tab, at index 6, must move the pager to page 6.
        tabs.getChildAt(6).performClick();
        assertEquals(6, activity.viewPager.getCurrentItem());
    }
}
