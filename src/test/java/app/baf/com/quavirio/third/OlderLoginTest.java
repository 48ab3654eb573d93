/*
 * Walks the older login screen against the backend: the phone's captcha, the SMS code request it
 * gates, and the login with that code. codeSent brings a fresh screen to the point where an SMS
 * code exists, reading each expected code from the server's records through Codes rather than from
 * the UI. One test logs in; the other checks that a wrong captcha and then a wrong SMS code are
 * each refused with the server's message.
 */
package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.login.view.LoginActivity;
import app.util.UserPrefs;
import server.Codes;

/** The older login: a phone's image captcha, the SMS code it unlocks, and the login with that code. */
@RunWith(RobolectricTestRunner.class)
public class OlderLoginTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** The screen with the phone typed, its captcha shown and typed, and an SMS code asked for. */
    static LoginActivity codeSent(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        // Waits for both the server's captcha for this phone and the image on screen before typing
        // the captcha.
        Backend.await(() -> Codes.captcha(Backend.server, phone) != null && login.iv_img_code.getDrawable() != null);
        ((EditText) login.findViewById(R.id.et_imgcode)).setText(Codes.captcha(Backend.server, phone));
        login.findViewById(R.id.tv_code).performClick();
        // The code button is disabled once the request has gone, and the server then holds the SMS
        // code.
        Backend.await(() -> Codes.sms(Backend.server, phone) != null && !login.tvCode.isEnabled());
        return login;
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        String phone = "13900000151";
        LoginActivity login = codeSent(phone);
        ((EditText) login.findViewById(R.id.password)).setText(Codes.sms(Backend.server, phone));
        login.findViewById(R.id.loginButton).performClick();
        // A successful login finishes the screen with OK and stores the phone and a token.
        Backend.await(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(phone, UserPrefs.getInstance().getCtel(login));
        assertFalse(UserPrefs.getInstance().getToken(login).isEmpty());
    }

    /** A wrong captcha sends no code, a wrong SMS code logs nobody in: each shows the server's answer. */
    @Test
    public void wrongCodesRefused() {
        String phone = "13900000152";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        Backend.await(() -> Codes.captcha(Backend.server, phone) != null);
        ((EditText) login.findViewById(R.id.et_imgcode)).setText("wrong");
        login.findViewById(R.id.tv_code).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图形验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // The wrong captcha left no SMS code on the server for this phone.
        assertEquals(null, Codes.sms(Backend.server, phone));

        // A new screen is built, so a new captcha is fetched and this time typed correctly.
        login = codeSent(phone);
        // Clears the captcha toast so the next wait ends only on the login's answer.
        ShadowToast.reset();
        String right = Codes.sms(Backend.server, phone);
        ((EditText) login.findViewById(R.id.password)).setText(right.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.loginButton).performClick();
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No client id is stored after the refused login.
        assertTrue(UserPrefs.getInstance().getClientId(login).isEmpty());
    }
}
