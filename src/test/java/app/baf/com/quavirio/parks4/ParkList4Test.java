/*
 * Tests ParkList4Activity, which lists one station's parks from its city, site and station ids. It
 * checks the title, the cheapest official price, sorting by price and opening ParkInfoActivity,
 * plus a station with no parks. open only builds the activity, so each test waits on items or the
 * no-park view itself. park() reads map_title from the raw JSON rows the activity holds in items.
 */
package app.baf.com.quavirio.parks4;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;

/** The park list of a station: its parks, their price order, a park's page, and a station without parks. */
@RunWith(RobolectricTestRunner.class)
public class ParkList4Test {

    static ParkList4Activity open(String cityId, String siteId, String stationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkList4Activity.class)
                .putExtra("city_id", cityId).putExtra("site_id", siteId).putExtra("station_id", stationId);
        return Robolectric.buildActivity(ParkList4Activity.class, intent).setup().get();
    }

    static String park(ParkList4Activity list, int i) {
        return ((JSONObject) list.items.get(i)).optString("map_title");
    }

    @Test
    public void listsTheStationsParksByPriceAndOpensOne() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13800000001");
        ParkList4Activity list = open("1", "1", "11");
        // Station 11 has two parks; the list is ready once items holds both.
        Backend.await(() -> list.items.size() == 2);
        assertEquals("北京首都国际机场", list.titleView.getText().toString());
        // The cheapest official park of the station, without the "¥ " before it.
        assertEquals("40", list.officialPriceView.getText().toString());

        // The price tab sorts cheapest first, a second tap dearest first.
        list.filterView.priceLayout.performClick();
        Backend.await(() -> list.items.size() == 2);
        assertEquals("首都机场A区停车场", park(list, 0));
        list.filterView.priceLayout.performClick();
        // The second tap reverses the order, so the wait lasts until the dearer park leads.
        Backend.await(() -> list.items.size() == 2 && park(list, 0).equals("首都机场代泊中心"));

        // A park opens its page.
        list.recyclerView.getRecyclerView().measure(0, 0);
        list.recyclerView.getRecyclerView().layout(0, 0, 1080, 1920);
        // After the descending sort, row 1 is 首都机场A区停车场, park id 1.
        list.recyclerView.getRecyclerView().getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ParkInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("parkID"));
    }

    @Test
    public void aStationWithoutParksShowsTheNoParkView() throws Exception {
        Backend.start();
        // Station 14, 北京西站, has no parks, and the no-park view is what signals the finished load.
        ParkList4Activity list = open("1", "2", "14");
        Backend.await(() -> list.noCarView.getVisibility() == View.VISIBLE);
        assertEquals("北京西站", list.titleView.getText().toString());
        assertEquals(0, list.items.size());
    }
}
