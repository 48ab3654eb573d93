/*
 * Tests the order list screen and holds helpers the other order tests share. newUser logs in a
 * fresh phone number, and book creates a self-park order timed from now. row, text and
 * chooseReason read list rows and answer the cancel-reason dialog. open builds the list and waits
 * for the expected number of orders before any row is read. Row actions either start another
 * screen, which tap reads back from Robolectric's record of started intents, or change the order
 * on the server, which the tests check through OrderState. Rows list the newest order first.
 */
package app.baf.com.quavirio.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.appraise.Appraise2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditSelfOrderActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.Reservation;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.order.OrderListActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo1Activity;
import server.OrderState;

/** The order list: the user's orders by state, and the actions on a row. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** A new user, logged in. */
    public static String newUser() throws Exception {
        // Microseconds from nanoTime, taken modulo 10^8 and zero-padded to eight digits, follow
        // 139. For example, 1234567890123 microseconds give 67890123 and the phone 13967890123.
        String phone = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        // The login happens before any screen opens, and the screens then show this phone's
        // orders.
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        return phone;
    }

    public static String book(String phone, String parkId, int inDays, int outDays) {
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        // Times count from now with seconds cut, so book(phone, "1", 3, 5) parks three days ahead
        // and picks five days ahead at the same minute.
        return OrderState.book(Backend.server, phone, parkId, "p", "self", now.plusDays(inDays), now.plusDays(outDays));
    }

    static OrderListActivity open(int rows) {
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // orderList fills from a server reply, and rows must not be read before it holds the
        // expected count.
        Backend.await(() -> activity.orderList.size() == rows);
        return activity;
    }

    static View row(OrderListActivity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.order_list_recycler_view);
        list.measure(0, 0);
        // A 6000-pixel-high layout leaves room for every row these tests create; without a layout
        // the RecyclerView has no children.
        list.layout(0, 0, 1080, 6000);
        return list.getChildAt(i);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void chooseReason(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView reasons = dialog.findViewById(R.id.list_view);
        // The reasons fill from a reply, so the wait keeps the click from landing on an empty
        // list.
        Backend.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 0);
        // A negative index confirms without choosing a reason, which is how the missing-reason
        // case is reached.
        if (index >= 0) {
            shadowOf(reasons).performItemClick(index);
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void twoOrdersAreListedWithTheirParksAndPricesAndATapOpensTheDetails() throws Exception {
        String phone = newUser();
        String first = book(phone, "1", 3, 5);
        String second = book(phone, "5", 4, 6);
        OrderListActivity activity = open(2);

        // Newest first: the second booking, at park 5, is row 0.
        View newest = row(activity, 0), older = row(activity, 1);
        assertEquals("虹桥机场P9停车场[普通车位]", text(newest, R.id.title_view));
        assertEquals("首都机场A区停车场[普通车位]", text(older, R.id.title_view));
        JsonObject price = OrderState.order(Backend.server, first).getAsJsonObject("_price");
        // The price is before_discount_total_price in hundredths, shown as a float followed by 元;
        // 11000 gives 110.0元.
        assertEquals(price.get("before_discount_total_price").getAsLong() / 100f + "元", text(older, R.id.price_view));
        assertEquals("预约成功", text(older, R.id.status_view));
        assertEquals("取消", text(older, R.id.first_action_button));
        assertEquals("修改", text(older, R.id.second_action_button));

        newest.findViewById(R.id.card_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderInfo1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(second, next.getStringExtra("orderID"));
    }

    @Test
    public void cancellingWithAReasonRefundsThePaymentAndADeleteThenTakesTheRowAway() throws Exception {
        String phone = newUser();
        String id = book(phone, "1", 3, 5);
        OrderState.credit(Backend.server, phone, 100000);
        OrderState.payFromBalance(Backend.server, id);
        // What left the 100000 credit is the amount paid; after the cancel the balance must be
        // back at 100000, a full refund.
        long paid = 100000 - OrderState.balance(Backend.server, phone);
        assertTrue(paid > 0);
        OrderListActivity activity = open(1);

        row(activity, 0).findViewById(R.id.first_action_button).performClick();
        // Reason 1 is the one the server then stores as refund_reason.
        chooseReason(1);
        JsonObject order = OrderState.order(Backend.server, id);
        // The cancel reply lands asynchronously, so the state is polled rather than read once.
        Backend.await(() -> order.get("order_state").getAsString().equals("cancel"));
        assertEquals("信息填写错误，重新预约", order.get("refund_reason").getAsString());
        assertEquals(100000, OrderState.balance(Backend.server, phone));
        // The list reloads the order as cancelled, and its row then offers booking again and
        // deleting.
        Backend.await(() -> activity.orderList.size() == 1 && activity.orderList.get(0).orderState.equals("cancel"));
        View cancelled = row(activity, 0);
        assertEquals("再次预约", text(cancelled, R.id.first_action_button));
        assertEquals("删除订单", text(cancelled, R.id.second_action_button));

        cancelled.findViewById(R.id.second_action_button).performClick();
        // Delete asks for confirmation; once confirmed, the row leaves the list and the server
        // marks the order deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        Backend.await(() -> activity.orderList.isEmpty() && order.get("is_del").getAsString().equals("1"));
    }

    @Test
    public void aPullDownReloadsTheFirstPageWithEachOrdersCurrentState() throws Exception {
        String phone = newUser();
        String id = book(phone, "1", 3, 5);
        book(phone, "5", 4, 6);
        OrderListActivity activity = open(2);
        // The order is cancelled on the server without the list knowing, so only a reload can show
        // the change.
        OrderState.order(Backend.server, id).addProperty("order_state", "cancel");

        SmartRefreshLayout refresh = activity.findViewById(R.id.order_list_page_refresh_layout);
        refresh.autoRefresh();
        // The wait needs page 1, a finished refresh and the changed state together, which marks a
        // reload of the first page rather than another page appended.
        Backend.await(() -> activity.pageNumber == 1 && refresh.getState() == RefreshState.None
                && activity.orderList.size() == 2
                && activity.orderList.stream().anyMatch(o -> o.orderId.equals(id) && o.orderState.equals("cancel")));
    }

    @Test
    public void aRowThatShowedACancelledOrderOffersTheCallAgainForAnActiveOne() throws Exception {
        String phone = newUser();
        // This order is cancelled before the list opens, so the first row is drawn with the
        // navigate button hidden.
        OrderState.order(Backend.server, book(phone, "1", 3, 5)).addProperty("order_state", "cancel");
        OrderListActivity activity = open(1);
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.navigate_button).getVisibility());

        // The new booking is the newest and takes row 0 after the refresh, so the button hidden
        // for the cancelled order must show again there.
        book(phone, "5", 4, 6);
        ((SmartRefreshLayout) activity.findViewById(R.id.order_list_page_refresh_layout)).autoRefresh();
        Backend.await(() -> activity.orderList.size() == 2);
        assertEquals("normal", activity.orderList.get(0).orderState);
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.navigate_button).getVisibility());
    }

    @Test
    public void confirmingWithoutAReasonAsksForOneAndKeepsTheOrder() throws Exception {
        String phone = newUser();
        String id = book(phone, "1", 3, 5);
        OrderListActivity activity = open(1);

        row(activity, 0).findViewById(R.id.first_action_button).performClick();
        // No reason is selected, so confirming must only prompt for one.
        chooseReason(-1);
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        assertEquals("normal", OrderState.order(Backend.server, id).get("order_state").getAsString());
    }

    static Intent tap(OrderListActivity activity, View row, int button) {
        row.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap reads only the screen
        // that tap started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theRowButtonsOpenTheEditPayReviewAndBookAgainScreensForTheirOrder() throws Exception {
        String phone = newUser();
        String finished = AppraiseTest.finishedOrder(phone);
        String open = book(phone, "5", 3, 5);
        OrderListActivity activity = open(2);

        // The open booking is newest and is row 0; the finished order is row 1.
        View booked = row(activity, 0), done = row(activity, 1);
        Intent edit = tap(activity, booked, R.id.second_action_button);
        assertEquals(EditSelfOrderActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(open, edit.getStringExtra("orderID"));
        assertEquals("3.0", edit.getStringExtra("version"));
        Intent pay = tap(activity, booked, R.id.third_action_button);
        assertEquals(NewOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(open, pay.getStringExtra("orderID"));

        Intent review = tap(activity, done, R.id.second_action_button);
        assertEquals(Appraise2Activity.class.getName(), review.getComponent().getClassName());
        assertEquals(finished, review.getStringExtra("orderID"));
        // The default passed is true, so reading false shows the list put false on the intent.
        assertEquals(false, review.getBooleanExtra("isAlreadyAppraise", true));
        Intent again = tap(activity, done, R.id.first_action_button);
        assertEquals(SelfNewOrderActivity.class.getName(), again.getComponent().getClassName());
        Reservation reservation = again.getParcelableExtra("reservation");
        // Booking again carries the finished order's park, at park 1, in a Reservation extra.
        assertEquals("1", reservation.parkId);
        assertEquals("P", reservation.parkType);
    }
}
