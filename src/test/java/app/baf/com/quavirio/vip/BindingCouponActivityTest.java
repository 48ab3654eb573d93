/*
 * Redeems a coupon code on the binding page three times in one test: with an empty field, with a
 * code seeded on the server, and with the same code again. The backend starts inside the test, and
 * the user logs in before the activity is built. After each click the test waits for the page's
 * toast. The server's coupon list then shows that the repeat added nothing.
 */
package app.baf.com.quavirio.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.coupon.BindingCouponActivity;
import server.VipState;

/** Redeeming a coupon code: a seeded code gives its coupon once; an empty code is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindingCouponActivityTest {

    @Test
    public void bindsASeededCodeOnce() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900090001");
        BindingCouponActivity activity = Robolectric.buildActivity(BindingCouponActivity.class).setup().get();
        EditText code = activity.findViewById(R.id.et_binding_koupon_password);

        // Clicking with the field still empty is refused with the 缺少参数 toast.
        activity.findViewById(R.id.tv_coupon_exchange).performClick();
        Backend.await(() -> "缺少参数".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("SH15OFF");
        activity.findViewById(R.id.tv_coupon_exchange).performClick();
        Backend.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful redemption finishes the page with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        // The code's coupon is now in the user's coupon list on the server.
        assertTrue(VipState.coupons(Backend.server, "13900090001", "1").contains("上海车场满3天减15元"));

        // A new page with the same code gets the already-bound toast.
        BindingCouponActivity again = Robolectric.buildActivity(BindingCouponActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_binding_koupon_password)).setText("SH15OFF");
        again.findViewById(R.id.tv_coupon_exchange).performClick();
        Backend.await(() -> "该优惠码已经被绑定".equals(ShadowToast.getTextOfLatestToast()));
        // Counting, rather than a contains check, shows that the repeat added no second copy: the
        // count is still 1.
        assertEquals(1, VipState.coupons(Backend.server, "13900090001", "1").stream().filter("上海车场满3天减15元"::equals).count());
    }
}
