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
import app.model2.CouponResponse2;

/** Picking a coupon for an order: the user's usable coupon is listed and a tap returns it to the order. */
@RunWith(RobolectricTestRunner.class)
public class UseCouponActivityTest {

    @Test
    public void picksAUsableCouponForTheOrder() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900090002");
        Intent intent = new Intent(app, UseCouponActivity.class)
                .putExtra("orderID", "").putExtra("couponCodeID", "")
                .putExtra("service_type", "self").putExtra("park_lot_type", "p");
        UseCouponActivity activity = Robolectric.buildActivity(UseCouponActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.coupon_listView);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        CouponResponse2.CouponData.Coupon coupon = (CouponResponse2.CouponData.Coupon) list.getAdapter().getItem(0);
        assertEquals("新用户停车券", coupon.getPrtitle());
        // Its 10 yuan, as the row shows it.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 600);
        assertTrue(Ui.texts(list).contains("10"));
        Shadows.shadowOf(list).performItemClick(0);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        assertEquals(coupon.getNumber(), result.getStringExtra("number"));
        assertTrue(result.getBooleanExtra("ischeck", false));
    }
}
