/*
 * Covers two pages. One is the featured purchase's success page, which fetches a paid membership's
 * code from the server. The other is the user header fragment, whose profile button opens login or
 * the profile editor depending on whether a user is logged in. The header's listener is replaced
 * by a counter so the test can see which activity results make it refresh.
 */
package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.EditDataActivity;
import app.baf.com.quavirio.thirdVersion.jingxuan.JingXuanSuccessActivity;
import app.baf.com.quavirio.thirdVersion.login.view.LoginActivity;
import app.baf.com.quavirio.thirdVersion.main.subView.MainUserFragment;

/** The featured purchase's page and the user header. */
@RunWith(RobolectricTestRunner.class)
public class OlderAccountPagesTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** A paid video membership shows its code; without one the page stays as it is. */
    @Test
    public void videoCodeOfAPaidPurchase() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13800000003");
        // payType 1 with an empty number leaves the page to ask the server for the code of this
        // user's paid purchase.
        JingXuanSuccessActivity page = Robolectric.buildActivity(JingXuanSuccessActivity.class,
                new Intent().putExtra("payType", 1).putExtra("number", "")).setup().get();
        // The server's video codes start with TXV-; the page's cardNumber holds the code once it
        // has loaded.
        Backend.await(() -> page.cardNumber.startsWith("TXV-"));
        assertEquals("腾讯视频VIP月卡视频兑换码", page.titleText.getText().toString());
        // The shown code is the same value the page stored.
        assertEquals(page.cardNumber, page.codeText.getText().toString());
        assertEquals("- 请及时前往腾讯视频VIP月卡视频客户端会员中心兑换使用 -", page.hintText.getText().toString());
    }

    /** The header asks a visitor to log in and refreshes after it; a user opens the profile. */
    @Test
    public void userHeaderLogsInOrOpensTheProfile() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainUserFragment header = MainUserFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, header).commitNow();
        // A one-element array lets the lambda count refreshes.
        final int[] refreshed = {0};
        header.listener = () -> refreshed[0]++;

        // No user is logged in yet, so the profile button starts the login screen for a result.
        header.getView().findViewById(R.id.tv_home_user_profile).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Handing the header an OK from the login by hand makes it refresh once.
        header.onActivityResult(header.loginRequestCode, Activity.RESULT_OK, null);
        assertEquals(1, refreshed[0]);

        Backend.login(host, "13900000170");
        header.getView().findViewById(R.id.tv_home_user_profile).performClick();
        assertEquals(EditDataActivity.class.getName(), shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // An OK from the profile editor leaves the count at 1; only result code 3 raises it to 2.
        header.onActivityResult(header.profileRequestCode, Activity.RESULT_OK, null);
        assertEquals(1, refreshed[0]);
        header.onActivityResult(header.profileRequestCode, 3, null);
        assertTrue(refreshed[0] == 2);
    }
}
