package app.baf.com.quavirio.fourth2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.parkList.ParkList1Activity;
import app.baf.com.quavirio.Ui;
import app.util.UserPrefs;

/** The city's park list by site and station, on a phone's screen: all parks first, then one station's parks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParkList1Test {

    @Test
    public void listsTheCitysParksAndNarrowsToAStation() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13800000001");
        // The city picked on the home tab: Beijing.
        UserPrefs.getInstance().setCityId(app, "1");
        ParkList1Activity activity = Robolectric.buildActivity(ParkList1Activity.class,
                new Intent(app, ParkList1Activity.class)).setup().visible().get();
        Backend.await(() -> activity.parkAdapter != null);

        // Every park of Beijing, whatever its station.
        int all = activity.parkAdapter.getItemCount();
        assertEquals(activity.siteCount, all);
        assertEquals("全部", activity.stationView.stations.optJSONObject(0).optString("title"));
        // The city's first site follows it.
        assertEquals("机场", activity.stationView.stations.optJSONObject(1).optString("title"));

        // A station of the city, tapped in the picker, shows its own parks only.
        JSONObject station = activity.stationView2.stations.optJSONObject(0);
        Ui.tap(activity, station.optString("title"));
        Backend.await(() -> activity.parkAdapter.getItemCount() < all);
        String park = activity.parkAdapter.data.optJSONObject(0).optString("map_title");
        // On the screen, not only in the list.
        Backend.await(() -> Ui.find(activity.recyclerView, park) != null
                && Ui.find(activity.recyclerView, park).getGlobalVisibleRect(new Rect()));
    }
}
