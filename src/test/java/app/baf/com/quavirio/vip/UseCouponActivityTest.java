/*
 * Drives the coupon picker from end to end. The test logs a user in, books an order and opens its
 * pay page, then taps the usable-coupon count and builds UseCouponActivity from the intent the pay
 * page started for a result. It switches to the unusable tab and back, then taps the first row.
 * Robolectric does not carry a result from one activity to another, so the test hands the picker's
 * result intent to the pay page itself and then waits for the discount label.
 */
package app.baf.com.quavirio.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.Ui;
import app.baf.com.quavirio.control.UseCouponActivity;
import app.baf.com.quavirio.pay.PayPageTest;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;

/** Picking a coupon for an order on its pay page: the user's usable coupon is listed under its tab and a tap returns it to the pay page. */
@RunWith(RobolectricTestRunner.class)
public class UseCouponActivityTest {

    @Test
    public void picksAUsableCouponForTheOrder() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900090002";
        String clientId = Backend.login(app, phone).optString("clientid");
        NewOrderPayActivity page = PayPageTest.openPay(PayPageTest.book(clientId, phone, 1, 2, ""));
        Ui.tap(page, "1张可用");
        Intent pick = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        UseCouponActivity activity = Robolectric.buildActivity(UseCouponActivity.class, pick).setup().visible().get();
        Backend.await(() -> Ui.find(activity.getWindow().getDecorView(), "新用户停车券") != null);

        Ui.tap(activity, "不可用优惠券");
        // Tapping the unusable tab sets statusOfCoupon to 2. Switching back makes the list fill
        // again, which is why the test waits for the coupon's name a second time.
        assertEquals(2, activity.statusOfCoupon);
        Ui.tap(activity, "可用优惠券");
        Backend.await(() -> Ui.find(activity.getWindow().getDecorView(), "新用户停车券") != null);
        ListView list = activity.findViewById(R.id.coupon_listView);
        // Its 10 yuan, as the row shows it.
        assertTrue(Ui.texts(list).contains("10"));
        // Position 0 is the 10-yuan coupon checked just above, so that is the coupon the pay page
        // should get back.
        Shadows.shadowOf(list).performItemClick(0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Shadows.shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(activity).getResultIntent());
        // The label is compared as exact text, so the pay page's formatting of the discount, a
        // minus sign and one decimal place, is part of this check.
        Backend.await(() -> page.viewHolder.couponLabelView.getText().toString().equals("-¥10.0"));
    }
}
