/*
 * Activates membership with card numbers through the card page, switching users between attempts.
 * redeem builds a fresh activity, types the number and clicks exchange, then returns at once, so
 * the test waits on the toast. An unknown number is refused. A seeded card raises the first user
 * to level 3, and the same card is then refused for a second user, whose level stays at 1.
 */
package app.baf.com.quavirio.vip;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.jdvip.view.JDVIPActivity;
import server.VipState;

/** Activating a membership with a partner card: a seeded card raises the level once; unknown and used cards are refused. */
@RunWith(RobolectricTestRunner.class)
public class JDVIPActivityTest {

    /**
     * The method returns right after the click and the response comes later, so callers must wait
     * on the toast before asserting.
     */
    static JDVIPActivity redeem(String number) {
        JDVIPActivity activity = Robolectric.buildActivity(JDVIPActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.vip_number)).setText(number);
        activity.findViewById(R.id.gift_exchange_btn).performClick();
        return activity;
    }

    @Test
    public void aSeededCardRaisesTheLevelOnce() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900090006");
        redeem("JD0000000000");
        Backend.await(() -> "卡号无效，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));

        redeem("JD2024000002");
        Backend.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The level is read back from the server, not the page, so it shows that the redemption
        // was stored.
        assertEquals("3", VipState.user(Backend.server, "13900090006").get("level_id").getAsString());

        // After the second phone logs in, the next page's request runs as that user, so the card's
        // single use is checked across accounts.
        Backend.login(app, "13900090007");
        redeem("JD2024000002");
        Backend.await(() -> "该卡号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", VipState.user(Backend.server, "13900090007").get("level_id").getAsString());
    }
}
