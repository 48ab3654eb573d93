/*
 * Tests the fourth-version booking form, Order2Activity, in Robolectric against the stub backend.
 * Helpers make a fresh user with a default car and open the form the way a park page does, passing
 * a park's JSON with times and one lot. Another helper submits through the park's no-shuttle
 * notice. One test prices and books end to end, and another checks the duplicate refusal. The rest
 * feed onResult hand-made replies to check empty car lists, partial discounts, locked nearby
 * parks, replies around destroyed forms and reloaded services, some through the shared OrderCache.
 */
package app.baf.com.quavirio.order2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import a3.OrderCache;
import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.baf.com.quavirio.FourthVersion.order2.OrderFinishActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.neworder.Forms;
import app.util.UserPrefs;

/** The booking form of this version: a park handed over as the park pages hand it, priced, re-priced and booked. */
@RunWith(RobolectricTestRunner.class)
public class Order2FormTest {

    /**
     * One client shared by the helpers and tests for direct API calls.
     */
    static final OkHttpClient http = new OkHttpClient();

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** A new user with one car, logged in on the device; the car's plate. */
    static String userWithCar() throws Exception {
        // Eleven digits built from the clock, so each call gets a new number. For example, a
        // remainder of 12345678 gives 13612345678.
        String phone = "136" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        // The plate takes the phone's last five digits: 13612345678 gives 京H45678.
        String plate = "京H" + phone.substring(6);
        // is_default 1 makes this the car the form shows, which the tests compare with the
        // returned plate.
        Backend.call(http, "api/client/vehicle_add", "client_id",
                UserPrefs.getInstance().getClientId(RuntimeEnvironment.getApplication()),
                "cname", "钱先生", "ctel", phone, "carnum", plate, "is_default", "1");
        return plate;
    }

