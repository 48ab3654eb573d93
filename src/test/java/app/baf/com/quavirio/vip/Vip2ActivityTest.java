/*
 * Opens the VIP screen for a logged-in user and checks what it shows. For a normal member, that is
 * the gold and diamond levels with their prices, the gold layout shown and the diamond layout
 * hidden. A privilege row must start PrivilegeDescActivity. The gold button opens a buy dialog
 * with both prices. Paying from it ends with a toast, the dialog still showing and the server
 * still holding level 1 for the user, read through VipState on Backend.server.
 */
package app.baf.com.quavirio.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.FourthVersion.vip.view.PrivilegeDescActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.Ui;
import server.VipState;

/** The VIP screen: the user's level, a privilege's page, and the prices to buy the next ones; buying ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class Vip2ActivityTest {

    /**
     * The backend starts and the login completes before the activity is built, so the screen is
     * created for this user.
     */
    static Vip2Activity open(String phone) throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, phone);
        Intent intent = new Intent(app, Vip2Activity.class).putExtra("isMain", true);
        return Robolectric.buildActivity(Vip2Activity.class, intent).setup().visible().get();
    }

    /**
     * The cast is unchecked, so the id must name a TextView somewhere under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLevelAndPricesAndBuyingEndsUnpaid() throws Exception {
        Vip2Activity activity = open("13900090004");
        TextView gold = activity.findViewById(R.id.goldLevelButton);
        // The gold button's text stays empty until the screen has its data, so the test waits for
        // non-empty text before it reads any other field.
        Backend.await(() -> gold.getText().length() > 0);

        assertEquals("普通会员", text(activity.getWindow().getDecorView(), R.id.vlsl_3));
        assertEquals("金牌会员 / 99元", gold.getText().toString());
        assertEquals("钻石会员 / 199元", text(activity.getWindow().getDecorView(), R.id.goldPriceText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goldLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.diamondLayout).getVisibility());

        Ui.tap(activity, "专属车位");
        Intent privilege = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivilegeDescActivity.class.getName(), privilege.getComponent().getClassName());

        gold.performClick();
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals("99", text(buy.getWindow().getDecorView(), R.id.tv_dialog_level_price_one));
        assertEquals("199", text(buy.getWindow().getDecorView(), R.id.tv_dialog_level_price_two));
        buy.findViewById(R.id.rl_dialog_level_pay).performClick();
        Backend.await(() -> "微信支付暂不可用，会员未开通".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(buy.isShowing());
        // After the refused payment, level_id is still "1", which matches the normal-member label
        // read at the start.
        assertEquals("1", VipState.user(Backend.server, "13900090004").get("level_id").getAsString());
    }
}
