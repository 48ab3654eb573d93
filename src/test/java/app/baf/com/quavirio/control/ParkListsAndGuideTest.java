/*
 * Covers the city's park list, a terminal's park list used as a picker, and the guide pages, all
 * built in Robolectric. The city list must show its parks and start booking with the city id. The
 * terminal list must mark the already selected park and return the tapped one as an activity
 * result. The guide pager must have three pages, and its skip button must open the main menu.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.fragment.ImageViewFragment1;
import app.quavirio.bean.ParkBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The city's parks and a terminal's parks on the older screens, and the older guide pages. */
@RunWith(RobolectricTestRunner.class)
public class ParkListsAndGuideTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    public void aCitysParksLeadToBookingWithThatCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900140111");
        ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class).setup().get();
        ListView parks = list.findViewById(R.id.lv_list);
        // Laid-out rows are needed, not just an adapter, because the tap below looks inside the
        // first child view.
        Backend.await(() -> parks.getAdapter() != null && parks.getChildCount() > 0);
        assertTrue(Ui.texts(list).containsAll(List.of("首都机场A区停车场", "北京市顺义区机场南线A区停车场")));
        Ui.tap(parks.getChildAt(0), "预约");
        Intent booking = Ui.started(list);
        assertEquals(ParkActivity.class.getName(), booking.getComponent().getClassName());
        // Booking from a park row passes the city id "1" and finishes the list. Pressing back from
        // booking therefore doesn't return to the list.
        assertEquals("1", booking.getStringExtra("cityID"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void aTerminalsParksReturnTheChosenPark() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900140112");
        // The terminal and the currently chosen park arrive as extras. The row for park "1" is
        // expected to carry the selected mark.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkTerminalListActivity.class)
                .putExtra("terminalID", "101").putExtra("selectParkID", "1");
        ParkTerminalListActivity list = Robolectric.buildActivity(ParkTerminalListActivity.class, intent).setup().get();
        ListView parks = list.findViewById(R.id.lv_list);
        // More than one child means both rows are laid out. The adapter count is then checked to
        // be exactly two.
        Backend.await(() -> parks.getAdapter() != null && parks.getChildCount() > 1);
        assertEquals(2, parks.getAdapter().getCount());
        assertTrue(Ui.texts(parks).contains("已选择"));
        Ui.tap(list, "首都机场代泊中心");
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(list).getResultCode());
        Intent result = Shadows.shadowOf(list).getResultIntent();
        // Tapping the other park's title closes the list with RESULT_OK. The result carries the
        // new park id "2" and that park's serialized bean.
        assertEquals("2", result.getStringExtra("selectParkID"));
        assertEquals("首都机场代泊中心", ((ParkBean.DataBean) result.getSerializableExtra("dataBean")).getMapTitle());
    }

    @Test
    public void theGuidePagesSkipToTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        // Idling the main looper lets the pager settle on its last page. The fragment manager's
        // list is read only after that.
        ShadowLooper.idleMainLooper();
        ImageViewFragment1 first = (ImageViewFragment1) guide.getSupportFragmentManager().getFragments().get(0);
        // The skip control sits on the first page's fragment. It still leads to the main menu
        // while the pager shows the last page.
        first.getView().findViewById(R.id.tv_skip).performClick();
        assertEquals(MainMenuActivity.class.getName(), Ui.started(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
