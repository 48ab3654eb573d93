package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import app.baf.com.quavirio.control.EditDataActivity;
import app.baf.com.quavirio.thirdVersion.adv.AdvertisingActivity;
import app.baf.com.quavirio.thirdVersion.jingxuan.JingXuanSuccessActivity;
import app.baf.com.quavirio.thirdVersion.login.view.LoginActivity;
import app.baf.com.quavirio.thirdVersion.main.subView.MainUserFragment;
import app.baf.com.quavirio.thirdVersion.result.BAFOrderSuccessActivity;
import server.ThirdState;
import ui.order.dialog.OrderSuccessDialog;

/** The older order-placed page, the featured purchase's page and the user header. */
@RunWith(RobolectricTestRunner.class)
public class OlderResultsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    static Intent placed(String money, String isPull) {
        return new Intent().putExtra("park_time", "2030-05-01 09:30:00").putExtra("pick_time", "2030-05-04 18:00:00")
                .putExtra("park_day", "3").putExtra("park_money", money).putExtra("orderID", "77").putExtra("is_pull", isPull)
                .putExtra("is_member", "able").putExtra("park_hour", "0").putExtra("charge_type", "DAY").putExtra("park_minute", "0");
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The placed order's times, days and price; paying opens the pay page of the order. */
    @Test
    public void placedOrderAndItsPayment() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900000167");
        BAFOrderSuccessActivity page = Robolectric.buildActivity(BAFOrderSuccessActivity.class, placed("15000", "NO")).setup().get();
        assertEquals("2030-05-01 09:30", text(page, R.id.bafordersuccess_parktime));
        assertEquals("2030-05-04 18:00", text(page, R.id.bafordersuccess_picktime));
        assertEquals("3天", text(page, R.id.bafordersuccess_parkday));
        assertEquals("150.0元", text(page, R.id.bafordersuccess_parkmoney));
        page.payButton.performClick();
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(NewOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("77", pay.getStringExtra("orderID"));

        BAFOrderSuccessActivity free = Robolectric.buildActivity(BAFOrderSuccessActivity.class, placed("0", "NO")).setup().get();
        assertEquals(View.INVISIBLE, free.payButton.getVisibility());
        assertEquals("查看订单", free.checkOrderButton.getText().toString());
    }

    /** After a booking the server's offer follows: membership to a plain member, the invite ad to a member. */
    @Test
    public void offerAfterThePlacedOrder() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900000168");
        Robolectric.buildActivity(BAFOrderSuccessActivity.class, placed("15000", "YES")).setup();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof OrderSuccessDialog);

        String gold = "13900000169";
        Backend.login(RuntimeEnvironment.getApplication(), gold);
        ThirdState.setLevel(Backend.server, gold, "2");
        BAFOrderSuccessActivity page = Robolectric.buildActivity(BAFOrderSuccessActivity.class, placed("15000", "YES")).setup().get();
        Backend.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        assertEquals(AdvertisingActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A paid video membership shows its code; without one the page stays as it is. */
    @Test
    public void videoCodeOfAPaidPurchase() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000003");
        JingXuanSuccessActivity page = Robolectric.buildActivity(JingXuanSuccessActivity.class,
                new Intent().putExtra("payType", 1).putExtra("number", "")).setup().get();
        Backend.await(() -> page.cardNumber.startsWith("TXV-"));
        assertEquals("腾讯视频VIP月卡视频兑换码", page.titleText.getText().toString());
        assertEquals(page.cardNumber, page.codeText.getText().toString());
        assertEquals("- 请及时前往腾讯视频VIP月卡视频客户端会员中心兑换使用 -", page.hintText.getText().toString());
    }

    /** The header asks a visitor to log in and refreshes after it; a user opens the profile. */
    @Test
    public void userHeaderLogsInOrOpensTheProfile() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainUserFragment header = MainUserFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, header).commitNow();
        final int[] refreshed = {0};
        header.listener = () -> refreshed[0]++;

        header.getView().findViewById(R.id.tv_home_user_profile).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        header.onActivityResult(header.loginRequestCode, Activity.RESULT_OK, null);
        assertEquals(1, refreshed[0]);

        Backend.login(host, "13900000170");
        header.getView().findViewById(R.id.tv_home_user_profile).performClick();
        assertEquals(EditDataActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        header.onActivityResult(header.profileRequestCode, Activity.RESULT_OK, null);
        assertEquals(1, refreshed[0]);
        header.onActivityResult(header.profileRequestCode, 3, null);
        assertTrue(refreshed[0] == 2);
    }
}
