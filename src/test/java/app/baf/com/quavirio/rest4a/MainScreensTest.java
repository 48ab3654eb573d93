/*
 * Starts the guide and main activities under Robolectric and taps their tabs and dialogs. It
 * checks which fragment fills the container, which tab text is coloured, and which activity each
 * tap starts. shown() waits for a fragment to be attached before returning it. confirm() finds the
 * app.dialog.ConfirmDialog that is still showing, a different class from the one the edit-order
 * tests use. Each test calls Backend.start itself, and quiet() runs after each.
 */
package app.baf.com.quavirio.rest4a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.guidePage.GuidePageActivity;
import app.baf.com.quavirio.FourthVersion.home.BAFMainActivity;
import app.baf.com.quavirio.FourthVersion.home.Home3Fragment;
import app.baf.com.quavirio.FourthVersion.home2.MainActivity;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeActivity;
import app.baf.com.quavirio.FourthVersion.trip2.Trip2Fragment;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Fragment;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.orders.OrderListActivityTest;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.dialog.ConfirmDialog;
import app.util.UserPrefs;

/** The guide pages and the two five-tab main screens of this version. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /** Replies still on their way land on this test's screens, not on the next test's. */
    @After
    public void quiet() {
        Backend.quiet();
    }

    static Fragment shown(FragmentActivity activity, int container) {
        // Fragment transactions commit asynchronously, so the container can be empty right after
        // setup. Used inside another await, this wait simply nests.
        Backend.await(() -> activity.getSupportFragmentManager().findFragmentById(container) != null);
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    static ConfirmDialog confirm() {
        // Shown dialogs include ones since dismissed, so isShowing filters them out. The first
        // match wins, and null means none is up, which is what the callers' await polls on.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmDialog && d.isShowing()) return (ConfirmDialog) d;
        }
        return null;
    }

    static void logOut(Application app) {
        // Empty client id and token are the state the member-tab test treats as logged out.
        UserPrefs.getInstance().setClientId(app, "");
        UserPrefs.getInstance().setToken(app, "");
    }

    @Test
    public void theLastGuidePageLeadsToTheTabsWhichSwitchOnATap() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13800000001");
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.bannerView.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // The guide flag already reads true once the guide screen is up.
        assertTrue(UserPrefs.getInstance().isGuidePage(app));
        // false jumps to the third page without animation, so the page is in place at once.
        pager.setCurrentItem(2, false);
        // The last child view is taken to be the third page. Clicking it starts the main screen
        // and finishes the guide.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(shown(main, R.id.frameLayout) instanceof Home3Fragment);
        // The selected tab's text takes color_blue and the others take color_aaaaaa, as the checks
        // after the switch show.
        int blue = ContextCompat.getColor(app, R.color.color_blue);
        assertEquals(blue, main.tabText1.getCurrentTextColor());

        main.findViewById(R.id.iconView3).performClick();
        // A tab tap replaces the fragment asynchronously, hence the wait on the fragment type
        // rather than a plain check.
        Backend.await(() -> shown(main, R.id.frameLayout) instanceof Trip2Fragment);
        assertEquals(blue, main.tabText3.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.color_aaaaaa), main.tabText1.getCurrentTextColor());
        main.findViewById(R.id.iconView4).performClick();
        Backend.await(() -> shown(main, R.id.frameLayout) instanceof Vip2Fragment);
    }

    @Test
    public void theMemberTabAsksALoggedOutUserToLogInAndStaysHome() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        logOut(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, the member tab raises a dialog instead of switching, so the home fragment is
        // still shown.
        main.findViewById(R.id.iconView4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录后即可查看会员权益", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        assertTrue(shown(main, R.id.frameLayout) instanceof Home3Fragment);
        // The dialog's button is what leads to the login screen.
        dialog.findViewById(R.id.tvButton).performClick();
        assertEquals(Login2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSplashAdsTitleChoosesThePageTheTabsOpenFirst() throws Exception {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("welCome", new JSONObject().put("weltitle", "幸运抽奖活动").put("detail_url", "wap/x").toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(PrizeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidOrderIsOfferedForPaymentWhenTheMainScreenOpens() throws Exception {
        Backend.start();
        String phone = OrderListActivityTest.newUser();
        String id = OrderListActivityTest.book(phone, "1", 3, 5);
        BAFMainActivity main = Robolectric.buildActivity(BAFMainActivity.class).setup().get();
        // This screen's container id is framelayout in lower case, unlike MainActivity's
        // frameLayout.
        assertTrue(shown(main, R.id.framelayout) instanceof Home3Fragment);
        // The unpaid-order dialog depends on a server reply, so the test polls confirm() until it
        // shows.
        Backend.await(() -> confirm() != null);
        ConfirmDialog dialog = confirm();
        assertEquals("您有进行中的订单待支付", dialog.messageView.getText().toString());
        // The screen also records in prefs that the user has an order.
        assertEquals(Boolean.TRUE, prefs.PrefsUtil.get(main, "have_order", false));
        dialog.confirmView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewOrderPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("orderID"));

        // The trips tab, picked on the tab strip.
        main.tabLayout.getChildAt(2).performClick();
        Backend.await(() -> shown(main, R.id.framelayout) instanceof Trip2Fragment);
    }
}
