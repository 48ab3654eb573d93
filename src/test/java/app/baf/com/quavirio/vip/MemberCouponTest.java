/*
 * Exercises the VIP screen's benefit list and the coupon pages that follow a claim. It runs on a
 * fixed phone-sized configuration with native graphics, so that real layout gives rows and views
 * their sizes. row and benefit lay out the RecyclerView so rows get bound, and find a benefit by
 * its title. The first test checks that picture rows load images served by the backend. The second
 * claims a gold benefit through its dialog and is refused another in the same month, then sees the
 * two new coupons in the usable list and in the received count.
 */
package app.baf.com.quavirio.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.FourthVersion.vip.view.VipReceiveActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.Ui;
import app.baf.com.quavirio.control.CouponActivity;
import app.config.AppConfig;
import app.model2.CouponResponse;
import app.ui.adapter2.GiftAdapter;
import app.vip.model.PayParams;
import server.VipState;

/** The VIP screen's benefits: their pictures come from the server; a gold member collects this month's benefit, once, and it shows among the unused coupons on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberCouponTest {

    /** The list's row at position i, scrolled into view and laid out; null when it isn't bound. */
    static View row(RecyclerView list, int i) {
        // Scrolling first brings the row into the bound range. The list is then measured at
        // exactly 720 wide and at most 400 high, and laid out at its measured height, which binds
        // the rows in view.
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    // Lays out each position in turn and returns the first row whose title matches. Rows that
    // aren't bound are skipped, and no match fails the test with an AssertionError.
    static View benefit(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = row(list, i);
            if (v != null && title.equals(((TextView) v.findViewById(R.id.tv_title)).getText().toString())) return v;
        }
        throw new AssertionError("no benefit " + title);
    }

    @Test
    public void theBenefitPicturesAreImagesOfTheServer() throws Exception {
        Vip2Activity vip = Vip2ActivityTest.open("13900090008");
        RecyclerView benefits = vip.findViewById(R.id.couponList);
        // The wait holds until at least one row has a non-empty remark, which marks the picture
        // rows counted below.
        Backend.await(() -> benefits.getAdapter() != null
                && ((GiftAdapter) benefits.getAdapter()).items.stream().anyMatch(row -> !row.remark.isEmpty()));
        GiftAdapter adapter = (GiftAdapter) benefits.getAdapter();
        int pictures = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            PayParams row = adapter.items.get(i);
            // Rows with an empty remark are not picture rows and are skipped.
            if (row.remark.isEmpty()) continue;
            // a picture row shows no claimed tick over it
            assertEquals(View.GONE, row(benefits, i).findViewById(R.id.iv_status).getVisibility());
            // the row's picture, as the adapter loads it: a path under the server's base
            assertFalse(row.callbackUrl.contains("://"));
            Request get = new Request.Builder().url(AppConfig.baseUrl + row.callbackUrl).build();
            // try-with-resources closes the response after its status and content type are
            // checked.
            try (Response answer = new OkHttpClient().newCall(get).execute()) {
                assertEquals(200, answer.code());
                assertEquals("image/png", answer.header("Content-Type"));
            }
            pictures++;
        }
        // Exactly two picture rows are expected.
        assertEquals(2, pictures);
    }

    @Test
    public void collectsTheMonthlyBenefitOnce() throws Exception {
        Vip2Activity vip = Vip2ActivityTest.open("13800000002");
        RecyclerView benefits = vip.findViewById(R.id.couponList);
        Backend.await(() -> benefits.getAdapter() != null && benefits.getAdapter().getItemCount() > 0);

        View gold = benefit(benefits, "2张5元代金券");
        // The 领取 action shows that this benefit can still be claimed.
        assertEquals("领取", ((TextView) gold.findViewById(R.id.tv_gift_action)).getText().toString());
        gold.findViewById(R.id.rl_gift_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog words the benefit with 优惠券, while the row title uses 代金券.
        assertEquals("2张5元优惠券", ((TextView) dialog.findViewById(R.id.dialog_coupon_title)).getText().toString());
        dialog.findViewById(R.id.dialog_coupon_confirm).performClick();
        Backend.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again on each check, because re-binding can put the title in a
        // different view.
        Backend.await(() -> "已领取".equals(((TextView) benefit(benefits, "2张5元代金券").findViewById(R.id.tv_gift_action)).getText().toString()));

        benefit(benefits, "2张8元代金券").findViewById(R.id.rl_gift_container).performClick();
        assertEquals("您本月已领取过一次，下个月再来领取吧！", ShadowToast.getTextOfLatestToast());
        // One claim adds two coupons named 5元会员代金券, matching the 2张 in the benefit's title.
        assertEquals(2, VipState.coupons(Backend.server, "13800000002", "1").stream().filter("5元会员代金券"::equals).count());

        // visible() attaches the window so views get real sizes, which the height check below
        // needs.
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().visible().get();
        ListView usable = coupons.findViewById(R.id.listview);
        Backend.await(() -> usable.getAdapter() != null);
        String first = ((CouponResponse.Coupon) usable.getAdapter().getItem(0)).getPrTitle();
        // Waits until the list shows its first coupon's title before sizes and rows are checked.
        Backend.await(() -> Ui.find(usable, first) != null);
        // A positive height shows the search field is laid out at this screen size.
        assertTrue(coupons.findViewById(R.id.editText1).getHeight() > 0);
        // Counts usable coupons with the benefit's name; both claimed coupons must be there.
        int found = 0;
        for (int i = 0; i < usable.getAdapter().getCount(); i++)
            if ("5元会员代金券".equals(((CouponResponse.Coupon) usable.getAdapter().getItem(i)).getPrTitle())) found++;
        assertEquals(2, found);

        VipReceiveActivity received = Robolectric.buildActivity(VipReceiveActivity.class).setup().get();
        TextView count = received.findViewById(R.id.count);
        Backend.await(() -> count.getText().length() > 0);
        // The received page counts the same two coupons.
        assertEquals("2个", count.getText().toString());
    }
}
