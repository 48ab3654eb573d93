/*
 * Drives the park search screen against the local backend: typing a keyword fills the result list,
 * tapping a result starts the next screen, and the clear icon resets the search. The title helper
 * lays out the list so that its rows exist before they are read. Started intents are read through
 * the activity's shadow, in the order the rows were clicked, to check the target screen and its
 * extras.
 */
package app.baf.com.quavirio.parks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkSearchActivity;
import app.baf.com.quavirio.R;
import prefs.PrefsUtil;

/** The park search: a keyword finds stations and parks; a park opens its page, a station its park list. */
@RunWith(RobolectricTestRunner.class)
public class ParkSearchTest {

    /**
     * Measures and lays out the list at 1080x1920 so the RecyclerView creates its child rows; row
     * is a child index on screen, which matches the adapter position only while the list has not
     * scrolled.
     */
    static String title(RecyclerView list, int row) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void aKeywordFindsPlacesThatOpenTheirScreens() throws Exception {
        // The search asks the backend for results, so the backend must be running before the
        // keyword is typed.
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        ParkSearchActivity search = Robolectric.buildActivity(ParkSearchActivity.class,
                new Intent(app, ParkSearchActivity.class)).setup().get();

        search.searchEdit.setText("首都");
        // The adapter is set only once results arrive, so its presence marks the search as
        // answered; this keyword gives three results, a station in row 0 and a park in row 1.
        Backend.await(() -> search.resultList.getAdapter() != null);
        assertEquals(3, search.resultList.getAdapter().getItemCount());
        assertEquals("北京首都国际机场", title(search.resultList, 0));
        assertEquals("首都机场A区停车场", title(search.resultList, 1));

        // A park opens its own page.
        search.resultList.getChildAt(1).performClick();
        // getNextStartedActivity takes the started intents in order, so this one belongs to the
        // park click just above.
        Intent park = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(ParkInfoActivity.class.getName(), park.getComponent().getClassName());
        assertEquals("1", park.getStringExtra("parkID"));

        // A station opens the park list of its city, site type and station.
        search.resultList.getChildAt(0).performClick();
        Intent list = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(ParkList4Activity.class.getName(), list.getComponent().getClassName());
        assertEquals("11", list.getStringExtra("station_id"));
        assertEquals("1", list.getStringExtra("city_id"));
        assertEquals("1", list.getStringExtra("site_id"));
        assertEquals("北京首都国际机场", list.getStringExtra("terminalTitle"));

        // Both places are kept as searched before, newest last.
        JSONArray history = PrefsUtil.getSearchParkList(app);
        // The station was clicked after the park, so it is the last entry of the stored history.
        assertEquals("北京首都国际机场", history.getJSONObject(history.length() - 1).getString("title"));

        // The clear icon empties the keyword and the results.
        search.clearView.performClick();
        assertEquals("", search.searchEdit.getText().toString());
        assertNull(search.resultList.getAdapter());
    }
}
