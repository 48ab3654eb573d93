/*
 * Tests the order detail page, its status history page, its rate sheet dialog and its cancel flow
 * against the test backend. open launches the detail page and waits until the loaded order bean
 * carries the requested id. feeRows flattens the fee card into one string so a whole card is
 * compared in one assertion. Orders come from OrderListActivityTest.book, parking on day 3 and
 * picking on day 5, which costs 110 yuan at 40 and then 35 a day. One test parses a raw detail
 * reply with fields removed instead of going through a screen.
 */
package app.baf.com.quavirio.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;

import okhttp3.OkHttpClient;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderStatusActivity;
import app.order.ui.detail.OrderDetailResponse;
import server.OrderState;

/** The order details, its status history, its rate sheet, and a cancel the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

    static OrderInfo1Activity open(String id) {
        OrderInfo1Activity activity = Robolectric.buildActivity(OrderInfo1Activity.class,
                new Intent().putExtra("orderID", id)).setup().get();
        // Matching the id, not merely any loaded bean, ties the wait to this order's reply.
        Backend.await(() -> id.equals(activity.orderBean.getParkInfo().getOrderId()));
        return activity;
    }

    /** Keeps the result as it stood when finish first ran: Android hands the caller that one. */
    public static class ResultAtFinish extends OrderInfo1Activity {
        /**
         * Starting at RESULT_CANCELED means a finish that never runs fails the assertions.
         */
        int result = RESULT_CANCELED;

        @Override
        public void finish() {
            // Only the first call sees isFinishing false, so later calls cannot overwrite the
            // recorded code.
            if (!isFinishing()) result = shadowOf(this).getResultCode();
            super.finish();
        }
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The left and right texts of the fee card's rows, as "label=value". */
    static String feeRows(OrderInfo1Activity activity) {
        ViewGroup rows = activity.feeView.container;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Children without a left text view are skipped and add nothing to the string.
            if (row.findViewById(R.id.textView_leftText) == null) continue;
            // Each row adds "left=right;", so a card of two rows reads "a=1;b=2;".
            sb.append(text(row, R.id.textView_leftText)).append('=').append(text(row, R.id.textView_rightText)).append(';');
        }
        return sb.toString();
    }

    @Test
    public void detailsShowTheOrderAndItsFeesAndTheStatusPageListsItsHistoryNewestFirst() throws Exception {
        String phone = OrderListActivityTest.newUser();
        String id = OrderListActivityTest.book(phone, "1", 3, 5);
        // 20000 hundredths is 200 yuan, more than the 110-yuan order, so the balance covers all of
        // it.
        OrderState.credit(Backend.server, phone, 20000);
        OrderState.payFromBalance(Backend.server, id);
        OrderInfo1Activity activity = open(id);

        assertEquals("首都机场A区停车场", text(activity.getWindow().getDecorView(), R.id.v3_parkTitle));
        assertEquals("预约成功", text(activity.getWindow().getDecorView(), R.id.order_title));
        // Days 3, 4 and 5 cost 40 + 35 + 35 = 110 yuan, all deducted from the balance, leaving 0
        // due.
        assertEquals("订单费用=￥110.0;车位费=¥110.0;个人账户抵扣=-¥110.0;应支付=¥0.0;", feeRows(activity));
        assertEquals("修改", text(activity.getWindow().getDecorView(), R.id.edit_order_button));
        assertEquals("取消", text(activity.getWindow().getDecorView(), R.id.secondary_button));
        assertEquals(View.GONE, activity.findViewById(R.id.primary_button).getVisibility());

        // The notice opens a dialog showing the meeting point's address.
        activity.findViewById(R.id.v3_notice).performClick();
        Dialog meetingPoint = ShadowDialog.getLatestDialog();
        assertEquals("北京市顺义区机场南线A区停车场", text(meetingPoint.findViewById(R.id.directionView).getRootView(), R.id.directionView));
        meetingPoint.dismiss();

        activity.findViewById(R.id.status_layout).performClick();
        // The status history page is only recorded as started, so it is built from that intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderStatusActivity.class.getName(), next.getComponent().getClassName());
        OrderStatusActivity status = Robolectric.buildActivity(OrderStatusActivity.class, next).setup().get();
        RecyclerView history = status.findViewById(R.id.order_status_list);
        // Two entries are expected, one for the booking and one for the payment.
        Backend.await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        // Laid out by hand so rows exist; the newest entry, the payment, comes first.
        history.measure(0, 0);
        history.layout(0, 0, 1080, 2000);
        assertEquals("订单已支付", text(history.getChildAt(0), R.id.value_text_view));
        assertEquals("预约成功", text(history.getChildAt(1), R.id.value_text_view));
    }

    @Test
    public void theRateSheetShowsThePricesOfEachDay() throws Exception {
        String phone = OrderListActivityTest.newUser();
        OrderInfo1Activity activity = open(OrderListActivityTest.book(phone, "1", 3, 5));

        // Child 2 of the fee card is the parking-fee row, whose check link opens the rate sheet.
        View parkingFee = activity.feeView.container.getChildAt(2);
        parkingFee.findViewById(R.id.textView_check).performClick();
        Dialog rates = ShadowDialog.getLatestDialog();
        // A self-park order shows the day-by-day sheet and hides the time-based one.
        assertEquals(View.VISIBLE, rates.findViewById(R.id.selfParkLayout).getVisibility());
        assertEquals(View.GONE, rates.findViewById(R.id.timeLayout).getVisibility());
        // Day 1 at 40, day 7 at 35 and 30 from day 8 are the same rates that price the orders in
        // these tests.
        assertEquals("40", text(rates.findViewById(R.id.selfParkLayout), R.id.slotOne));
        assertEquals("35", text(rates.findViewById(R.id.selfParkLayout), R.id.slotSeven));
        assertEquals("自第8天起，每天30元", text(rates.findViewById(R.id.selfParkLayout), R.id.hintView));
    }

    @Test
    public void cancellingAnOrderTheServerNoLongerAllowsShowsTheServersMessage() throws Exception {
        String phone = OrderListActivityTest.newUser();
        String id = OrderListActivityTest.book(phone, "1", 3, 5);
        // The screen opens while the order can still be cancelled, so it offers the cancel button;
        // only afterwards is the park time moved.
        OrderInfo1Activity activity = open(id);
        // The car is parked meanwhile: the park time has come.
        LocalDateTime now = LocalDateTime.now();
        // Parking an hour ago and picking in two days puts the service under way on the server.
        OrderState.move(Backend.server, id, now.minusHours(1), now.plusDays(2));

        activity.findViewById(R.id.secondary_button).performClick();
        // A reason is chosen and confirmed, so the request does reach the server, which answers
        // with its refusal.
        OrderListActivityTest.chooseReason(0);
        Backend.await(() -> "订单已开始服务，不可取消".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the order's state at normal.
        assertEquals("normal", OrderState.order(Backend.server, id).get("order_state").getAsString());
    }

    @Test
    public void detailsWithoutAPriceOrDiscountsStillReadTheRest() throws Exception {
        String id = OrderListActivityTest.book(OrderListActivityTest.newUser(), "1", 3, 5);
        // The detail reply is fetched raw so its JSON can be altered before parsing.
        JSONObject answer = Backend.call(new OkHttpClient(), "api/orderV2/detail", "order_id", id);
        JSONObject fee = answer.getJSONObject("data").getJSONObject("order_fee_detail");
        // Removing order_price and discount_info leaves a reply with neither; parsing must still
        // fill the operator logs.
        fee.remove("order_price");
        fee.getJSONObject("discount_price").remove("discount_info");
        OrderDetailResponse detail = new OrderDetailResponse();
        detail.parseOrderDetail(answer);
        assertFalse(detail.getOperatorLogs().isEmpty());
    }

    @Test
    public void theBackArrowAndFinishWithResultHandTheCallerOk() throws Exception {
        String id = OrderListActivityTest.book(OrderListActivityTest.newUser(), "1", 3, 5);
        ResultAtFinish back = Robolectric.buildActivity(ResultAtFinish.class, new Intent().putExtra("orderID", id)).setup().get();
        ResultAtFinish done = Robolectric.buildActivity(ResultAtFinish.class, new Intent().putExtra("orderID", id)).setup().get();
        // Both pages wait for their order before either way of leaving is taken.
        Backend.await(() -> id.equals(back.orderBean.getParkInfo().getOrderId()) && id.equals(done.orderBean.getParkInfo().getOrderId()));

        // One page leaves by the back arrow, the other through finishWithResult.
        back.findViewById(R.id.back).performClick();
        done.finishWithResult();
        assertEquals(Activity.RESULT_OK, back.result);
        assertEquals(Activity.RESULT_OK, done.result);
    }
}
