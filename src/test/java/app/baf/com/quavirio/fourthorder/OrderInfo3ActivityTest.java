/*
 * Opens the map order detail page with a booked order and checks the park, pick-up and
 * order-number cards, the bottom bar, and that closing finishes with RESULT_OK. The detail arrives
 * after setup, so each test waits until orderInfo holds the requested id before reading any view.
 * The ResultAtFinish subclass records the result code at the first finish call, since that is the
 * code Android hands back.
 */
package app.baf.com.quavirio.fourthorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo3Activity;
import app.baf.com.quavirio.R;

/** The order detail with the map: the order's cards are filled and the back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfo3ActivityTest {

    /** Keeps the result as it stood when finish first ran: Android hands the caller that one. */
    public static class ResultAtFinish extends OrderInfo3Activity {
        /**
         * Stays cancelled if finish never runs.
         */
        int result = RESULT_CANCELED;

        @Override
        public void finish() {
            // Later finish calls see isFinishing true and leave the first code in place.
            if (!isFinishing()) result = shadowOf(this).getResultCode();
            super.finish();
        }
    }

    @Test
    public void showsTheOrderUnderTheMap() throws Exception {
        String phone = Orders.newUser();
        String id = Orders.book(phone, "1", 3, 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfo3Activity.class).putExtra("orderID", id);
        OrderInfo3Activity activity = Robolectric.buildActivity(OrderInfo3Activity.class, intent).setup().get();
        Backend.await(() -> id.equals(activity.orderInfo.getParkInfo().getOrderId()));

        assertEquals("首都机场A区停车场", activity.parkDaoHangView.titleText.getText().toString());
        assertEquals("泊车员", Orders.text(activity.pickInfoView, R.id.tvPickMan));
        // The order number is read back from the loaded order, as the server assigns it;
        // Orders.rows skips rows without a left label.
        assertEquals("订单编号=" + activity.orderInfo.getParkInfo().getOrderNo() + ";出行人数=2人;",
                Orders.rows(activity.noView.container));
        assertEquals(View.VISIBLE, activity.bottomStatus.getVisibility());

        activity.backButton.performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void closingHandsTheCallerOk() throws Exception {
        String id = Orders.book(Orders.newUser(), "1", 3, 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultAtFinish.class).putExtra("orderID", id);
        ResultAtFinish activity = Robolectric.buildActivity(ResultAtFinish.class, intent).setup().get();
        Backend.await(() -> id.equals(activity.orderInfo.getParkInfo().getOrderId()));

        // Calls onClose directly rather than through a button, so only the result path is
        // exercised.
        activity.onClose();
        assertEquals(Activity.RESULT_OK, activity.result);
    }
}
