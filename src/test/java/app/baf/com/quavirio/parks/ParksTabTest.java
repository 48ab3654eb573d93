/*
 * Tests ParkFragment as ParkStation2Activity hosts it. The tab loads the city's site tabs, then
 * the stations, then the parks; it also switches city from a popup and shows the help-order
 * button. open writes the temp city id and name to UserPrefs before building the activity, so the
 * tab starts in that city, then waits until park rows exist. count treats a list with no adapter
 * as empty, since several empty cases leave the adapter null. fragment() reaches the fragment, so
 * a test can hand onResult a failed reply directly.
 */
package app.baf.com.quavirio.parks;

import app.baf.com.quavirio.Ui;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;


import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.park.ParkFragment;
import app.baf.com.quavirio.FourthVersion.park.ParkStation2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.park.view.ReservedParking;
import app.util.UserPrefs;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The parks tab (ParkFragment, here in the home grid's ParkStation2Activity): city, site, station, parks. */
@RunWith(RobolectricTestRunner.class)
public class ParksTabTest {

    /**
     * Runs once before all tests of the class, so they share one started backend.
     */
    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** Opens the tab with the city the home screen last chose, and waits for the parks. */
    private static Activity open(String cityId, String cityName) {
        UserPrefs.getInstance().setTempCityId(RuntimeEnvironment.getApplication(), cityId);
        UserPrefs.getInstance().setTempCityName(RuntimeEnvironment.getApplication(), cityName);
        Activity a = Robolectric.buildActivity(ParkStation2Activity.class).setup().get();
        // Requiring child views as well as an adapter means the rows are laid out, not just that
        // data has been set.
        Backend.await(() -> parks(a).getAdapter() != null && parks(a).getChildCount() > 0);
        return a;
    }

    private static RecyclerView parks(Activity a) {
        return a.findViewById(R.id.park_list_recycler_view);
    }

    /**
     * Returns 0 both for an empty adapter and for no adapter at all.
     */
    private static int count(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static ParkFragment fragment(Activity a) {
        return (ParkFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void stationsAndParksOfTwoCities() {
        Activity a = open("1", "北京");
        assertTrue(Ui.texts(a).containsAll(List.of("北京", "全部", "机场", "高铁站",
                "北京首都国际机场", "北京大兴国际机场", "北京南站", "北京西站", "首都机场A区停车场", "首都机场代泊中心")));
        // The "全部" site lists all four Beijing parks across both of its stations.
        assertEquals(4, count(a, R.id.park_list_recycler_view));
        // a city with a valet park shows the help-order button
        assertEquals(View.VISIBLE, a.findViewById(R.id.park_help_order_button).getVisibility());

        Ui.tap(a, "切换城市");
        // Robolectric keeps the most recently shown popup, which is the city picker opened by the
        // tap above.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Backend.await(() -> Ui.find(popup.getContentView(), "上海") != null);
        Ui.tap(popup.getContentView(), "上海");
        // A Shanghai park title appearing marks the end of the reload for the new city.
        Backend.await(() -> Ui.find(a.getWindow().getDecorView(), "虹桥机场P9停车场") != null);
        assertTrue(Ui.texts(a).containsAll(List.of("上海", "上海虹桥国际机场", "上海浦东国际机场", "上海虹桥站",
                "虹桥机场P9停车场", "浦东机场长时停车场")));
        assertEquals(2, count(a, R.id.park_list_recycler_view));

        Ui.tap(a, "浦东机场长时停车场");
        Intent next = Ui.started(a);
        assertEquals(ReservedParking.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("parkID"));
        // cityName follows the city picked in the popup, not the name open() stored.
        assertEquals("上海", next.getStringExtra("cityName"));
        assertEquals("1", next.getStringExtra("businessId"));
    }

    @Test
    public void aStationWithNoParksShowsAnEmptyList() {
        Activity a = open("1", "北京");
        Ui.tap(a, "高铁站");
        // the site's first station is chosen for the user
        Backend.await(() -> count(a, R.id.park_sub_site_recycler_view) == 2 && count(a, R.id.park_list_recycler_view) == 1);
        assertTrue(Ui.texts(a).contains("北京南站东停车场"));

        // 北京西站 has no parks, so the park list loses its adapter and the help-order button hides.
        Ui.tap(a, "北京西站");
        Backend.await(() -> parks(a).getAdapter() == null);
        assertEquals(View.GONE, a.findViewById(R.id.park_help_order_button).getVisibility());
    }

    @Test
    public void aFailedStationListTakesTheOldStationsAway() throws Exception {
        Activity a = open("1", "北京");
        Ui.tap(a, "高铁站");
        Backend.await(() -> count(a, R.id.park_sub_site_recycler_view) == 2 && count(a, R.id.park_list_recycler_view) == 1);
        // Calls onResult with 2 and 200 and a body whose code is 3, and expects the stations shown
        // before to disappear along with the park list.
        fragment(a).onResult(2, 200, new JSONObject().put("code", 3));
        Backend.await(() -> !Ui.texts(a).contains("北京西站"));
        assertNull(parks(a).getAdapter());
    }

    @Test
    public void aCityWithoutParksShowsAnEmptyList() {
        UserPrefs.getInstance().setTempCityId(RuntimeEnvironment.getApplication(), "3");
        UserPrefs.getInstance().setTempCityName(RuntimeEnvironment.getApplication(), "广州");
        Activity a = Robolectric.buildActivity(ParkStation2Activity.class).setup().get();
        // Waiting for the loading dialog to close makes the null park adapter a final state, not a
        // load still in flight.
        Backend.await(() -> count(a, R.id.park_sub_site_recycler_view) == 1 && !fragment(a).loadingDialog.isShowing());
        assertTrue(Ui.texts(a).contains("广州白云国际机场"));
        assertNull(parks(a).getAdapter());
    }

    @Test
    public void aCityTheServerDoesNotKnowHidesTheSiteRow() {
        // City 99 is one the backend has no sites for; the site row should hide, with no stations
        // and no park list.
        UserPrefs.getInstance().setTempCityId(RuntimeEnvironment.getApplication(), "99");
        Activity a = Robolectric.buildActivity(ParkStation2Activity.class).setup().get();
        Backend.await(() -> a.findViewById(R.id.park_site_recycler_view).getVisibility() == View.GONE);
        assertEquals(0, count(a, R.id.park_sub_site_recycler_view));
        assertNull(parks(a).getAdapter());
    }

    @Test
    public void theHelpOrderButtonAsksAGuestToLogIn() throws Exception {
        Activity a = open("1", "北京");
        // Without a login, the button starts Login2Activity instead of the help order.
        Ui.click(a.findViewById(R.id.park_help_order_button));
        assertEquals(Login2Activity.class.getName(), Ui.started(a).getComponent().getClassName());

        Backend.login(a, "13900050001");
        Ui.click(a.findViewById(R.id.park_help_order_button));
        Intent next = Ui.started(a);
        // The target is compared by its class name string, so this test does not import
        // HelpNewOrderActivity.
        assertEquals("app.baf.com.quavirio.thirdVersion.newOrder.help.view.HelpNewOrderActivity", next.getComponent().getClassName());
        BAFNewOrder order = next.getParcelableExtra("newOrder");
        assertEquals("1", order.cityId);
        // The new order takes its city from the tab, and its park id stays empty because no park
        // was chosen.
        assertEquals("", order.parkId);
    }
}
