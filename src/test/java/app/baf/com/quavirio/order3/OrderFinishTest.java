/*
 * Checks the fourth-version finish page against an order booked straight into the stub server's
 * state, without going through a form. The test waits for the page's loading dialog to close. It
 * then compares the title, the park and pick-up times, and the expected pay with the stored order.
 */
package app.baf.com.quavirio.order3;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.order3.OrderFinishActivity;
import app.baf.com.quavirio.R;
import server.OrderState;

/** The booked page of this version's form: the order's times and price from the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderFinishTest {

    @Test
    public void showsTheBookedOrder() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13800000001");
        LocalDate day = LocalDate.now().plusDays(30);
        // Books a self-park order in server state from day 30 at 09:00 to day 32 at 09:00 and
        // keeps its id for the page's intent.
        String id = OrderState.book(Backend.server, "13800000001", "1", "p", "self", day.atTime(9, 0), day.plusDays(2).atTime(9, 0));
        OrderFinishActivity page = Robolectric.buildActivity(OrderFinishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderFinishActivity.class).putExtra("orderID", id)).setup().get();
        // The page's fields are checked only after its loading dialog closes.
        Backend.await(() -> !page.loadingDialog.isShowing());
        assertEquals("车位预订成功!", page.titleText.getText().toString());
        // LocalDate prints as yyyy-MM-dd, so the expected text is that date followed by " 09:00".
        assertEquals(day + " 09:00", ((TextView) page.findViewById(R.id.tv_park)).getText().toString());
        assertEquals(day.plusDays(2) + " 09:00", ((TextView) page.findViewById(R.id.tv_pick_time)).getText().toString());
        // The expected pay is the order's price before discounts, in yuan.
        long total = OrderState.order(Backend.server, id).get("total_money").getAsLong();
        // The test's integer division drops any fraction: a total_money of 13550 is expected as
        // "135元".
        assertEquals(total / 100 + "元", ((TextView) page.findViewById(R.id.tvExpectPay)).getText().toString());
    }
}
