package app.baf.com.quavirio.login;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.login.CaptchaActivity;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;
import app.util.UserPrefs;
import okhttp3.OkHttpClient;
import server.Codes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by phone: image captcha, SMS code printed by the server, code entry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /** The phone gets a captcha image; with its text the server sends an SMS code and the code screen opens. */
    @Test
    public void sendCode() {
        String phone = "13900000101";
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        Backend.await(() -> Codes.captcha(Backend.server, phone) != null && login.captchaImageView.getDrawable() != null);
        ((EditText) login.findViewById(R.id.et_captchas)).setText(Codes.captcha(Backend.server, phone));
        login.findViewById(R.id.btn_get_sms).performClick();
        Backend.await(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CaptchaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("phone"));
        assertNotNull(Codes.sms(Backend.server, phone));
    }

    /** An empty or malformed phone, or a wrong captcha, is refused with the screen's own message; no code is sent. */
    @Test
    public void refusedBeforeSending() {
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        String[][] cases = {{"", "", "手机号格式错误"}, {"1380000", "", "手机号格式错误"}, {"13900000104", "wrong", "图形验证码错误"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            ((EditText) login.findViewById(R.id.et_phone)).setText(c[0]);
            ((EditText) login.findViewById(R.id.et_captchas)).setText(c[1]);
            login.findViewById(R.id.btn_get_sms).performClick();
            Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        assertEquals(null, Codes.sms(Backend.server, "13900000104"));
    }

    /** WeChat isn't installed here: the WeChat button asks for it and nobody is logged in. */
    @Test
    public void weChatNotInstalled() {
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        login.findViewById(R.id.btn_login_wechat).performClick();
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
        assertTrue(UserPrefs.getInstance().getClientId(login).isEmpty());
    }

    /** The agreement link opens the app's web page on the app's server, which serves the agreement. */
    @Test
    public void agreementPage() throws Exception {
        Login2Activity login = Robolectric.buildActivity(Login2Activity.class).setup().get();
        login.findViewById(R.id.tv_user_agreement).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url.startsWith(Backend.server.baseUrl()));
        try (okhttp3.Response answer = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(answer.body().string().contains("用户协议"));
        }
    }

    /** The right SMS code logs the user in: the session is stored and the screen closes with OK. */
    @Test
    public void logIn() throws Exception {
        String phone = "13900000102";
        CaptchaActivity screen = codeScreen(phone);
        type(screen, Codes.sms(Backend.server, phone));
        Backend.await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(phone, UserPrefs.getInstance().getCtel(screen));
        assertFalse(UserPrefs.getInstance().getClientId(screen).isEmpty());
        assertFalse(UserPrefs.getInstance().getToken(screen).isEmpty());
    }

    /** A wrong code is refused with the server's answer; nobody is logged in. */
    @Test
    public void wrongCodeRefused() throws Exception {
        String phone = "13900000103";
        CaptchaActivity screen = codeScreen(phone);
        String right = Codes.sms(Backend.server, phone);
        type(screen, right.equals("000000") ? "111111" : "000000");
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(UserPrefs.getInstance().getClientId(screen).isEmpty());
    }

    /** The code screen as Login2Activity opens it, after the server sent the SMS code. */
    private CaptchaActivity codeScreen(String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        Backend.call(http, "api/login/verify", "phone", phone);
        String captcha = Codes.captcha(Backend.server, phone);
        Backend.call(http, "api/login/sms_code_v2", "phone", phone, "verify_code", captcha);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptchaActivity.class)
                .putExtra("phone", phone).putExtra("imageCode", captcha);
        return Robolectric.buildActivity(CaptchaActivity.class, intent).setup().get();
    }

    /** Types the code on the keypad. */
    private void type(Activity screen, String code) {
        for (char c : code.toCharArray()) {
            int key = KeyEvent.KEYCODE_0 + (c - '0');
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
    }
}
