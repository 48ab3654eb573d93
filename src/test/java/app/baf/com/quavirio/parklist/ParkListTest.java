/*
 * Robolectric tests of ParkListActivity on a fixed phone-sized screen with native graphics, so
 * rows are really measured and laid out. Each expectation is taken from the same server endpoint
 * the activity uses, queried through serverParks with matching station and filter pairs, and not
 * from hard-coded park data. Tests open the list through open and read rows through title, which
 * forces a layout before it reads a view holder.
 */
package app.baf.com.quavirio.parklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.FourthVersion.parkList.ParkListActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.Ui;

/** The older park list of a station, opened as the search opens it on a phone's screen: its parks, filters, sorting and empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParkListTest {

    /**
     * city_id is always 1. The caller picks the station, the screen title and the site.
     */
    static ParkListActivity open(String stationId, String title, String siteId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkListActivity.class)
                .putExtra("terminalTitle", title).putExtra("station_id", stationId)
                .putExtra("city_id", "1").putExtra("site_id", siteId);
        // visible() attaches the window, which the list needs before it can lay out rows.
        ParkListActivity activity = Robolectric.buildActivity(ParkListActivity.class, intent).setup().visible().get();
        // The await on the veil over the list being lifted means the first page of parks has been
        // handled before the test reads it.
        Backend.await(() -> !activity.recyclerFrameView.isVeiled);
        return activity;
    }

    static JSONArray serverParks(String stationId, String... filters) throws Exception {
        // The request is made of key/value strings: six fixed entries, then the filters. For
        // example, filters is_official_park,1 give an array of eight, so filters must come in
        // pairs.
        String[] pairs = new String[6 + filters.length];
        System.arraycopy(new String[]{"city_id", "1", "site_id", "1", "station_id", stationId}, 0, pairs, 0, 6);
        System.arraycopy(filters, 0, pairs, 6, filters.length);
        // site_id is fixed at 1 in this query, which fits station 11, the only station these tests
        // query.
        return Backend.call(new OkHttpClient(), "apiv2/parkV2/get_parking_lot_list", pairs).getJSONObject("data").getJSONArray("park_list");
    }

    static String title(RecyclerView list, int position) {
        // Measuring at exactly 1080 by 4000 pixels and then laying out makes the list bind the
        // rows that fit. findViewHolderForAdapterPosition returns null for a row that is not
        // bound, which would fail here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void aStationsParksAreListedAndATapOpensThePark() throws Exception {
        Backend.start();
        ParkListActivity activity = open("11", "北京首都国际机场", "1");
        assertEquals("北京首都国际机场", activity.titleText.getText().toString());
        assertEquals(View.VISIBLE, activity.button4.getVisibility());
        JSONArray parks = serverParks("11");
        RecyclerView list = activity.recyclerFrameView.getRecyclerView();
        assertEquals(parks.length(), list.getAdapter().getItemCount());
        // The await lasts until the first server park's title appears in the list, since rows may
        // be bound after the count is already right.
        Backend.await(() -> Ui.find(list, parks.optJSONObject(0).optString("map_title")) != null);
        assertEquals(parks.getJSONObject(0).getString("map_title"), title(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(parks.getJSONObject(0).getString("map_id"), next.getStringExtra("parkID"));
    }

    @Test
    public void aFilterChipAndThePriceSortReloadTheList() throws Exception {
        Backend.start();
        ParkListActivity activity = open("11", "北京首都国际机场", "1");
        RecyclerView list = activity.recyclerFrameView.getRecyclerView();

        // 官方车场: only the official parks, and a second tap gives all of them back.
        activity.button3.performClick();
        JSONArray official = serverParks("11", "is_official_park", "1");
        // Both the lifted veil and the official count are required, so a stale full list still on
        // screen does not pass.
        Backend.await(() -> !activity.recyclerFrameView.isVeiled && list.getAdapter().getItemCount() == official.length());
        assertTrue(activity.button3.isSelected());
        // A second tap on the same chip clears the filter, and the list must return to the
        // server's full count.
        activity.button3.performClick();
        int all = serverParks("11").length();
        Backend.await(() -> !activity.recyclerFrameView.isVeiled && list.getAdapter().getItemCount() == all);

        // Price: cheapest first.
        activity.filterView.priceLayout.performClick();
        // The expected first row is whatever the server puts first when sorting by average_price
        // ascending.
        JSONObject cheapest = serverParks("11", "map_sort_type", "average_price", "sort", "asc").getJSONObject(0);
        Backend.await(() -> title(list, 0).equals(cheapest.optString("map_title")));
        // The query object must record the chosen sort, because the next reload sends it again.
        assertEquals("average_price", activity.parkQuery.mapSortType);
        assertEquals("asc", activity.parkQuery.sort);
    }

    @Test
    public void aStationWithNoParksShowsTheEmptyState() throws Exception {
        Backend.start();
        // Station 14 on site 2 has no parks, so the empty view replaces the refresh layout and
        // button4 is hidden.
        ParkListActivity activity = open("14", "北京西站", "2");
        assertEquals(View.VISIBLE, activity.noCarView.getVisibility());
        assertEquals(View.GONE, activity.refreshLayout.getVisibility());
        assertEquals(View.GONE, activity.button4.getVisibility());
        // The empty view's other button finishes the activity.
        activity.noCarView.otherButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
