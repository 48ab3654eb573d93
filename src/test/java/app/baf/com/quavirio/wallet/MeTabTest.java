/*
 * Opens the main activity for a logged-in user, switches to its fifth tab and checks the header
 * filled from the server. It then clicks every entry in turn and matches each started intent
 * against a parallel array of screen classes. Two entries must also carry page addresses built on
 * AppConfig.baseUrl. At the end it logs out through SettingActivity, returns that result to the
 * main activity, and after a pause and resume expects the logged-out header.
 */
package app.baf.com.quavirio.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.calendarview.CalendarActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.AccountBalanceActivity;
import app.baf.com.quavirio.control.CouponActivity;
import app.baf.com.quavirio.control.EditDataActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.control.SettingActivity;
import app.baf.com.quavirio.control.ShareActivity;
import app.baf.com.quavirio.thirdVersion.bonus.view.BonusActivity;
import app.baf.com.quavirio.thirdVersion.jdvip.view.JDVIPActivity;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;
import app.baf.com.quavirio.thirdVersion.order.OrderListActivity;
import app.config.AppConfig;

/** The me tab: the user's header from the server, every entry it opens, and logging out from its settings. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /** Replies still on their way land on this test's screens, not on the next test's. */
    @After
    public void quiet() {
        Backend.quiet();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void headerEntriesAndLogout() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000002");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BAFMainActivity.class)
                .putExtra("title", "").putExtra("url", "");
        ActivityController<BAFMainActivity> controller = Robolectric.buildActivity(BAFMainActivity.class, start).setup().visible();
        BAFMainActivity main = controller.get();
        ViewGroup tabs = main.findViewById(R.id.tl_2);
        // Child 4 of the tab bar is the fifth tab. Its views may not exist until the tab is shown,
        // so the wait checks that name_text is present before reading it.
        tabs.getChildAt(4).performClick();
        // The name field shows the phone number with its middle four digits masked.
        Backend.await(() -> main.findViewById(R.id.name_text) != null && text(main, R.id.name_text).equals("138****0002"));
        assertEquals("200.0", text(main, R.id.balance_text));
        assertEquals("300", text(main, R.id.points_text));
        assertEquals("金牌会员", text(main, R.id.order_count_text));
        assertEquals(View.VISIBLE, main.findViewById(R.id.vip_info_layout).getVisibility());
        assertEquals("沪B88888(VIP)", text(main, R.id.fav_text));

        // This array runs parallel to screens, so entries[i] must start screens[i] and a new entry
        // needs its class at the same index. Some screens appear twice: name_text and user_avatar
        // both open EditDataActivity, and menu_invite and menu_help both open PromotionActivity.
        int[] entries = {R.id.wallet_layout, R.id.menu_parking, R.id.menu_setting, R.id.name_text, R.id.user_avatar,
                R.id.menu_order, R.id.coupon_layout, R.id.menu_coupon, R.id.invite_layout, R.id.menu_service,
                R.id.menu_recharge, R.id.settings_layout, R.id.menu_invite, R.id.menu_help};
        Class<?>[] screens = {AccountBalanceActivity.class, CarManagementActivity.class, SettingActivity.class,
                EditDataActivity.class, EditDataActivity.class, OrderListActivity.class, CouponActivity.class,
                BonusActivity.class, Vip2Activity.class, CalendarActivity.class, JDVIPActivity.class,
                ShareActivity.class, PromotionActivity.class, PromotionActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Each click's started intent is taken from the application's queue before the next
            // click, so every intent is matched to its own entry.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            if (entries[i] == R.id.menu_invite) {
                // The two addresses are compared exactly as the app joins them to the base URL,
                // slash included.
                assertEquals(AppConfig.baseUrl + "/wap/index/fa_piao", opened.getStringExtra("address"));
            }
            if (entries[i] == R.id.menu_help) {
                assertEquals(AppConfig.baseUrl + "wap/index/user_survey", opened.getStringExtra("address"));
            }
        }

        // binding WeChat needs WeChat, which this phone lacks
        main.findViewById(R.id.menu_layout).performClick();
        // The toast is checked straight away without waiting, so the missing-WeChat branch runs
        // within the click.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        // settings: log out; the tab then shows a logged-out header
        main.findViewById(R.id.menu_setting).performClick();
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
        // The settings result is delivered by hand with no data. The pause and resume after it
        // make the tab read the now-empty session again.
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        controller.pause().resume();
        Backend.await(() -> text(main, R.id.name_text).equals("请登录"));
        // Once logged out, the balance shows dashes in place of a number.
        assertEquals("--", text(main, R.id.balance_text));
    }
}
