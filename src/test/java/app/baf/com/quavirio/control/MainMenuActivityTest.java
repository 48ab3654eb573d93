/*
 * Tests MainMenuActivity with one backend for the whole class. Logged in, with an order and a
 * balance put straight into server state, it shows a TripStateFragment with the order's park and
 * shows the phone and balance in the side menu, and the book button opens ParkActivity. Logged
 * out, it shows an EmptyTripFragment and a login prompt, and the book button opens LoginActivity.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Application;
import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.List;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.fragment.EmptyTripFragment;
import app.baf.com.quavirio.fragment.TripStateFragment;
import app.util.UserPrefs;
import server.OrderState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older main screen: the current order and the account in the side menu, and the way to book. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    public void aLoggedInUserSeesTheOpenOrderAndBalanceAndGoesToBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140061";
        Backend.login(app, phone);
        LocalDateTime now = LocalDateTime.now();
        // A self-park order at park 1 from two to four days on, so it is still open.
        OrderState.book(Backend.server, phone, "1", "p", "self", now.plusDays(2), now.plusDays(4));
        // The balance is in cents: 12345 shows as ￥123.45.
        OrderState.credit(Backend.server, phone, 12345);
        // The same value LoginActivity stores after a code login, as LoginActivityTest checks.
        UserPrefs.getInstance().put(app, "http_version", "2.0");

        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The state fragment is chosen after the order loads, so the test waits for it.
        Backend.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout_state) instanceof TripStateFragment);
        assertTrue(Ui.texts(main).contains("首都机场A区停车场"));
        // the side menu: phone and balance
        main.findViewById(R.id.iv_sliding_left).performClick();
        Backend.await(() -> Ui.find(main.getWindow().getDecorView(), "￥123.45") != null);
        assertTrue(Ui.texts(main).contains(phone));

        main.findViewById(R.id.rl_park).performClick();
        Intent park = Ui.started(main);
        assertEquals(ParkActivity.class.getName(), park.getComponent().getClassName());
    }

    @Test
    public void withoutLoginTheMenuAsksToLogIn() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty client id and token mark the user as logged out.
        UserPrefs.getInstance().setClientId(app, "");
        UserPrefs.getInstance().setToken(app, "");
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Backend.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.layout_state) instanceof EmptyTripFragment);
        main.findViewById(R.id.iv_sliding_left).performClick();
        assertTrue(Ui.texts(main).contains("请登录"));
        main.findViewById(R.id.rl_park).performClick();
        // Without a login, booking leads to the login screen instead of ParkActivity.
        assertEquals(LoginActivity.class.getName(), Ui.started(main).getComponent().getClassName());
    }
}
