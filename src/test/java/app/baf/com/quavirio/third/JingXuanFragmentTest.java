/*
 * Hosts the featured fragment in a bare activity with a logged-in user and checks what it builds
 * from the backend: the special services split between banner and grid, the sign-in state, and a
 * video membership purchase. The open helper logs in, attaches the fragment at once with commitNow
 * and waits until the grid adapter is set, which marks the services as loaded. Each test uses its
 * own phone so that integral and purchases the server records for one test don't affect the other.
 */
package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.jingxuan.JingXuanFragment;
import app.client.common.core.feature.home.adapter.SpecialAdapter;
import server.ThirdState;

/** The featured page: the special services, daily sign-in, and video memberships bought through WeChat. */
@RunWith(RobolectricTestRunner.class)
public class JingXuanFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    static JingXuanFragment open(String phone) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Backend.login(host, phone);
        JingXuanFragment page = JingXuanFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Until the adapter is set the model lists are empty, so every assertion on them must
        // follow this wait.
        Backend.await(() -> page.listSpecial.getAdapter() != null);
        return page;
    }

    @Test
    public void servicesFromTheServerAndSignInGivesPoints() throws Exception {
        String phone = "13900000153";
        JingXuanFragment page = open(phone);
        // The major special services go to the banner, the others to the paged grid.
        assertEquals(2, page.model.bannerList.size());
        assertEquals(1, page.listSpecial.getAdapter().getItemCount());
        assertEquals("代加油", page.model.specialList.get(0).title);
        // One radio button, matching the single service in the grid.
        assertEquals(1, page.radioButtons.size());
        Backend.await(() -> page.tvSign.getText().length() > 0);
        assertEquals("签到", page.tvSign.getText().toString());

        // Points are read from the server before and after, so the check holds whatever integral
        // the user starts with.
        long before = ThirdState.user(Backend.server, phone).get("integral").getAsLong();
        page.viewSign.performClick();
        Backend.await(() -> page.tvSign.getText().toString().equals("已签到"));
        long after = ThirdState.user(Backend.server, phone).get("integral").getAsLong();
        // The toast names the gain: with 10 points before and 15 after, it reads 赠送5积分.
        assertEquals("赠送" + (after - before) + "积分", ShadowToast.getTextOfLatestToast());
    }

    /** A video membership in stock goes to WeChat, which isn't here: the purchase stays unpaid. */
    @Test
    public void videoMembershipEndsUnpaid() throws Exception {
        String phone = "13900000154";
        JingXuanFragment page = open(phone);
        // The buy button's text depends on the stock, so it is checked only once tencentCount is
        // above zero.
        Backend.await(() -> page.tencentCount > 0);
        assertNotEquals("已售完", page.ivBuyTengXun.getText().toString());

        page.ivBuyTengXun.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("购买腾讯视频VIP月卡", ((TextView) dialog.findViewById(R.id.tv_buy_title)).getText().toString());
        dialog.findViewById(R.id.tv_buy_pay).performClick();
        // Any toast ends the wait; the exact text is checked next.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微信支付暂不可用，会员未开通", ShadowToast.getTextOfLatestToast());
        List<JsonObject> bought = ThirdState.purchases(Backend.server, phone);
        // Exactly one purchase is recorded, of kind video_2, and it stays unpaid because the
        // payment never completes.
        assertEquals(1, bought.size());
        assertEquals("video_2", bought.get(0).get("kind").getAsString());
        assertEquals("unpaid", bought.get(0).get("status").getAsString());
    }
}
