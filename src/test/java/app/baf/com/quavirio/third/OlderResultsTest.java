/*
 * Checks the older order-placed page, which is built from intent extras describing one booking.
 * The placed helper builds those extras and varies only the amount and the is_pull flag. The first
 * test checks the formatted times, days and price and where the pay button leads. The second
 * checks what follows once the page loads with is_pull YES: a dialog for a plain member, an advert
 * page for a level-2 member. Each test logs in its own phone, so server state from one doesn't
 * reach the other.
 */
package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.thirdVersion.adv.AdvertisingActivity;
import app.baf.com.quavirio.thirdVersion.result.BAFOrderSuccessActivity;
import server.ThirdState;
import ui.order.dialog.OrderSuccessDialog;

/** The older order-placed page: the order, its payment and the offer that follows. */
@RunWith(RobolectricTestRunner.class)
public class OlderResultsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * The extras describe a three-day stay with order id 77. The money is in hundredths, so
     * "15000" shows as 150.0元, while "0" makes an order with nothing to pay.
     */
    static Intent placed(String money, String isPull) {
        return new Intent().putExtra("park_time", "2030-05-01 09:30:00").putExtra("pick_time", "2030-05-04 18:00:00")
                .putExtra("park_day", "3").putExtra("park_money", money).putExtra("orderID", "77").putExtra("is_pull", isPull)
                .putExtra("is_member", "able").putExtra("park_hour", "0").putExtra("charge_type", "DAY").putExtra("park_minute", "0");
    }

    /**
     * The cast throws if the id belongs to a view that isn't a TextView.
     */
    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The placed order's times, days and price; paying opens the pay page of the order. */
    @Test
    public void placedOrderAndItsPayment() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900000167");
        BAFOrderSuccessActivity page = Robolectric.buildActivity(BAFOrderSuccessActivity.class, placed("15000", "NO")).setup().get();
        // The page drops the seconds from each time extra, so a time ending in :30:00 shows ending
        // in :30.
        assertEquals("2030-05-01 09:30", text(page, R.id.bafordersuccess_parktime));
        assertEquals("2030-05-04 18:00", text(page, R.id.bafordersuccess_picktime));
        assertEquals("3天", text(page, R.id.bafordersuccess_parkday));
        assertEquals("150.0元", text(page, R.id.bafordersuccess_parkmoney));
        page.payButton.performClick();
        // getNextStartedActivity also takes the intent off the shadow's queue, so a second call
        // would return the next one.
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(NewOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("77", pay.getStringExtra("orderID"));

        // With money "0" the pay button is hidden but keeps its space (INVISIBLE, not GONE), and
        // the other button reads 查看订单.
        BAFOrderSuccessActivity free = Robolectric.buildActivity(BAFOrderSuccessActivity.class, placed("0", "NO")).setup().get();
        assertEquals(View.INVISIBLE, free.payButton.getVisibility());
        assertEquals("查看订单", free.checkOrderButton.getText().toString());
    }

    /** After a booking the server's offer follows: membership to a plain member, the invite ad to a member. */
    @Test
    public void offerAfterThePlacedOrder() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900000168");
        // With is_pull YES the page asks the server for an offer, and for this plain member the
        // wait ends once an OrderSuccessDialog is the latest dialog.
        Robolectric.buildActivity(BAFOrderSuccessActivity.class, placed("15000", "YES")).setup();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccessDialog);

        String gold = "13900000169";
        Backend.login(RuntimeEnvironment.getApplication(), gold);
        // The level is raised on the server after login and before the page opens, so the page's
        // request sees level 2.
        ThirdState.setLevel(Backend.server, gold, "2");
        BAFOrderSuccessActivity page = Robolectric.buildActivity(BAFOrderSuccessActivity.class, placed("15000", "YES")).setup().get();
        // peek leaves the entry queued, so the get on the next line still finds it.
        Backend.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        assertEquals(AdvertisingActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
