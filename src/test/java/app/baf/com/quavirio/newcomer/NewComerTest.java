/*
 * Drives the newcomer page through its pack buttons. open() waits until the free-coupon list has
 * an adapter, which signals the page is ready. One test claims the free pack and reads the result
 * both from the dialogs and from the server's user_coupons rows. It then claims again to get the
 * already-taken message, and starts the paid pack to reach the WeChat pay refusal. The other test
 * clears the token after loading and expects a tap to open the login screen.
 */
package app.baf.com.quavirio.newcomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.newcomer.NewComerActivity;
import app.baf.com.quavirio.FourthVersion.newcomer.NewComerView;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.annual.Rows;
import app.baf.com.quavirio.annual.Session;
import app.util.UserPrefs;
import server.OtherScreensState;

/** The newcomer page: the free pack is taken once, the paid pack waits for WeChat (unpaid), and both need a login. */
@RunWith(RobolectricTestRunner.class)
public class NewComerTest {

    static NewComerView open() {
        NewComerActivity screen = Robolectric.buildActivity(NewComerActivity.class).setup().get();
        NewComerView view = screen.findViewById(R.id.newComerView);
        // The adapter is set only once the page has its data, so tests read the prices and rows
        // only after this wait.
        Backend.await(() -> view.freeCouponView.getAdapter() != null);
        return view;
    }

    @Test
    public void theFreePackIsTakenOnceAndThePaidOneStaysUnpaid() throws Exception {
        Session.as("13900130201");
        NewComerView view = open();
        assertEquals("5元礼包", view.price28Text.getText().toString());
        assertEquals("20元礼包", view.price35Text.getText().toString());
        assertEquals("一键领取", view.claimButton.getText().toString());
        List<String> free = Rows.of(view.freeCouponView);
        assertEquals("¥5 新人免费礼包券 无门槛 待领取", free.get(0));

        view.claimButton.performClick();
        // The claim is answered by a dialog, which the test waits to be showing before reading its
        // message.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog taken = ShadowDialog.getLatestDialog();
        assertEquals("新人礼包已放入您的卡券", ((TextView) taken.findViewById(R.id.tvMessage)).getText().toString());
        // Dismissing the dialog is followed by the button's text changing to the taken state,
        // which the next wait checks.
        taken.findViewById(R.id.tvButton).performClick();
        Backend.await(() -> "已领取".equals(view.claimButton.getText().toString()));
        // Checks the server side as well. Among the user_coupons rows for this phone's client id,
        // at least one must carry the free pack's title.
        assertTrue(OtherScreensState.rows(Backend.server, "user_coupons", "clientid",
                OtherScreensState.clientId(Backend.server, "13900130201")).stream()
                .anyMatch(c -> c.get("prtitle").getAsString().equals("新人免费礼包券")));

        view.claimButton.performClick();
        // getLatestDialog would still return the first dialog, so the test waits until a different
        // one has appeared.
        Backend.await(() -> ShadowDialog.getLatestDialog() != taken);
        assertEquals("您已领取过新人礼包", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentText)).getText().toString());

        view.claimLayout.performClick();
        // The paid pack's dialog is ready once its button exists and its text starts with the
        // WeChat pay label.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvButton) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvButton)).getText().toString().startsWith("微信支付"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvButton).performClick();
        Backend.await(() -> "微信支付暂不可用，未完成支付".equals(ShadowToast.getTextOfLatestToast()));
        // The upgrade button keeps its price text, showing the pack stayed unpaid.
        assertEquals("0.99元升级", view.buy1Button.getText().toString());
    }

    @Test
    public void withoutALoginThePackButtonsOpenTheLogin() throws Exception {
        Backend.start();
        NewComerView view = open();
        // The token is cleared only after the page has loaded, so the page still has its data and
        // only the tap meets a logged-out state.
        UserPrefs.getInstance().setToken(view.getContext(), "");
        view.claimButton.performClick();
        // The login screen is looked for on the application's shadow rather than on the
        // activity's.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Login2Activity.class.getName(), login.getComponent().getClassName());
    }
}
