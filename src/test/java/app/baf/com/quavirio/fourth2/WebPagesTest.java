/*
 * Robolectric tests of the two newer web screens. WebViewActivity loads the URL from its "url"
 * extra and gives the page the logged-in phone through a JavaScript bridge named "baf". Its
 * WebViewClient turns tel: links into dial intents and lets other links load in the page.
 * MarketWebActivity loads its "address" extra and dials a number from each of two phone views.
 */
package app.baf.com.quavirio.fourth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.web.WebViewActivity;
import app.baf.com.quavirio.FourthVersion.webview2.MarketWebActivity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.config.AppConfig;

/** The two web pages: the page the intent names from the app's server, and phone numbers dialled. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void webPageShowsTheNamedPageAndDialsItsPhoneLinks() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The bridge is expected to return the number logged in here.
        Backend.login(app, "13800000001");
        String url = AppConfig.baseUrl + "h5/help.html";
        // This screen reads the "url" extra, unlike the older WebViewActivity, which reads
        // "address".
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "帮助").putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("帮助", ((TitleBarView2) activity.findViewById(R.id.titleBar)).getTitle().getText().toString());
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        // The page reads the user's phone through the bridge named baf.
        WebViewActivity.PhoneInterface bridge = (WebViewActivity.PhoneInterface) shadow.getJavascriptInterface("baf");
        // Calls the registered bridge object directly, as the page's script would.
        assertEquals("13800000001", bridge.getPhone());

        // The return value is not checked here, only the dial intent that the link starts.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4001234567");
        Intent dial = Shadows.shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL opens the dialler with the number filled in, and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        // Any other link opens in the page.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, AppConfig.baseUrl + "h5/market.html"));

        // The left button of the title bar finishes the screen.
        activity.findViewById(R.id.titleBar_leftButton2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void marketPageShowsTheAddressAndDialsEachPhone() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        String address = AppConfig.baseUrl + "h5/market.html";
        // The market screen reads "address" and "title".
        Intent intent = new Intent(app, MarketWebActivity.class).putExtra("title", "商城").putExtra("address", address);
        MarketWebActivity activity = Robolectric.buildActivity(MarketWebActivity.class, intent).setup().get();

        assertEquals(address, Shadows.shadowOf(activity.webView).getLastLoadedUrl());
        activity.firstPhoneView.performClick();
        // Each getNextStartedActivity call takes one queued intent, so the next call sees only the
        // second view's intent.
        assertEquals("tel:10000000001", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        activity.secondPhoneView.performClick();
        assertEquals("tel:10000000002", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
