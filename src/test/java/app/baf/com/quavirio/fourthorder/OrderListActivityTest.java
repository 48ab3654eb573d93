/*
 * Checks the order list: parking orders filtered by state tabs, the rows' status and action texts,
 * and the pages a row opens. It also checks the ride list of a seeded account and that a returned
 * result does not list orders twice. Orders are booked and cancelled on the server first, and the
 * list fills from replies, so each step waits on orderItems before reading rows. Rows are read
 * through row, which lays the list out by hand.
 */
package app.baf.com.quavirio.fourthorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoDetailActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.FourthVersion.orderList.OrderListActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.neworder.Forms;
import model.OrderItem;

/** This version's order list: parking orders by state, and the user's rides. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Returns the i-th row as laid out. The RecyclerView creates child views only during layout,
     * so it is measured and laid out at 1080 by 6000 first, tall enough for every row read here.
     */
    static View row(OrderListActivity page, int i) {
        RecyclerView list = page.recyclerView.getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list.getChildAt(i);
    }

    @Test
    public void listsOrdersByStateAndRides() throws Exception {
        String phone = Orders.newUser();
        String kept = Orders.book(phone, "1", 3, 5);
        String cancelled = Orders.book(phone, "1", 6, 8);
        // Cancelled straight through the API, so the page only ever sees it in the cancelled
        // state.
        Backend.call(new okhttp3.OkHttpClient(), "api/orderV2/cancel", "order_id", cancelled, "reason", "行程有变");
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Both of the new user's orders show before any tab is picked.
        Backend.await(() -> page.orderItems.size() == 2);

        // The list reloads for the cancelled tab, hence the wait for one item.
        page.tab3Button.performClick();
        Backend.await(() -> page.orderItems.size() == 1);
        assertEquals(cancelled, ((OrderItem) page.orderItems.get(0)).id);
        assertEquals("已取消", Orders.text(row(page, 0), R.id.status_view));
        page.unfinishedButton.performClick();
        // The unfinished filter must show only the kept order, so both size and id are awaited.
        Backend.await(() -> page.orderItems.size() == 1 && ((OrderItem) page.orderItems.get(0)).id.equals(kept));
        assertEquals("预约成功", Orders.text(row(page, 0), R.id.status_view));
        assertEquals("支付", Orders.text(row(page, 0), R.id.third_action_button));
        row(page, 0).performClick();
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderInfo1Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(kept, detail.getStringExtra("orderID"));

        // The seed user's rides: the first is paid, the second still owes its fare.
        Forms.login("13800000001");
        OrderListActivity rides = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Backend.await(() -> !rides.orderItems.isEmpty());
        rides.radioButton2.setChecked(true);
        // orderType false marks a ride entry, and waiting for it avoids reading rows of the
        // parking list still shown.
        Backend.await(() -> !rides.orderItems.isEmpty() && !((OrderItem) rides.orderItems.get(0)).orderType);
        assertEquals("首都机场T3航站楼", Orders.text(row(rides, 0), R.id.tvEnd));
        // tvPay gone means the ride is paid; visible means the fare is still owed.
        assertEquals(View.GONE, row(rides, 0).findViewById(R.id.tvPay).getVisibility());
        assertEquals(View.VISIBLE, row(rides, 1).findViewById(R.id.tvPay).getVisibility());
        row(rides, 0).performClick();
        Intent ride = shadowOf(rides).getNextStartedActivity();
        assertEquals(CaoCaoDetailActivity.class.getName(), ride.getComponent().getClassName());
    }

    @Test
    public void returningWithAResultListsEachOrderOnce() throws Exception {
        String phone = Orders.newUser();
        Orders.book(phone, "1", 3, 5);
        Orders.book(phone, "1", 6, 8);
        org.robolectric.android.controller.ActivityController<OrderListActivity> controller =
                Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderListActivity page = controller.get();
        Backend.await(() -> page.orderItems.size() == 2);

        // Pause, result, resume is the order in which Android delivers a result from a page this
        // one started.
        controller.pause();
        page.onActivityResult(1, android.app.Activity.RESULT_OK, null);
        controller.resume();
        // A list that must not grow has nothing to await, so the test lets two seconds pass for
        // any late reload before counting.
        long settled = System.currentTimeMillis() + 2000;
        Backend.await(() -> System.currentTimeMillis() > settled);
        assertEquals(2, page.orderItems.size());
    }

    @Test
    public void anOrderWithAnEmptyCouponEntryIsListed() throws Exception {
        Orders.newUser();
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Fed straight into onResult with request code 1 and status 200, with coupon_code as JSON
        // null.
        page.onResult(1, 200, new JSONObject("{\"data\":[{\"order_type\":true,\"id\":\"x1\","
                + "\"order_fee_detail\":{\"payment_detail\":{\"coupon_code\":null}}}]}"));
        OrderItem item = (OrderItem) page.orderItems.get(page.orderItems.size() - 1);
        assertEquals("x1", item.id);
        // A JSON null coupon code becomes an empty string.
        assertEquals("", item.couponCode);
    }
}
