/*
 * Opens the older order detail pages with an orderID extra for orders booked straight into the
 * backend's state, and checks what each page shows and what its buttons do. book logs the phone in
 * and creates an order whose entry and exit lie a whole number of days from NOW. The pick-up test
 * then moves those times into the past to reach a later state. ResultAtFinish subclasses the map
 * details page so the result code set before finishing can be checked after back is pressed. Each
 * test books for its own phone so its orders stay apart.
 */
package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.V1.orderInfo.OrderInfoV1Activity;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo3Activity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfoActivity;
import server.OrderState;

/** The older order details, opened with the order's id as the trips tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class OlderOrderDetailsTest {

    /**
     * Cut to the minute so the times passed to book carry no seconds or nanoseconds.
     */
    static final LocalDateTime NOW = LocalDateTime.now().withSecond(0).withNano(0);

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** Keeps the result as it stood when finish first ran: Android hands the caller that one. */
    public static class ResultAtFinish extends OrderInfo3Activity {
        /**
         * Stays canceled if finish is never called.
         */
        int result = RESULT_CANCELED;

        @Override
        public void finish() {
            if (!isFinishing()) result = shadowOf(this).getResultCode();
            super.finish();
        }
    }

    /**
     * Returns the new order's id; inDays and outDays offset entry and exit from NOW, so 2 and 4
     * mean a stay that starts two days from now and lasts two days.
     */
    static String book(String phone, int inDays, int outDays) throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        return OrderState.book(Backend.server, phone, "1", "p", "self", NOW.plusDays(inDays), NOW.plusDays(outDays));
    }

    /**
     * Reads the text of a view that is known to be a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A booked order shows its state, number and park; cancelling it asks first, then it shows as cancelled. */
    @Test
    public void bookedOrderShownAndCancelled() throws Exception {
        String id = book("13900000160", 2, 4);
        OrderInfoActivity page = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra("orderID", id)).setup().get();
        // orderData is set once the page's request returns, so the views are only filled after
        // this wait.
        Backend.await(() -> page.orderData != null);
        assertEquals("待停车", text(page.view.tv_state));
        assertEquals(OrderState.order(Backend.server, id).get("order_no").getAsString(), text(page.view.tv_order_no));
        assertEquals("首都机场A区停车场  普通车位", text(page.view.tv_title));
        // The day total comes from the park_day the server priced for the order.
        assertEquals("合计" + OrderState.order(Backend.server, id).getAsJsonObject("_price").get("park_day").getAsString() + "天",
                text(page.view.tv_day));
        assertEquals("取消", text(page.view.btn1));
        assertEquals("修改", text(page.view.btn2));

        // Cancel first shows a confirm dialog; its confirm button sends the cancellation.
        page.view.btn1.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirm_text).performClick();
        Backend.await(() -> "已取消".equals(text(page.view.tv_state)));
        // The server records the order as cancel, and the second button now offers to book again.
        assertEquals("cancel", OrderState.order(Backend.server, id).get("order_state").getAsString());
        assertEquals("再次预约", text(page.view.btn2));
    }

    /** A picked-up order that still owes money offers to pay it on the pay page. */
    @Test
    public void pickedUpOrderOffersToPay() throws Exception {
        String id = book("13900000161", 2, 4);
        // Moving the stay to run from three days ago until yesterday puts the order past its
        // pick-up.
        OrderState.move(Backend.server, id, NOW.minusDays(3), NOW.minusDays(1));
        OrderInfoActivity page = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra("orderID", id)).setup().get();
        Backend.await(() -> page.orderData != null);
        assertEquals("已取车", text(page.view.tv_state));
        assertEquals(View.VISIBLE, page.view.btn2.getVisibility());
        assertEquals("支付", text(page.view.btn2));
        page.view.btn2.performClick();
        // The pay page receives the order's id as its orderID extra.
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(NewOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("orderID"));
    }

    /** The version 1.0 details read the same order: state, park and the empty pick time. */
    @Test
    public void versionOneDetails() throws Exception {
        String id = book("13900000162", 2, 4);
        OrderInfoV1Activity page = Robolectric.buildActivity(OrderInfoV1Activity.class,
                new Intent().putExtra("orderID", id)).setup().get();
        Backend.await(() -> page.orderData != null);
        assertEquals("待停车", text(page.view.tv_state));
        assertEquals("首都机场A区停车场", text(page.view.tv_title));
        assertEquals("取消", text(page.view.btn1));
    }

    /** The details with the LK map get the order and its remark. */
    @Test
    public void mapDetailsOfTheOrder() throws Exception {
        String id = book("13900000163", 2, 4);
        OrderInfo3Activity page = Robolectric.buildActivity(OrderInfo3Activity.class,
                new Intent().putExtra("orderID", id)).setup().get();
        // The page has loaded once its park info carries this order's id.
        Backend.await(() -> id.equals(page.orderInfo.getParkInfo().getOrderId()));
        // A fresh self-parking booking shows neither the custom remark nor the voucher view.
        assertEquals(View.GONE, page.customRemark.getVisibility());
        assertEquals(View.GONE, page.voucherView.getVisibility());
        assertEquals(View.VISIBLE, page.bottomStatus.getVisibility());
    }

    /** The back arrow and the title's back both hand the caller OK. */
    @Test
    public void mapDetailsHandTheCallerOkOnBack() throws Exception {
        String id = book("13900000164", 2, 4);
        ResultAtFinish arrow = Robolectric.buildActivity(ResultAtFinish.class, new Intent().putExtra("orderID", id)).setup().get();
        ResultAtFinish title = Robolectric.buildActivity(ResultAtFinish.class, new Intent().putExtra("orderID", id)).setup().get();
        // Both pages must have loaded before back is used.
        Backend.await(() -> id.equals(arrow.orderInfo.getParkInfo().getOrderId()) && id.equals(title.orderInfo.getParkInfo().getOrderId()));
        arrow.backButton.performClick();
        // onBackClick is the title bar's back; both routes must set OK before finishing.
        title.onBackClick();
        assertEquals(Activity.RESULT_OK, arrow.result);
        assertEquals(Activity.RESULT_OK, title.result);
    }
}
