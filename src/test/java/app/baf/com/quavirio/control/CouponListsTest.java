/*
 * Shows CouponFragment and CouponInvalidFragment for one self-park order, each in a bare
 * FragmentActivity, and checks which coupons each lists. The test binds one coupon code to a new
 * user and books a self-park order straight into server state. It expects the valid list to hold
 * only the new-user coupon, whose use button calls the select listener once, and the invalid list
 * to hold only the valet-only coupon.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Application;
import android.os.Bundle;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.fragment.CouponFragment;
import app.baf.com.quavirio.fragment.CouponInvalidFragment;
import app.util.UserPrefs;
import okhttp3.OkHttpClient;
import server.OrderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An order's coupons: those that fit it, tapped to be used, and those that don't, with the reason. */
@RunWith(RobolectricTestRunner.class)
public class CouponListsTest {

    /**
     * Arguments are set before the fragment is added, and commitNow attaches it at once so getView
     * is not null on the next line. The list fills from the server, so the method returns only
     * after the adapter is set.
     */
    private static ListView show(Fragment fragment, String orderId, Application app) {
        Bundle args = new Bundle();
        args.putString("orderID", orderId);
        args.putString("clientID", UserPrefs.getInstance().getClientId(app));
        args.putString("token", UserPrefs.getInstance().getToken(app));
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.lv_list);
        Backend.await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void aSelfParkOrderTakesTheNewUserCouponButNotTheValetOne() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140041";
        Backend.login(app, phone);
        Backend.call(new OkHttpClient(), "api/coupon/bind_coupon", "client_id", UserPrefs.getInstance().getClientId(app),
                "coupon_code", "HELP30");
        LocalDateTime now = LocalDateTime.now();
        // The order is placed in server state directly: a self-park stay from tomorrow to three
        // days on.
        String order = OrderState.book(Backend.server, phone, "1", "p", "self", now.plusDays(1), now.plusDays(3));

        CouponFragment valid = new CouponFragment();
        List<String> chosen = new ArrayList<>();
        // Records the amount of each coupon chosen, so the test can count the calls.
        valid.setSelectListener((id, amount, activityId) -> chosen.add(amount));
        ListView list = show(valid, order, app);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Ui.texts(list).contains("新用户停车券"));
        Ui.tap(list, "使用");
        assertEquals(1, chosen.size());

        // The same order in a second host, so the two lists are checked apart.
        ListView invalid = show(new CouponInvalidFragment(), order, app);
        assertEquals(1, invalid.getAdapter().getCount());
        assertTrue(Ui.texts(invalid).contains("代泊专享券"));
    }
}
