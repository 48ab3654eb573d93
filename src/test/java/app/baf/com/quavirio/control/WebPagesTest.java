/*
 * Robolectric tests that start each older web screen and read the URL its WebView last loaded, to
 * check that every page comes from the app's server. Each activity is built with setup, which
 * creates, starts and resumes it. Its WebView is then found by that screen's own layout id. The
 * second test passes the address and title in the intent, then checks the title bar and the result
 * left when the back button is pressed.
 */
package app.baf.com.quavirio.control;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.config.AppConfig;
import app.config.AppLinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older screens that show a page of the app's server. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Runs once before any test of the class, so the server is up before any screen loads its
     * page.
     */
    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * Reads what the Robolectric shadow recorded for the WebView's last load. The cast throws
     * ClassCastException if the id belongs to a view that is not a WebView.
     */
    private static String loaded(Activity a, int webViewId) {
        return Shadows.shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void eachPageComesFromTheServer() {
        // This screen's address is built from the base URL plus a path, not taken from a link
        // constant.
        assertEquals(AppConfig.baseUrl + "wap/index/app_share",
                loaded(Robolectric.buildActivity(GiftWebActivity.class).setup().get(), R.id.wv_web));
        assertEquals(AppLinks.orderRuleUrl, loaded(Robolectric.buildActivity(OrderRuleActivity.class).setup().get(), R.id.webView));
        assertEquals(AppLinks.problemsUrl, loaded(Robolectric.buildActivity(ProblemWebActivity.class).setup().get(), R.id.webView));
        assertEquals(AppLinks.priceUrl, loaded(Robolectric.buildActivity(PriceInfoActivity.class).setup().get(), R.id.wv_web));
        assertEquals(AppConfig.levelUrl, loaded(Robolectric.buildActivity(VipLevalActivity.class).setup().get(), R.id.wb_webview));
        assertEquals(AppConfig.AppLinks.agreementUrl,
                loaded(Robolectric.buildActivity(ServiceInfoActivity.class).setup().get(), R.id.wb));

        // Both extras are strings, and the expected URL shows them passed through as the park_id
        // and tab query parameters.
        Intent services = new Intent(RuntimeEnvironment.getApplication(), ParkServiceDescActivity.class)
                .putExtra("parkID", "1").putExtra("tab", "2");
        assertEquals(AppConfig.baseUrl + "wap/index/map_service_list?park_id=1&tab=2",
                loaded(Robolectric.buildActivity(ParkServiceDescActivity.class, services).setup().get(), R.id.webView));
        // Ties the link constants to the server started for this class.
        assertTrue(AppLinks.problemsUrl.startsWith(Backend.server.baseUrl()));
    }

    @Test
    public void theWebPageShowsTheGivenAddressAndTitleAndGoesBackWithAResult() {
        // The page takes its URL from the "address" extra and its title from "title".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("address", AppConfig.baseUrl + "wap/index/serviceguarantee").putExtra("title", "服务保障");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(AppConfig.baseUrl + "wap/index/serviceguarantee", loaded(page, R.id.wv_promotion));
        assertEquals("服务保障", ((TitleBarView2) page.findViewById(R.id.titleBar2)).titleView.getText().toString());

        ((TitleBarView2) page.findViewById(R.id.titleBar2)).leftButton.performClick();
        // The left button ends the screen and leaves RESULT_OK as the result.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
    }
}
