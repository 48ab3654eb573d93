package app.baf.com.quavirio.fourth2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.parkList.ParkList1Activity;
import app.baf.com.quavirio.R;
import app.util.UserPrefs;

/** The city's park list by site and station: all parks first, then one station's parks. */
@RunWith(RobolectricTestRunner.class)
public class ParkList1Test {

    @Test
    public void listsTheCitysParksAndNarrowsToAStation() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13800000001");
        // The city picked on the home tab: Beijing.
        UserPrefs.getInstance().setCityId(app, "1");
        ParkList1Activity activity = Robolectric.buildActivity(ParkList1Activity.class,
                new Intent(app, ParkList1Activity.class)).setup().get();
        Backend.await(() -> activity.parkAdapter != null);

        // Every park of Beijing, whatever its station.
        int all = activity.parkAdapter.getItemCount();
        assertEquals(activity.siteCount, all);
        RecyclerView sites = activity.stationView.recyclerView;
        assertEquals("全部", activity.stationView.stations.optJSONObject(0).optString("title"));

        // A station of the city shows its own parks only.
        JSONObject station = activity.stationView2.stations.optJSONObject(0);
        activity.stationView2.onItemClick(0, station);
        Backend.await(() -> activity.parkAdapter.getItemCount() < all);
        RecyclerView parks = activity.recyclerView;
        parks.measure(0, 0);
        parks.layout(0, 0, 1080, 1920);
        TextView title = parks.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals(activity.parkAdapter.data.optJSONObject(0).optString("map_title"), title.getText().toString());
    }
}
