/*
 * Checks the booking form's coupon row against a backend started once for the whole class. The row
 * loads the user's coupons for a park, then shows a count and a status text. Both loads are
 * asynchronous, so each waits on the count text before asserting.
 */
package app.baf.com.quavirio.cards;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.order.subView.OrderCouponView;

import static org.junit.Assert.assertEquals;

/** The booking form's coupon row: how many of the user's coupons fit the park, or none. */
@RunWith(RobolectricTestRunner.class)
public class OrderCouponCardTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    public void theRowCountsTheUsableCouponsAndSaysWhenThereAreNone() throws Exception {
        // A bare Activity hosts the row so the view has a real context and window.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.login(host, "13800000001");
        OrderCouponView row = new OrderCouponView(host);
        host.setContentView(row);
        row.loadCoupons("P", "1", "1", false);
        Backend.await(() -> row.couponCountView.getText().length() > 0);
        assertEquals("未选择", row.couponStatusView.getText().toString());

        // park 3's new-energy lot takes no coupons
        row.loadCoupons("S", "3", "1", false);
        // This wait matches the exact zero-count text, because the count view still holds the
        // first load's text and a non-empty check would pass at once.
        Backend.await(() -> row.couponCountView.getText().toString().equals("0张可用"));
        assertEquals("无可用", row.couponStatusView.getText().toString());
    }
}
