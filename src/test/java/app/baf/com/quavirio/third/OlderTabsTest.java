/*
 * Hosts the older trips and home fragments in a bare FragmentActivity and checks what they load
 * from the backend. The host helper builds the activity and logs a phone in only when one is
 * given, so each test chooses between a signed-in tab and an anonymous one. The trips tests book
 * on the server before adding the fragment, then check the order card and where its clicks lead.
 * The home test sets the app.location system property to place the device in a city, and the
 * @After method clears it so later tests don't inherit it.
 */
package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.thirdVersion.login.view.LoginActivity;
import app.baf.com.quavirio.thirdVersion.main.view.Home2Fragment;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfoActivity;
import app.baf.com.quavirio.thirdVersion.park.view.ParkStationActivity;
import app.baf.com.quavirio.thirdVersion.trip.TripFragment;
import server.OrderState;

/** The older version's trips and home tabs, each hosted as its main screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class OlderTabsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @After
    public void defaultLocation() {
        System.clearProperty("app.location");
    }

    static FragmentActivity host(String phone) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null phone skips the login entirely, which the anonymous trips test relies on.
        if (phone != null) {
            Backend.login(host, phone);
        }
        return host;
    }

    /** The user's order on the trips tab with its plate and edit button; a tap opens its details. */
    @Test
    public void tripsTabShowsTheLatestOrder() throws Exception {
        String phone = "13900000164";
        FragmentActivity host = host(phone);
        // Seconds and nanos are cut so the booked times fall on whole minutes; the order runs from
        // one day to three days after that minute.
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        // The order is booked before the fragment is added, so the tab's first load can find it.
        String id = OrderState.book(Backend.server, phone, "1", "p", "self", now.plusDays(1), now.plusDays(3));
        TripFragment tab = TripFragment.newInstance();
        // commitNow runs the transaction at once, so the fragment's views exist when the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The wait covers both the card's order id and the list adapter, so the assertions below
        // see both filled.
        Backend.await(() -> tab.info.id != null && tab.list.getAdapter() != null);

        // The plate shown must equal the car_license_no the server stored on the booked order.
        assertEquals(OrderState.order(Backend.server, id).get("car_license_no").getAsString(), tab.tvCarNumber.getText().toString());
        assertEquals("修改", tab.tvBtn1.getText().toString());
        // Nothing paid yet: no pay button.
        assertEquals(View.GONE, tab.tvBtn2.getVisibility());
        tab.viewOrder.performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(id, details.getStringExtra("orderID"));
    }

    /** Without an account the tab shows no order, and booking asks for a login. */
    @Test
    public void tripsTabWithoutLogin() throws Exception {
        FragmentActivity host = host(null);
        TripFragment tab = TripFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The wait also covers the order card being hidden, so the assertions don't run before the
        // anonymous load has settled.
        Backend.await(() -> tab.list.getAdapter() != null && tab.viewOrder.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tab.viewNoOrder.getVisibility());
        assertEquals(2, tab.list.getAdapter().getItemCount());
        // Booking needs an account, so for this anonymous tab the tap starts LoginActivity.
        tab.addOrder.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device's city, its recommended stations and the home menu; a station opens its parks. */
    @Test
    public void homeTabOfTheDevicesCity() throws Exception {
        // The property holds two coordinates and a city name, separated by commas; the tab
        // resolves them to city id 2 and shows the name 上海 without the trailing 市.
        System.setProperty("app.location", "31.2304,121.4737,上海市");
        FragmentActivity host = host("13900000165");
        Home2Fragment tab = Home2Fragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The city has to change to "2" and both the hot-station and menu lists need adapters
        // before anything is read.
        Backend.await(() -> tab.cityId.equals("2") && tab.viewHolder.listHotLot.getAdapter() != null
                && tab.viewHolder.listGift.getAdapter() != null);

        assertEquals("上海", tab.cityName);
        // The city's hot stations and "查看更多".
        assertEquals(3, tab.stationList.size());
        assertEquals("上海虹桥国际机场", tab.stationList.get(0).title);
        // The last of the three entries is the 查看更多 link, not a station.
        assertEquals("查看更多", tab.stationList.get(2).title);
        // The menu list shows one row for each menu item in the home data.
        assertEquals(tab.homeData.menuItems.size(), tab.viewHolder.listGift.getAdapter().getItemCount());

        // The first station opens the parks page with its id in the sid extra, which is 21 for
        // this station.
        tab.onStationClick(0);
        Intent parks = shadowOf(host).getNextStartedActivity();
        assertEquals(ParkStationActivity.class.getName(), parks.getComponent().getClassName());
        assertEquals("21", parks.getStringExtra("sid"));
    }
}