    /** The park serving the terminal with the chosen times and its first lot, as the park page's order button sends it. */
    static ActivityController<Order2Activity> open(String terminalId, String parkTime, String pickTime) throws Exception {
        // The first park the server lists for the terminal is the one the tests book.
        JSONObject park = Backend.call(http, "api/parkV2/get_park_by_aid", "air_id", terminalId, "is_time", "1")
                .getJSONArray("data").getJSONObject(0);
        park.put("park_time", parkTime);
        park.put("pick_time", pickTime);
        // Keeps only the first lot, because the form is handed a single lot.
        park.put("map_lot_info", new JSONArray().put(park.getJSONArray("map_lot_info").getJSONObject(0)));
        ActivityController<Order2Activity> controller = Robolectric.buildActivity(Order2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Order2Activity.class).putExtra("parkJson", park.toString())).setup();
        Order2Activity page = controller.get();
        // The form counts as ready once its preview is in and a positive discounted total is
        // computed; later tests compare against that total.
        Backend.await(() -> page.orderPreview != null && page.discountedTotal > 0);
        return controller;
    }

    /** Submits the form and goes on past the park's notice that it has no shuttle; the page opened next. */
    static Intent book(Order2Activity page) {
        page.costView.submitButton.performClick();
        // The wait keys on confirm_text to find the notice. Its message is checked exactly, so a
        // park with a shuttle would fail here.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("本停车场无摆渡车，需步行约5分钟到达进站口。", ((TextView) notice.findViewById(R.id.message_text)).getText().toString());
        notice.findViewById(R.id.confirm_text).performClick();
        // Returns the intent the confirmed booking started.
        return Forms.started(page);
    }

    @Test
    public void pricesThePickedTimesAndBooksTheOrder() throws Exception {
        String plate = userWithCar();
        // Terminal 104 with days 31 to 33.
        ActivityController<Order2Activity> form = open("104", Forms.day(31, 10), Forms.day(33, 10));
        Order2Activity page = form.get();
        assertEquals("北京南站东停车场", page.titleBar.getTitle().getText().toString());
        // Kept to show that a later pick-up day raises the price.
        int twoDays = page.discountedTotal;
        assertEquals(plate, page.carInfo.optString("carnum"));

        // a later pick-up day costs more
        page.selfTimePark.pickTimeView.performClick();
        // Row 36 moves pick-up to day 36, so the total must rise above the two-day figure.
        Forms.pickDay(36);
        Backend.await(() -> page.discountedTotal > twoDays);
        // Compares only the first 10 characters, the yyyy-MM-dd date, because the picker chose
        // that day's first time.
        assertTrue(page.selfTimePark.pickTime.startsWith(Forms.day(36, 0).substring(0, 10)));

        Intent done = book(page);
        assertEquals(OrderFinishActivity.class.getName(), done.getComponent().getClassName());
        JSONObject order = Backend.call(http, "api/orderV2/detail", "order_id", done.getStringExtra("orderID")).getJSONObject("data");
        // Terminal 104's first park is park 4 on the server.
        assertEquals("4", order.getString("park_id"));
        assertEquals(plate, order.getString("car_license_no"));
        // The server stores the pick time exactly as the form sent it.
        assertEquals(page.selfTimePark.pickTime, order.getString("plan_pick_time"));
        // Each test takes its forms through the full pause, stop and destroy before ending.
        form.pause().stop().destroy();
    }

    @Test
    public void aSecondOrderForTheSameCarAndTimeIsRefusedWithTheAppsMessage() throws Exception {
        userWithCar();
        // The first booking for days 51 to 53 goes through, so the second form below repeats the
        // same car and times.
        ActivityController<Order2Activity> first = open("104", Forms.day(51, 10), Forms.day(53, 10));
        book(first.get());
        first.pause().stop().destroy();

        ActivityController<Order2Activity> form = open("104", Forms.day(51, 10), Forms.day(53, 10));
        Order2Activity second = form.get();
        // This submit shows a tip dialog instead of the notice, and the wait tells them apart by
        // tvTipMessage.
        second.costView.submitButton.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvTipMessage) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) tip.findViewById(R.id.tvTipMessage)).getText().toString().startsWith("当前已存在相同车牌号、手机号的订单"));
        form.pause().stop().destroy();
    }

    @Test
    public void aUserWithoutCarsKeepsTheFormWithNoCar() throws Exception {
        // A new 137 number with no car added.
        Backend.login(RuntimeEnvironment.getApplication(), "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000));
        ActivityController<Order2Activity> form = open("104", Forms.day(41, 10), Forms.day(43, 10));
        Order2Activity page = form.get();
        // Request code 9 carries car lists in these tests. An empty data array must leave carInfo
        // in place without a plate, and optString gives "" for the missing key.
        page.onResult(9, 200, new JSONObject().put("code", 200).put("data", new JSONArray()));
        assertEquals("", page.carInfo.optString("carnum"));
        form.pause().stop().destroy();
    }

    @Test
    public void aDiscountWithoutDetailsShowsTheYearCardTitle() throws Exception {
        userWithCar();
        ActivityController<Order2Activity> form = open("104", Forms.day(45, 10), Forms.day(47, 10));
        Order2Activity page = form.get();
        // A discount_price that holds only discount_total, with none of its details.
        page.orderPreview.put("discount_price", new JSONObject().put("discount_total", 500));
        // showOrderPrice is called directly so the form re-reads the changed preview.
        page.showOrderPrice();
        // The total is still taken, and the discount line falls back to the year-card title.
        assertEquals(500, page.discountTotal);
        assertEquals("年卡抵扣", page.couponView.yearCardDiscountText.getText().toString());
        form.pause().stop().destroy();
    }

    @Test
    public void aLockedNearbyParkListedTwiceGoesAfterTheOthers() throws Exception {
        userWithCar();
        ActivityController<Order2Activity> form = open("104", Forms.day(55, 10), Forms.day(57, 10));
        Order2Activity page = form.get();
        // A lot of type "p" with order_lock_state "9" and an end_time one hour ahead, in Unix
        // seconds.
        JSONObject lot = new JSONObject().put("park_type", "p").put("order_lock_state", "9")
                .put("end_time", System.currentTimeMillis() / 1000 + 3600);
        JSONObject locked = new JSONObject().put("map_id", "7").put("map_lot_info", new JSONArray().put(lot));
        // Request code 6 delivers a list in which locked park 7 appears twice, around an unlocked
        // park 8.
        page.onResult(6, 200, new JSONObject().put("code", 200).put("data",
                new JSONArray().put(locked).put(new JSONObject().put("map_id", "8")).put(new JSONObject(locked.toString()))));
        // The form writes its ordering into the shared OrderCache. Only the first two entries are
        // checked: 8 must come ahead of 7.
        JSONArray hot = OrderCache.getInstance().hotParks;
        assertEquals("8", hot.getJSONObject(0).getString("map_id"));
        assertEquals("7", hot.getJSONObject(1).getString("map_id"));
        form.pause().stop().destroy();
    }

    @Test
    public void aReplyReachingALeftFormAfterANewOneOpenedIsDropped() throws Exception {
        userWithCar();
        ActivityController<Order2Activity> left = open("104", Forms.day(61, 10), Forms.day(63, 10));
        // The first form is destroyed before the second opens. A late car reply to the destroyed
        // one must return without throwing, which is this test's only check.
        left.pause().stop().destroy();
        ActivityController<Order2Activity> form = open("104", Forms.day(61, 10), Forms.day(63, 10));
        left.get().onResult(9, 200, new JSONObject().put("code", 200).put("data", new JSONArray()));
        form.pause().stop().destroy();
    }

    @Test
    public void aFormOpenedBeforeThePreviousOneClosedTakesItsReplies() throws Exception {
        userWithCar();
        ActivityController<Order2Activity> first = open("104", Forms.day(65, 10), Forms.day(67, 10));
        // The second form opens while the first is still alive. Closing the first afterwards must
        // still let the second take its own car reply.
        ActivityController<Order2Activity> form = open("104", Forms.day(65, 10), Forms.day(67, 10));
        first.pause().stop().destroy();
        form.get().onResult(9, 200, new JSONObject().put("code", 200).put("data",
                new JSONArray().put(new JSONObject().put("carnum", "京X12345").put("is_default", "1"))));
        assertEquals("京X12345", form.get().carInfo.optString("carnum"));
        form.pause().stop().destroy();
    }

    @Test
    public void reloadedParkServicesAskCouponsForTheirOwnServicesAndAReplyWithoutDataClearsThem() throws Exception {
        userWithCar();
        // Terminal 201's park is used here for its services.
        ActivityController<Order2Activity> form = open("201", Forms.day(69, 10), Forms.day(71, 10));
        Order2Activity page = form.get();
        // Feeds the server's real park_service reply for the form's map id under request code 5.
        page.onResult(5, 200, Backend.call(http, "api/parkV2/park_service", "park_id", page.selfTimePark.mapId,
                "client_id", UserPrefs.getInstance().getClientId(RuntimeEnvironment.getApplication())));
        // After that reply the selected charge ids print as exactly "13".
        assertEquals("13", page.selectedChargeIds.toString());
        // A reply with code 200 but no data must clear the cached services rather than keep the
        // earlier list.
        page.onResult(5, 200, new JSONObject().put("code", 200));
        assertEquals(0, OrderCache.getInstance().serviceList.length());
        form.pause().stop().destroy();
    }
}
