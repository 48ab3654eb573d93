/*
 * Sends the recharge broadcast for a logged-in user and checks that the receiver opens the balance
 * page with the recharge number passed on, and that the page then shows the server's balance.
 */
package app.baf.com.quavirio.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.broad.MyBroadCastRecharge;
import app.baf.com.quavirio.control.AccountBalanceActivity;

/** The recharge broadcast opens the account balance with the server's balance. */
@RunWith(RobolectricTestRunner.class)
public class RechargeBroadcastTest {

    @Test
    public void rechargeBroadcastOpensTheBalance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The balance page asks the server for this user's balance, so a user must be logged in
        // first.
        Backend.login(app, "13800000002");
        app.sendBroadcast(new Intent(app, MyBroadCastRecharge.class).putExtra("recharge_no", "R20240001"));
        // Lets the receiver run so the balance activity gets started.
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountBalanceActivity.class.getName(), opened.getComponent().getClassName());
        // The receiver copies the recharge number from its broadcast to the started activity.
        assertEquals("R20240001", opened.getStringExtra("recharge_no"));
        AccountBalanceActivity wallet = Robolectric.buildActivity(AccountBalanceActivity.class, opened).setup().get();
        // Waits for the server's answer; the balance for this phone is expected to read 200.0.
        Backend.await(() -> "200.0".equals(((TextView) wallet.findViewById(R.id.total_balance_view)).getText().toString()));
    }
}
