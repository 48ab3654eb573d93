/*
 * Tests the card activation page. An unknown card number gets a refusal toast. A known card number
 * finishes the page with a success toast and raises the user's level on the server to 2. The title
 * bar's left button closes a fresh page.
 */
package app.baf.com.quavirio.control;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import server.VipState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Activating a membership by card number on the older screen. */
@RunWith(RobolectricTestRunner.class)
public class JDVIPActivityTest {

    @Test
    public void aPartnerCardRaisesTheLevelAndAnUnknownOneIsRefused() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900140031");
        JDVIPActivity page = Robolectric.buildActivity(JDVIPActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_number)).setText("JD1999999999");
        page.findViewById(R.id.tv_submit).performClick();
        // The refusal comes with the server's answer, so the toast is waited for.
        Backend.await(() -> "卡号无效，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) page.findViewById(R.id.et_number)).setText("JD2024000001");
        page.findViewById(R.id.tv_submit).performClick();
        // The page finishes only after the server accepts the card.
        Backend.await(page::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The level is read from server state, not from the app.
        assertEquals("2", VipState.user(Backend.server, "13900140031").get("level_id").getAsString());

        JDVIPActivity back = Robolectric.buildActivity(JDVIPActivity.class).setup().get();
        ((TitleBarView2) back.findViewById(R.id.titleBar2)).leftButton.performClick();
        assertTrue(back.isFinishing());
    }
}
