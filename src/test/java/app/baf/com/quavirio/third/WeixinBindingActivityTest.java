/*
 * Binds a phone number to a WeChat account through the binding page. The test reads the captcha
 * and SMS code that the server generated, rather than from an image or a message. The steps run in
 * order: phone, captcha, send code, SMS code, bind. After the page finishes, the test checks the
 * phone and token stored on the device and the open id now on the server's user.
 */
package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.weixin.view.WeixinBindingActivity;
import app.util.UserPrefs;
import server.Codes;
import server.ThirdState;

/** A WeChat account without a phone is bound to one with the captcha and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WeixinBindingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    public void bindsThePhoneToTheWeChatAccount() {
        String phone = "13900000159";
        WeixinBindingActivity page = Robolectric.buildActivity(WeixinBindingActivity.class,
                new Intent().putExtra("openid", "wx-open-159")).setup().get();
        ((EditText) page.findViewById(R.id.et_phone_number)).setText(phone);
        // The test waits until the server has a captcha for this phone and the page has loaded its
        // image before typing the captcha in.
        Backend.await(() -> Codes.captcha(Backend.server, phone) != null && page.captchaImage.getDrawable() != null);
        ((EditText) page.findViewById(R.id.et_image_error_code)).setText(Codes.captcha(Backend.server, phone));
        page.sendCodeButton.performClick();
        // The SMS code is read only after the send succeeds, since the server holds no code before
        // that.
        Backend.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.et_sms_error_code)).setText(Codes.sms(Backend.server, phone));
        page.findViewById(R.id.btn_bind).performClick();
        // isFinishing turns true once the bind succeeds and the page closes itself.
        Backend.await(page::isFinishing);

        assertEquals(phone, UserPrefs.getInstance().getCtel(page));
        assertFalse(UserPrefs.getInstance().getToken(page).isEmpty());
        // The openid passed in the intent is now stored on the server's user for this phone.
        assertEquals("wx-open-159", ThirdState.user(Backend.server, phone).get("open_id").getAsString());
    }
}
