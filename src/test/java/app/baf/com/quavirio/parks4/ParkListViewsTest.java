/*
 * Tests three views of the park search screen, each built on a plain Activity. ParkListHistoryView
 * reads saved searches from PrefsUtil, ParkListHotView and ParkListZiMuView are fed JSON, and each
 * test checks the screen a tap starts. rows measures and lays out a list at 1080 by 400 so
 * Robolectric creates its row views, which title() and clicking rows need. station() builds a
 * station entry with the fields the lists pass on.
 */
package app.baf.com.quavirio.parks4;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;
import app.baf.com.quavirio.FourthVersion.parkList3.view.ParkListHistoryView;
import app.baf.com.quavirio.FourthVersion.parkList3.view.ParkListHotView;
import app.baf.com.quavirio.FourthVersion.parkList3.view.ParkListZiMuView;
import app.baf.com.quavirio.R;
import a5.JsonItemAdapter;
import prefs.PrefsUtil;

/** The park list's search history, hot searches and letter list: what they show and what a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class ParkListViewsTest {

    /**
     * Both measure specs are EXACTLY, so the list gets a fixed 1080 by 400 box and binds the rows
     * that fit in it.
     */
    static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.getAdapter().getItemCount();
    }

    /**
     * This works only for rows already laid out by rows(); an unbound position has no holder.
     */
    static String title(RecyclerView list, int row) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        return ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    static JSONObject station(String id, String title) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("city_id", "1").put("site_id", "1");
    }

    @Test
    public void historyShowsTheNewestThreePlacesAndClears() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrefsUtil.saveSearchPark(host, station("1", "首都机场"));
        PrefsUtil.saveSearchPark(host, station("2", "大兴机场"));
        PrefsUtil.saveSearchPark(host, station("3", "北京南站"));
        // Four searches are saved, but the history shows three, newest first: this park, 北京南站,
        // 大兴机场, while 首都机场 drops out.
        PrefsUtil.saveSearchPark(host, new JSONObject().put("map_id", "1").put("title", "首都机场A区停车场"));
        ParkListHistoryView history = new ParkListHistoryView(host);
        history.setJson();
        assertEquals(3, rows(history.recyclerView));
        assertEquals("首都机场A区停车场", title(history.recyclerView, 0));
        // Row 1 is read from the adapter's data rather than its view.
        assertEquals("北京南站", ((JsonItemAdapter) history.recyclerView.getAdapter()).getItem(1).optString("title"));

        // An entry with map_id is a park, so it opens ParkInfoActivity with that id instead of a
        // station list.
        history.recyclerView.getChildAt(0).performClick();
        Intent park = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ParkInfoActivity.class.getName(), park.getComponent().getClassName());
        assertEquals("1", park.getStringExtra("parkID"));

        // Clearing empties both the saved history and the list.
        history.clearText.performClick();
        assertEquals(0, rows(history.recyclerView));
    }

    @Test
    public void hotAndLetterListsOpenAStationsParks() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ParkListHotView hot = new ParkListHotView(host);
        hot.setJson(new JSONArray().put(station("2", "大兴机场")));
        rows(hot.recyclerView);
        // A hot station opens ParkList4Activity with its id as station_id and its title as
        // terminalTitle.
        hot.recyclerView.getChildAt(0).performClick();
        Intent list = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ParkList4Activity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("station_id"));
        assertEquals("大兴机场", list.getStringExtra("terminalTitle"));

        ParkListZiMuView letters = new ParkListZiMuView(host);
        letters.setJson(new JSONObject()
                .put("B", new JSONArray().put(station("3", "北京南站")))
                .put("S", new JSONArray().put(station("5", "上海虹桥")).put(station("6", "首都机场"))), 0, "上海");
        // Three rows, one station under B and two under S, so position 2 is 首都机场, id 6.
        assertEquals(3, letters.adapter.getCount());
        // The side bar takes its letters from the JSON keys, in order.
        assertEquals("[B, S]", letters.sideBar.letters.toString());
        letters.listView.performItemClick(null, 2, 2);
        assertEquals("6", Shadows.shadowOf(host).getNextStartedActivity().getStringExtra("station_id"));
    }
}
