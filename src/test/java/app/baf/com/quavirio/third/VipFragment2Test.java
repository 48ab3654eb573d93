/*
 * Tests the older membership fragment against the backend, raising the user's level on the server
 * first where a test needs it. open hosts the fragment in a bare activity after logging in, then
 * waits for both the level data and the welfare list. tapWelfare lays the list out by hand so that
 * a row's view holder exists to click. The tests cover a plain member's prices and refusal, a gold
 * member taking one welfare and being refused a second, and a purchase that can't be completed.
 */
package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.vip.view.VipFragment2;
import server.ThirdState;

/** The older membership page: prices by the user's level, the monthly welfare, buying a level. */
@RunWith(RobolectricTestRunner.class)
public class VipFragment2Test {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * The login comes before the fragment is added, so the fragment's first load runs with this
     * phone's session.
     */
    static VipFragment2 open(String phone) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Backend.login(host, phone);
        VipFragment2 page = VipFragment2.newInstance(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Backend.await(() -> page.vipLevelData.currentLevel != null && page.viewBinding.recyclerCoupon.getAdapter() != null);
        return page;
    }

    /**
     * A RecyclerView that hasn't been laid out binds no rows, so findViewHolderForAdapterPosition
     * would return null. Measuring and laying it out at 2000 by 400 binds the rows that fit. A
     * position that still has no holder throws a NullPointerException.
     */
    static void tapWelfare(VipFragment2 page, int position) {
        page.viewBinding.recyclerCoupon.measure(0, 0);
        page.viewBinding.recyclerCoupon.layout(0, 0, 2000, 400);
        page.viewBinding.recyclerCoupon.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A plain member sees the gold and diamond prices and can't take a gold welfare. */
    @Test
    public void plainMemberSeesPricesAndIsRefusedGoldWelfare() throws Exception {
        VipFragment2 page = open("13900000155");
        assertEquals("普通会员", page.viewBinding.tvTitle1.getText().toString());
        assertEquals("金牌会员 / 99元", page.viewBinding.tvBuy1.getText().toString());
        assertEquals("钻石会员 / 199元", page.viewBinding.tvBuy2.getText().toString());
        // A plain member is 99.0元 short of gold, the same amount as the gold price shown above.
        assertEquals("再消费99.0元可自动升级金牌会员", page.viewBinding.tvProgress.getText().toString());

        tapWelfare(page, 0);
        assertEquals("您还不是示例停车金牌会员，暂不能领取！", ShadowToast.getTextOfLatestToast());
    }

    /** A gold member takes the month's welfare; it shows as taken, and a second one is refused. */
    @Test
    public void goldMemberTakesOneWelfareAMonth() throws Exception {
        String phone = "13900000156";
        // Logging in here and again inside open means the level is raised between the two logins,
        // before the page's first load.
        Backend.login(Robolectric.buildActivity(FragmentActivity.class).setup().get(), phone);
        ThirdState.setLevel(Backend.server, phone, "2");
        VipFragment2 page = open(phone);
        assertEquals("金牌会员", page.viewBinding.tvTitle1.getText().toString());

        tapWelfare(page, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_coupon_confirm).performClick();
        // The test waits for the page's selected flag as well as the toast, so the list state read
        // below is the updated one.
        Backend.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()) && page.hasSelectedCoupon());
        // Status "1" together with selected true marks the first welfare as taken.
        assertEquals("1", page.coupons.get(0).status);
        assertEquals(true, page.coupons.get(0).selected);

        // The monthly limit refuses the second row.
        tapWelfare(page, 1);
        assertEquals("会员福利每月限选1项，限领1次", ShadowToast.getTextOfLatestToast());
    }

    /** Buying gold goes to WeChat, which isn't here: the level stays as it was. */
    @Test
    public void buyingGoldEndsUnpaid() throws Exception {
        String phone = "13900000157";
        VipFragment2 page = open(phone);
        page.viewBinding.tvBuy1.performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        buy.findViewById(R.id.rl_dialog_level_pay).performClick();
        // The test waits for any toast, then checks both the failure message and that the server
        // still has this phone at level "1".
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("微信支付暂不可用，会员未开通", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ThirdState.user(Backend.server, phone).get("level_id").getAsString());
    }
}
