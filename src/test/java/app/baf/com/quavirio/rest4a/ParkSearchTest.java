/*
 * Opens the official-parks list and the home search screen against the test server. It checks
 * which rows are listed and which screen, with which id, a tap on a row starts. row() lays a
 * RecyclerView out before fetching a holder, and text() reads a row's title through it. search()
 * opens a fresh search screen and returns only once its hot lists are filled. The search test
 * clears stored history first, picks a park and a station, then opens a second search screen to
 * see both come back as history.
 */
package app.baf.com.quavirio.rest4a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import a5.JsonItemAdapter;
import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.home2.HomeSearchActivity;
import app.baf.com.quavirio.FourthVersion.official.OfficialActivity;
import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.FourthVersion.parkList.ParkListActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.Ui;
import prefs.PrefsUtil;

/** Finding a park: the official parks' list, and the search by name with its history. */
@RunWith(RobolectricTestRunner.class)
public class ParkSearchTest {

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // RecyclerView creates holders only during layout, and Robolectric performs none, so each
        // call lays the list out at 1080 by 4000 pixels first. A position outside that area gives
        // null, and the caller's itemView access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void officialParksAreListedAndATapOpensThePark() throws Exception {
        Backend.start();
        OfficialActivity activity = Robolectric.buildActivity(OfficialActivity.class).setup().get();
        Backend.await(() -> activity.recyclerView.getAdapter() != null);
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        // The adapter's own JSONArray is the reference, so the row is compared with the data it
        // was bound to, not with fixed text.
        JSONArray parks = ((JsonItemAdapter) activity.recyclerView.getAdapter()).data;
        assertEquals(parks.optJSONObject(2).optString("map_title"), text(activity.recyclerView, 2));

        row(activity.recyclerView, 2).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkDescriptionActivity.class.getName(), next.getComponent().getClassName());
        // The park's map_id travels as the "parkID" extra.
        assertEquals(parks.optJSONObject(2).optString("map_id"), next.getStringExtra("parkID"));
    }

    private HomeSearchActivity search() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class)
                .putExtra("city_id", "1").putExtra("site_id", "1");
        // visible() attaches the window. Without it, the isShown() check at the end would pass
        // only because nothing is attached.
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().visible().get();
        // Both adapters are set only once the server answers. The next wait then looks for named
        // rows inside them.
        Backend.await(() -> activity.hotList.getAdapter() != null && activity.hotVeilView.getRecyclerView().getAdapter() != null);
        // The city's airports and its most booked parks show on the screen.
        Backend.await(() -> Ui.find(activity.hotList, "北京首都国际机场") != null
                && Ui.find(activity.hotVeilView, "首都机场A区停车场") != null);
        return activity;
    }

    @Test
    public void aKeywordFindsStationsAndParksAndAPickedParkIsRemembered() throws Exception {
        Backend.start();
        // An empty saved list makes the history section start hidden.
        PrefsUtil.put(RuntimeEnvironment.getApplication(), "search_park_list", "");
        HomeSearchActivity activity = search();
        // The city's airports, and the parks the city books most.
        assertEquals("北京首都国际机场", text(activity.hotList, 0));
        assertEquals(View.GONE, activity.historyLayout.getVisibility());

        EditText input = activity.findViewById(R.id.editText);
        input.setText("大兴");
        // Setting the text starts the search, and the result adapter appears once its reply
        // arrives.
        Backend.await(() -> activity.resultList.getAdapter() != null);
        RecyclerView results = activity.resultList;
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("北京大兴国际机场", text(results, 0));
        // Row 0 is a station, marked by its type label; row 1 is a park.
        assertEquals("站点", ((TextView) row(results, 0).itemView.findViewById(R.id.tvType)).getText().toString());

        // The park: its description opens.
        row(results, 1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkDescriptionActivity.class.getName(), next.getComponent().getClassName());
        // A park row opens the park's description with its id under "parkID".
        assertEquals("3", next.getStringExtra("parkID"));
        // The station: its park list opens.
        row(results, 0).itemView.performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkListActivity.class.getName(), next.getComponent().getClassName());
        // A station row opens the station's park list, with its id under "station_id" instead.
        assertEquals("12", next.getStringExtra("station_id"));

        // Both are the history the next search shows.
        HomeSearchActivity again = search();
        assertEquals(View.VISIBLE, again.historyLayout.getVisibility());
        // Each tap added one entry, so the two picks give two rows.
        assertEquals(2, again.historyList.getAdapter().getItemCount());
        Ui.tap(again, "清除缓存");
        assertEquals(View.GONE, again.historyLayout.getVisibility());
        assertFalse(again.historyList.isShown());
        // Clearing removes the stored list altogether, so it reads back null rather than empty.
        assertEquals(null, PrefsUtil.getSearchParkList(again));
    }
}
