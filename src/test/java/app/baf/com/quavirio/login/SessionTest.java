package app.baf.com.quavirio.login;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;
import app.util.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The session the main screen checks with the server each time it shows. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /** Replies still on their way land on this test's screens, not on the next test's. */
    @After
    public void quiet() {
        Backend.quiet();
    }

    private Context context;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
    }

    private BAFMainActivity openMain() {
        Intent intent = new Intent(context, BAFMainActivity.class).putExtra("title", "").putExtra("url", "");
        return Robolectric.buildActivity(BAFMainActivity.class, intent).setup().get();
    }

    /** A logged-in user stays logged in when the app starts again, with the profile refreshed. */
    @Test
    public void sessionKept() throws Exception {
        Backend.login(context, "13800000001");
        String clientId = UserPrefs.getInstance().getClientId(context);
        openMain();
        Backend.await(() -> !UserPrefs.getInstance().get(context, "account").isEmpty());

        assertEquals(clientId, UserPrefs.getInstance().getClientId(context));
        assertEquals("13800000001", UserPrefs.getInstance().getCtel(context));
        assertEquals("50000", UserPrefs.getInstance().get(context, "account"));
    }

    /** A session the server no longer knows (client_info answers another code than 200) is cleared. */
    @Test
    public void sessionClearedOnUnknownClient() {
        UserPrefs.getInstance().setClientId(context, "999999");
        UserPrefs.getInstance().setToken(context, "gone");
        UserPrefs.getInstance().setCtel(context, "13800009999");
        openMain();
        Backend.await(() -> UserPrefs.getInstance().getClientId(context).isEmpty());

        assertEquals("", UserPrefs.getInstance().getToken(context));
        assertEquals("", UserPrefs.getInstance().getCtel(context));
    }

    /** Logged out, the VIP tab tries the one-key login, which isn't available, and opens the SMS login. */
    @Test
    public void vipTabFallsBackToSmsLogin() {
        BAFMainActivity main = openMain();
        shadowOf(main).clearNextStartedActivities();
        ((ViewGroup) main.findViewById(R.id.tl_2)).getChildAt(3).performClick();
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null
                && Login2Activity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
    }
}
