/*
 * Drives the order pay screen end to end. Each test logs in a fresh phone number, gives it a
 * balance in fen and points on the server, books an order at park 1 through the order API, and
 * opens the pay page on that order. It then compares what the page shows with what the server
 * records. The helpers call the API over one shared OkHttp client with name and value pairs. Each
 * test uses its own phone number and each booking takes a new plate, so tests share no orders or
 * funds.
 */
package app.baf.com.quavirio.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.order.pay.model.PayItem;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicInteger;

import server.Funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pay page as a user meets it: a booked order, its coupon, balance and points, and paying,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    /**
     * Counter for plate numbers: each booking takes the next value, so the first plate is built
     * from 11 and no two bookings in a run share a plate.
     */
    static final AtomicInteger PLATE = new AtomicInteger(10);
    static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * Passes the path and the alternating name and value pairs to the backend over the shared
     * client, and returns the whole JSON reply.
     */
    static JSONObject api(String path, String... pairs) throws Exception {
        return Backend.call(HTTP, path, pairs);
    }

    /**
     * Formats a time the way the order API takes it and returns it in fields such as
     * plan_pick_time, so values can be compared as text.
     */
    static String time(LocalDateTime t) {
        return t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A user logged in on the device, with this balance (fen) and these points. */
    static String user(String phone, long fen, long points) throws Exception {
        // Logs the phone in on the device so the page acts as this user, then sets the server-side
        // balance and points; the client id from the login reply keys the later API calls.
        String clientId = Backend.login(RuntimeEnvironment.getApplication(), phone).optString("clientid");
        Funds.give(Backend.server, phone, fen, points);
        return clientId;
    }

    /** Books a self-park order at park 1 from in to out (days from now), with a coupon when given. */
    public static String book(String clientId, String phone, double in, double out, String coupon) throws Exception {
        // Seconds and nanos are dropped so booked times are whole minutes and match what time()
        // writes.
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        // in and out are days from now turned into minutes: 1 gives 1440 minutes ahead and -1/24.0
        // gives 60 minutes ago; an empty coupon books without one.
        JSONObject add = api("api/orderV2/add", "client_id", clientId, "park_id", "1", "park_lot_type", "p",
                "service_type", "self", "plan_park_time", time(now.plusMinutes(Math.round(in * 1440))),
                "plan_pick_time", time(now.plusMinutes(Math.round(out * 1440))), "car_license_no", "京P" + PLATE.incrementAndGet() + "001",
                "contact_phone", phone, "contact_name", "张先生", "leave_terminal_id", "101", "back_terminal_id", "101",
                "coupon_code", coupon);
        // The reply text is the failure message, so a refused booking shows the server's reason;
        // the data field holds the new order id.
        assertEquals(add.toString(), 200, add.getInt("code"));
        return add.getString("data");
    }

    static JSONObject order(String orderId) throws Exception {
        return api("api/orderV2/detail", "order_id", orderId).getJSONObject("data");
    }

    static JSONObject client(String clientId) throws Exception {
        return api("api/client/client_info", "client_id", clientId).getJSONObject("data");
    }

    static String firstCoupon(String clientId) throws Exception {
        return api("api/coupon/get_my_coupon", "client_id", clientId).getJSONObject("data")
                .getJSONArray("coupon_list").getJSONObject(0).getString("number");
    }

    /** Opens the pay page as the order screens do, and waits until it has loaded. */
    public static NewOrderPayActivity openPay(String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewOrderPayActivity.class).putExtra("orderID", orderId);
        NewOrderPayActivity page = Robolectric.buildActivity(NewOrderPayActivity.class, intent).setup().get();
        // The coupon button text is filled once the page has loaded its data, so waiting for it
        // and for the progress indicator to hide means the price shown is final.
        Backend.await(() -> !page.progressHud.isShowing() && !page.viewHolder.couponButton.getText().toString().isEmpty());
        return page;
    }

    /**
     * Reads the total to pay from the page's cost bar, as text such as 75.0.
     */
    static String cost(NewOrderPayActivity page) {
        return page.viewHolder.costView.costValue.getText().toString();
    }

    @Test
    public void newOrderIsPaidWithCouponPointsAndBalance() throws Exception {
        String phone = "13900070001";
        // 50000 fen is 500 yuan of balance; the 800 points and the user's first coupon are used
        // below.
        String clientId = user(phone, 50000, 800);
        String coupon = firstCoupon(clientId);
        // Two days at park 1: 40 + 35 yuan.
        String orderId = book(clientId, phone, 1, 2, "");
        NewOrderPayActivity page = openPay(orderId);
        assertEquals("首都机场A区停车场", page.viewHolder.titleView.getText().toString());
        assertEquals("75.0", cost(page));

        // The coupon screen hands back the chosen coupon; the order is priced again with it.
        page.viewHolder.rowOneLayout.performClick();
        // The coupon row starts the picker for a result; the reply fed back below is what the
        // picker returns, a checked coupon and its number.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("ischeck", true).putExtra("number", coupon));
        // 75 less the 10 yuan coupon gives 65.0; the wait also covers the new price request.
        Backend.await(() -> cost(page).equals("65.0") && !page.progressHud.isShowing());
        assertEquals("-¥10.0", page.viewHolder.couponLabelView.getText().toString());

        // The points toggle takes 500 of the 800 points as 5 yuan, shown in noticeView.
        page.viewHolder.arrowIcon.performClick();
        assertEquals("-¥5.0", page.viewHolder.noticeView.getText().toString());
        // The balance toggle then takes the 60 yuan still owed, 65 - 5, so the total drops to 0.0.
        page.viewHolder.checkIcon.performClick();
        assertEquals("-¥60.0", page.viewHolder.timeView.getText().toString());
        assertEquals("0.0", cost(page));

        // The price breakdown: the parking fee, then balance, points and coupon taken off.
        page.viewHolder.costView.descButton.performClick();
        // The breakdown opens as a popup, not a screen, so it is found through the application's
        // shadow; its four lines are the fee, balance, points and coupon, with balance second.
        PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lines = detail.getContentView().findViewById(R.id.payment_detail_list);
        assertEquals(4, lines.getAdapter().getCount());
        assertEquals("账户余额", ((PayItem) lines.getAdapter().getItem(1)).type);
        detail.dismiss();

        // At a zero total, submitting opens a confirm dialog with the amount; confirming pays and
        // closes the page.
        page.viewHolder.costView.submitButton.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("¥0.0", ((TextView) dialog.findViewById(R.id.dialog_price_text)).getText().toString());
        dialog.findViewById(R.id.dialog_call_service_confirm).performClick();
        assertEquals(true, page.isFinishing());

        // The server must agree: the order is paid, the coupon is recorded on it, 6000 fen have
        // left the balance and 500 points are spent.
        JSONObject paid = order(orderId);
        assertEquals(1, paid.getInt("pay_status"));
        assertEquals(coupon, paid.getJSONObject("payment_detail").getJSONObject("coupon_code").getString("code"));
        JSONObject after = client(clientId);
        assertEquals(50000 - 6000, after.getLong("account"));
        assertEquals(800 - 500, after.getLong("integral"));
    }

    @Test
    public void changingThePickTimePricesTheOrderAgain() throws Exception {
        String phone = "13900070006";
        String clientId = user(phone, 0, 0);
        // Parking starts at 10:00 tomorrow, so in is the fraction of days until then and out is
        // one day later; those two days cost 75.
        LocalDateTime tomorrow = LocalDateTime.now().plusDays(1).withHour(10).withMinute(0).withSecond(0).withNano(0);
        double in = java.time.Duration.between(LocalDateTime.now(), tomorrow).toMinutes() / 1440.0;
        String orderId = book(clientId, phone, in, in + 1, "");
        NewOrderPayActivity page = openPay(orderId);
        assertEquals("75.0", cost(page));

        // Picked up on the third day from today at 00:00: three days at park 1.
        page.viewHolder.subtitleView.performClick();
        // Item 3 of the date list is the third day from today, so the pick time becomes tomorrow
        // plus two days at 00:00, giving three days at 40 + 35 + 35 = 110.
        page.datePicker.dateList.performItemClick(null, 3, 3);
        page.datePicker.contentView.findViewById(R.id.picker_confirm).performClick();
        Backend.await(() -> cost(page).equals("110.0") && !page.progressHud.isShowing());
        String pick = time(tomorrow.plusDays(2).withHour(0));
        // The new pick time must also be stored on the order, in the server's format.
        assertEquals(pick, order(orderId).getString("plan_pick_time"));
    }

    @Test
    public void weChatPaymentLeavesTheOrderUnpaid() throws Exception {
        String phone = "13900070002";
        // 3000 fen is 30 yuan of balance, which leaves 45 of the 75 yuan to be paid another way.
        String clientId = user(phone, 3000, 0);
        String orderId = book(clientId, phone, 1, 2, "");
        NewOrderPayActivity page = openPay(orderId);
        page.viewHolder.checkIcon.performClick();
        assertEquals("45.0", cost(page));

        page.viewHolder.costView.submitButton.performClick();
        // With money still owed, submitting is expected to end in the toast awaited here, and the
        // page stays open.
        Backend.await(() -> "微信支付暂不可用，未完成支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        JSONObject unpaid = order(orderId);
        assertEquals(0, unpaid.getInt("pay_status"));
        // The server keeps the order unpaid with 4500 fen still to pay, and the balance reads 0
        // afterward.
        assertEquals(4500, unpaid.getJSONObject("order_fee_detail").getJSONObject("order_price").getLong("to_be_price"));
        assertEquals(0, client(clientId).getLong("account"));
    }

    @Test
    public void balanceAndPointsTooLowToChoose() throws Exception {
        String phone = "13900070003";
        // No balance and only 50 points, so each toggle is refused with its own toast and the
        // price stays at 75.
        String clientId = user(phone, 0, 50);
        NewOrderPayActivity page = openPay(book(clientId, phone, 1, 2, ""));
        page.viewHolder.checkIcon.performClick();
        assertEquals("账户余额为0，不能选择", ShadowToast.getTextOfLatestToast());
        page.viewHolder.arrowIcon.performClick();
        assertEquals("积分为不足100，不能选择", ShadowToast.getTextOfLatestToast());
        assertEquals("75.0", cost(page));
    }

    @Test
    public void pointsTakeNoMoreThanIsLeftToPay() throws Exception {
        String phone = "13900070007";
        // 7300 fen of balance covers 73 of the 75 yuan, and the 400 points are more than the
        // remainder needs.
        String clientId = user(phone, 7300, 400);
        NewOrderPayActivity page = openPay(book(clientId, phone, 1, 2, ""));
        page.viewHolder.checkIcon.performClick();
        // 2 yuan are left after the balance, so 200 of the 400 points pay them.
        page.viewHolder.arrowIcon.performClick();
        // The points line shows only the 2 yuan actually taken, not the full value of the points
        // held.
        assertEquals("-¥2.0", page.viewHolder.noticeView.getText().toString());
        assertEquals("0.0", cost(page));
    }

    @Test
    public void aCouponPaysOneOrderOnly() throws Exception {
        String phone = "13900070004";
        String clientId = user(phone, 50000, 0);
        String coupon = firstCoupon(clientId);
        // The first order is booked with the coupon and paid through the API for 6500 fen, which
        // is 75 less the 10 yuan coupon; this uses the coupon up.
        String first = book(clientId, phone, 1, 2, coupon);
        api("api/orderV2/order_payment_set", "order_id", first, "client_id", clientId, "paymode", "confirm",
                "account_pay_money", "6500", "coupon_code", coupon);
        assertEquals(1, order(first).getInt("pay_status"));

        NewOrderPayActivity page = openPay(book(clientId, phone, 3, 4, ""));
        // The second order's page counts no usable coupons, and choosing the used one anyway is
        // refused by toast, so the full 75 stays.
        assertEquals("0张可用", page.viewHolder.couponButton.getText().toString());
        page.viewHolder.rowOneLayout.performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("ischeck", true).putExtra("number", coupon));
        Backend.await(() -> "优惠券已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("75.0", cost(page));
    }

    @Test
    public void aPaidOrderIsNotPaidAgain() throws Exception {
        String phone = "13900070005";
        String clientId = user(phone, 50000, 0);
        String orderId = book(clientId, phone, 1, 2, "");
        // The order is paid in full, 7500 fen, through the API before the page opens.
        api("api/orderV2/order_payment_set", "order_id", orderId, "client_id", clientId, "paymode", "confirm", "account_pay_money", "7500");

        NewOrderPayActivity page = openPay(orderId);
        // Nothing is left to pay and a second submit is refused, so the balance reflects the
        // single payment, 50000 - 7500 fen.
        assertEquals("0.0", cost(page));
        page.viewHolder.costView.submitButton.performClick();
        Backend.await(() -> "订单已支付，请勿重复支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50000 - 7500, client(clientId).getLong("account"));
    }
}
