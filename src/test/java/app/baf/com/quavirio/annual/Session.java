package app.baf.com.quavirio.annual;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.util.UserPrefs;
import server.OtherScreensState;

/**
 * A logged-in user for the other-version screens' tests: the session the server gives the phone,
 * kept as the login screen keeps it (without the SMS round, which the server allows once a minute).
 */
public class Session {

    public static Context as(String phone) throws Exception {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        String[] session = OtherScreensState.session(Backend.server, phone);
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setClientId(context, session[0]);
        prefs.setToken(context, session[1]);
        prefs.setCtel(context, phone);
        return context;
    }
}
