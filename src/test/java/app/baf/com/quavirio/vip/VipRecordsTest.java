/*
 * Checks two history screens, each for its own logged-in user. Vip2BuyRemarkActivity must list two
 * membership records with the diamond record at position 0. For a new user, VipReceiveActivity
 * must show a zero count and its empty view in place of the hidden list.
 */
package app.baf.com.quavirio.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.vip.Vip2BuyRemarkActivity;
import app.baf.com.quavirio.FourthVersion.vip.view.VipReceiveActivity;
import app.baf.com.quavirio.R;

/** The member's history screens: membership records and received member coupons. */
@RunWith(RobolectricTestRunner.class)
public class VipRecordsTest {

    @Test
    public void showsTheMembershipRecords() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13800000003");
        Vip2BuyRemarkActivity activity = Robolectric.buildActivity(Vip2BuyRemarkActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getAdapter() != null);
        // The activity is never made visible, so nothing lays out the list. Without this measure
        // and the 720x1280 layout, the layout manager has no child views and findViewByPosition(0)
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);

        assertEquals(2, list.getAdapter().getItemCount());
        View newest = list.getLayoutManager().findViewByPosition(0);
        assertEquals("钻石会员", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void showsNoReceivedCouponsForANewUser() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900090003");
        VipReceiveActivity activity = Robolectric.buildActivity(VipReceiveActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.count);
        // The count text is empty until the screen applies its data, so non-empty text is the
        // signal that the data has arrived.
        Backend.await(() -> count.getText().length() > 0);

        assertEquals("0个", count.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
        assertTrue(activity.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
    }
}
