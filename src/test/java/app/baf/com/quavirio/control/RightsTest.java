/*
 * Drives the equity account screens against the test server. The list must say the user has no
 * card. Binding with a wrong password must fail, and binding with the right one must store the
 * user's phone on the card and list it with its balance. A second user must then be refused the
 * same card. The other test points the app's base URL at a closed port, so the bind request fails
 * and its failure toast shows.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.config.AppConfig;
import app.util.UserPrefs;
import server.Rows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The equity account: the cards bound to the user's phone, and binding a new card with its password. */
@RunWith(RobolectricTestRunner.class)
public class RightsTest {

    @Test
    public void aCardIsBoundWithItsPasswordAndThenListed() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.login(app, "13900140001");
        // the seed's bound card belongs to another phone: this user has none yet
        RightActivity rights = Robolectric.buildActivity(RightActivity.class).setup().get();
        // With no card bound to this phone, the screen must show a toast and reveal its empty
        // view.
        Backend.await(() -> "没有权益账户".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rights.findViewById(R.id.tv_none).isShown());

        Ui.tap(rights, "绑卡");
        Intent bindIntent = Ui.started(rights);
        RightBindCardActivity bind = Robolectric.buildActivity(RightBindCardActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.et_card)).setText("qy20240002");
        ((EditText) bind.findViewById(R.id.et_pass)).setText("000000");
        bind.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> "权益卡号绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_pass)).setText("222222");
        bind.findViewById(R.id.btn_submit).performClick();
        Backend.await(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(bind).getResultCode());
        // The card's bind_phone must equal the phone that user prefs hold for the logged-in user.
        assertEquals(UserPrefs.getInstance().getCtel(app),
                Rows.where(Backend.server, "equity_cards", "card_no", "QY20240002").get(0).get("bind_phone").getAsString());

        // back on the list, the card shows with its balance
        Shadows.shadowOf(rights).receiveResult(bindIntent, Activity.RESULT_OK, new Intent());
        ListView list = rights.findViewById(R.id.lv_list);
        Backend.await(() -> list.getAdapter() != null && list.isShown());
        assertTrue(Ui.texts(rights).containsAll(java.util.List.of("出行权益卡", "QY20240002", "余额：￥50.0")));

        // the card is bound now: a second user can't take it
        Backend.login(app, "13900140002");
        RightBindCardActivity again = Robolectric.buildActivity(RightBindCardActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_card)).setText("QY20240002");
        ((EditText) again.findViewById(R.id.et_pass)).setText("222222");
        again.findViewById(R.id.btn_submit).performClick();
        Backend.await(() -> "权益卡号已经被绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBindThatCannotReachTheServerSaysItFailed() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13900140003");
        RightBindCardActivity bind = Robolectric.buildActivity(RightBindCardActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_card)).setText("QY20240002");
        ((EditText) bind.findViewById(R.id.et_pass)).setText("222222");
        String server = AppConfig.baseUrl;
        // Binding to port 0 gets a free loopback port. The port is closed again when the try block
        // ends, so the URL points at a port nothing listens on.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        try {
            bind.findViewById(R.id.btn_submit).performClick();
            Backend.await(() -> "权益卡号绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The real base URL is put back in finally, even when the wait fails. Otherwise later
            // requests would keep going to the dead port.
            AppConfig.baseUrl = server;
        }
    }
}
