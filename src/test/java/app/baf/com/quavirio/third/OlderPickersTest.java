/*
 * Drives two older-version pickers against a backend started once for the class: the station park
 * list and the order coupon picker. The first test loads a city's parks, narrows them to one
 * station through the station dialog, and opens a park's details. The second grants a coupon on
 * the server, picks it in the list and checks the result intent the picker hands back, then checks
 * the path that hands back none. Each test waits on the page's asynchronous loads with
 * Backend.await before asserting.
 */
package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.ParkListBean;
import app.baf.com.quavirio.thirdVersion.coupon.OrderCouponActivity;
import app.baf.com.quavirio.thirdVersion.park.view.ParkStationActivity;
import app.baf.com.quavirio.thirdVersion.park.view.ReservedParking;
import app.park.adapter.ParkListAdapter;
import server.ThirdState;

/** The older station park picker and order coupon picker. */
@RunWith(RobolectricTestRunner.class)
public class OlderPickersTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * The cast assumes the page has set a ParkListAdapter, so call this only after the wait for a
     * non-null adapter.
     */
    static ParkListAdapter parks(ParkStationActivity page) {
        return (ParkListAdapter) page.lv_list.getAdapter();
    }

    /** All of a city's parks, then one station's; a park opens its details. */
    @Test
    public void parksOfTheCityAndOfAStation() {
        ParkStationActivity page = Robolectric.buildActivity(ParkStationActivity.class,
                new Intent().putExtra("cityID", "1").putExtra("cityName", "北京")).setup().get();
        // The park list arrives after a load, and reading its count on a null adapter would throw,
        // so the test waits for the adapter first.
        Backend.await(() -> page.lv_list.getAdapter() != null);
        assertEquals("全部", page.tv_station.getText().toString());
        // The city-wide count is kept so the test can show that the station filter shrinks the
        // list.
        int all = parks(page).getItemCount();

        page.tv_station.performClick();
        AlertDialog stations = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = stations.getListView();
        // Index 1 of the station adapter is checked before the matching dialog row is clicked, so
        // the click picks a known station.
        assertEquals("北京首都国际机场", page.stationAdapter.getItem(1).title);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        // The test waits for the new label and a smaller count together, so the list read below is
        // the station's reload and not the city-wide one.
        Backend.await(() -> page.tv_station.getText().toString().equals("北京首都国际机场") && parks(page).getItemCount() < all);
        // Each remaining park must belong to station 11 on the server, so a list that only shrank
        // without filtering would fail here.
        for (ParkListBean.DataBean park : parks(page).parks) {
            assertTrue(ThirdState.parksOfStation(Backend.server, "11").contains(park.getMapId()));
        }

        // The item callback is called directly with the first park, whose map id must reach the
        // details page as the parkID extra.
        page.onValue(0, parks(page).parks.get(0));
        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(ReservedParking.class.getName(), details.getComponent().getClassName());
        assertEquals(parks(page).parks.get(0).getMapId(), details.getStringExtra("parkID"));
    }

    /** A usable coupon is chosen and handed back; "不使用优惠券" hands back none. */
    @Test
    public void couponChosenForTheOrder() throws Exception {
        String phone = "13900000166";
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        // The server returns the granted coupon's number, and that number is how the test later
        // finds its row among any others the user holds.
        String number = ThirdState.grantCoupon(Backend.server, phone, "1");
        // The same intent opens both pickers, so both runs see the same park, city and service
        // settings.
        Intent open = new Intent().putExtra("service_type", "self").putExtra("park_lot_type", "p")
                .putExtra("park_id", "1").putExtra("city_id", "1").putExtra("coupon_code", "").putExtra("single_coupon_code", "");
        OrderCouponActivity page = Robolectric.buildActivity(OrderCouponActivity.class, open).setup().get();
        // The wait needs at least one row, or the search below would find nothing.
        Backend.await(() -> page.couponAdapter != null && page.couponAdapter.getCount() > 0);
        int row = -1;
        // The loop has no break, so the last match wins; row stays -1 when the number is absent
        // and the assertion fails.
        for (int i = 0; i < page.couponResponse.coupons.size(); i++) {
            if (page.couponResponse.coupons.get(i).getNumber().equals(number)) row = i;
        }
        assertTrue(row >= 0);
        // Position and id are both the row index, and no view is passed, so the selection comes
        // from the list's item listener alone.
        page.lv_list.performItemClick(null, row, row);
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(number, shadowOf(page).getResultIntent().getStringExtra("coupon_code1"));

        // A second instance, so the earlier page's selection plays no part.
        OrderCouponActivity again = Robolectric.buildActivity(OrderCouponActivity.class, open).setup().get();
        again.findViewById(R.id.tv_user).performClick();
        assertEquals("", shadowOf(again).getResultIntent().getStringExtra("coupon_code1"));
        // The skip path puts an empty coupon_code1 in the result intent but doesn't set RESULT_OK.
        assertFalse(shadowOf(again).getResultCode() == Activity.RESULT_OK);
    }
}
