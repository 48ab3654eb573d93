/*
 * Checks that two web screens load the address given in their launching intent and title
 * themselves from it. Each screen also registers a JavaScript interface named "baf", whose
 * getPhone() returns the number the test logged in with. survey() builds the promotion screen used
 * by two of the tests. The survey test also waits for a points dialog driven by the backend. The
 * last test feeds a WeChat pay link straight into the page's WebViewClient.
 */
package app.baf.com.quavirio.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;
import app.config.AppConfig;
import app.ui.dialog.ConfirmDialog;

/** The web pages load what their caller gives and hand the page the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Builds PromotionActivity through setup() with the survey address under "address" and its
     * title under "title". Callers must start the backend first, and must log in first if the
     * bridge is to return a phone number.
     */
    public static PromotionActivity survey() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)
                .putExtra("address", AppConfig.baseUrl + "wap/index/user_survey").putExtra("title", "用户调研");
        return Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
    }

    @Test
    public void theSurveyPageLoadsWithThePhoneAndGivesItsPoints() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13966660006");
        PromotionActivity activity = survey();
        assertEquals("用户调研", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(AppConfig.baseUrl + "wap/index/user_survey", shadowOf(activity.webView).getLastLoadedUrl());
        // The bridge is fetched from the WebView shadow under the name the page script uses, and
        // its method is called directly, as the page would call it.
        PromotionActivity.PhoneBridge bridge = (PromotionActivity.PhoneBridge) shadowOf(activity.webView).getJavascriptInterface("baf");
        assertEquals("13966660006", bridge.getPhone());
        // The points dialog appears only after a server reply, so the test polls until the latest
        // dialog is a ConfirmDialog rather than reading it at once.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜您完成“参与问卷调研”，获得50积分", dialog.messageView.getText().toString());

    }

    @Test
    public void webViewPageShowsTheCallersTitleAndPage() throws Exception {
        Backend.start();
        Backend.login(RuntimeEnvironment.getApplication(), "13966660007");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "用户协议").putExtra("url", AppConfig.agreementUrl);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(AppConfig.agreementUrl, shadowOf(activity.webView).getLastLoadedUrl());
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("baf");
        assertEquals("13966660007", bridge.getPhone());
    }

    @Test
    public void aWeChatPayLinkWithoutWeChatLeavesThePromotionPageOpen() throws Exception {
        Backend.start();
        PromotionActivity activity = survey();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A true result means the client handled the URL itself instead of letting the WebView
        // load it; the toast then tells the user why nothing opened.
        assertTrue(shadowOf(activity.webView).getWebViewClient()
                .shouldOverrideUrlLoading(activity.webView, "weixin://wap/pay?prepayid=1"));
        assertEquals("未检测到微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
