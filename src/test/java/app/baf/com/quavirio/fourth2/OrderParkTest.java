/*
 * Robolectric tests of the park picker fragment hosted by OrderParkActivity and ParkList3Activity,
 * run against the local backend. Each test opens an activity, takes the ParkListFragment from
 * R.id.framelayout and waits for its first park adapter. It then checks the chosen station and
 * region and the park rows. Reloads are detected by waiting for the fragment to replace its
 * adapter object, so a sort or region change must build a new adapter.
 */
package app.baf.com.quavirio.fourth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.parkList2.OrderParkActivity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkList3Activity;
import app.baf.com.quavirio.R;
import app.util.UserPrefs;
import parklist.ParkListFragment;

/** Choosing a park by site type and station, sorted by price, valet parks only, and in a given city. */
@RunWith(RobolectricTestRunner.class)
public class OrderParkTest {

    /**
     * Starts the backend, sets the user's city to "1", opens the picker on index 0 and returns the
     * fragment. It waits for the first load to finish, because parkAdapter stays null until then.
     * The help flag asks for valet parks only.
     */
    private ParkListFragment open(boolean help) throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.getInstance().setCityId(app, "1");
        Intent intent = new Intent(app, OrderParkActivity.class).putExtra("index", 0).putExtra("help", help);
        OrderParkActivity activity = Robolectric.buildActivity(OrderParkActivity.class, intent).setup().get();
        ParkListFragment fragment = (ParkListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        Backend.await(() -> fragment.parkAdapter != null);
        return fragment;
    }

    @Test
    public void listsTheFirstStationsParksAndSortsThemByPrice() throws Exception {
        ParkListFragment fragment = open(false);
        assertTrue(fragment.stationJson.optBoolean("isCheck"));
        // The region that is selected first must be the first entry of the left-hand list.
        assertEquals(fragment.leftView.data.optJSONObject(0).optString("id"), fragment.regionJson.optString("id"));
        // More than one row is needed, or the order check below would pass on a list that has
        // nothing to compare.
        assertTrue(fragment.parkAdapter.getItemCount() > 1);

        // Price ascending: the cheapest first.
        Object before = fragment.parkAdapter;
        fragment.filterView.priceView.performClick();
        // Compares references, not contents, so this wait ends only when the price tap has
        // produced a new adapter.
        Backend.await(() -> fragment.parkAdapter != before);
        assertEquals("asc", fragment.sort);
        JSONArray parks = fragment.parkAdapter.data;
        // Compares each row with the one before it. For example, prices 10, 15, 15 pass, and 15,
        // 10 fails.
        for (int i = 1; i < parks.length(); i++) {
            assertTrue(price(parks, i - 1) <= price(parks, i));
        }
    }

    @Test
    public void valetChoiceListsOnlyParksWithValetService() throws Exception {
        ParkListFragment fragment = open(true);
        JSONArray parks = fragment.parkAdapter.data;
        assertTrue(parks.length() > 0);
        for (int i = 0; i < parks.length(); i++) {
            assertTrue(parks.optJSONObject(i).optString("map_service_type").contains("help"));
        }
        assertEquals(View.GONE, fragment.noCarView.getVisibility());

        // Daxing has only a self-park lot: nothing to choose, and the notice says so.
        Object before = fragment.parkAdapter;
        // Simulates a tap on the second region of the left list, handing the view its row data.
        fragment.leftView.onItemClick(1, fragment.leftView.data.optJSONObject(1));
        Backend.await(() -> fragment.parkAdapter != before);
        assertEquals("北京大兴国际机场", fragment.regionJson.optString("title"));
        assertEquals(0, fragment.parkAdapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.noCarView.getVisibility());
        assertEquals("暂未开通，敬请期待", fragment.noCarView.titleText.getText().toString());
    }

    @Test
    public void cityParkListOpensOnTheSiteTypeItIsGiven() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Shanghai's rail station, whatever city the user picked.
        UserPrefs.getInstance().setCityId(app, "1");
        // The intent's city_id "2" wins over the stored city "1". site_id 2 chooses the site type
        // the list opens on.
        Intent intent = new Intent(app, ParkList3Activity.class).putExtra("city_id", "2").putExtra("site_id", 2)
                .putExtra("cityTitle", "上海");
        ParkList3Activity activity = Robolectric.buildActivity(ParkList3Activity.class, intent).setup().get();
        ParkListFragment fragment = (ParkListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        Backend.await(() -> fragment.parkAdapter != null);
        assertEquals("高铁站", fragment.stationJson.optString("title"));
        assertEquals("上海虹桥站", fragment.regionJson.optString("title"));
        assertEquals(0, fragment.parkAdapter.getItemCount());
    }

    /**
     * Keeps the leading number of map_price by cutting everything from the first character that is
     * neither a digit nor a dot. For example, "15.5元/天" becomes "15.5". A price that starts with
     * another character leaves "", and parseFloat then throws NumberFormatException.
     */
    private static float price(JSONArray parks, int i) {
        return Float.parseFloat(parks.optJSONObject(i).optString("map_price").replaceAll("[^0-9.].*", ""));
    }
}
