/*
 * Drives LoginActivity against the test backend in three steps: asking for a code, sending a wrong
 * one, then sending the right one, read from the server's record of sent codes. It then checks
 * that the login opens MainMenuActivity and stores phone, token, client id and http_version 2.0 in
 * UserPrefs.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.util.UserPrefs;
import server.Codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older SMS login: a signed code request, a wrong code refused, the right one logs in and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void theCodeFromTheSmsLogsTheUserIn() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900140051";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.tv_code).performClick();
        // The code is fetched only after the success toast, so the server has stored it by then.
        Backend.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = Codes.sms(Backend.server, phone);

        ((EditText) login.findViewById(R.id.password)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login_code).performClick();
        Backend.await(() -> "短信验证码错误,请输入正确验证码".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the page open.
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.password)).setText(code);
        login.findViewById(R.id.btn_login_code).performClick();
        // The page finishes only after the server accepts the code.
        Backend.await(login::isFinishing);
        Intent main = Ui.started(login);
        assertEquals(MainMenuActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(phone, UserPrefs.getInstance().getCtel(app));
        assertFalse(UserPrefs.getInstance().getToken(app).isEmpty());
        assertEquals("2.0", UserPrefs.getInstance().get(app, "http_version"));
        assertTrue(UserPrefs.getInstance().getClientId(app).length() > 0);
    }
}
