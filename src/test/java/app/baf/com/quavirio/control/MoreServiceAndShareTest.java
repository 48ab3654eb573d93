/*
 * Tests MoreServiceActivity and ShareActivity2. The first test loads park 1's services from the
 * server into an OrderParkService and opens the page with them and an empty CacheOrder. It checks
 * that fuel service is refused without a grade, and that the chosen grade and the car wash price
 * come back in the order's service map. The second test opens the share page with a relative path
 * and checks that the WeChat button copies the text and warns that WeChat is missing, and that the
 * page built its URL on the server's base.
 */
package app.baf.com.quavirio.control;

import app.baf.com.quavirio.Ui;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.quavirio.bean.CacheOrder;
import app.quavirio.bean.OrderParkService;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adding further services to a booking, and sharing the anniversary page. */
@RunWith(RobolectricTestRunner.class)
public class MoreServiceAndShareTest {

    @Test
    public void fuelNeedsAGradeAndTheChosenServicesGoBackWithTheOrder() throws Exception {
        Backend.start();
        JSONObject answer = Backend.call(new OkHttpClient(), "api/park/park_service", "park_id", "1");
        OrderParkService services = new OrderParkService();
        services.parseJson(answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreServiceActivity.class)
                .putExtra("moreService", services).putExtra("cacheOrder", new CacheOrder());
        MoreServiceActivity page = Robolectric.buildActivity(MoreServiceActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.lv_list);
        // Park 1 offers two further services in this data.
        assertEquals(2, list.getAdapter().getCount());

        Ui.tap(page, "加油服务");
        Ui.tap(page, "精致洗车");
        page.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择汽油型号", ShadowToast.getTextOfLatestToast());
        // Without a grade the page stays open and returns nothing.
        assertFalse(page.isFinishing());

        Ui.tap(page, "95#");
        page.findViewById(R.id.btn_submit).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        CacheOrder order = (CacheOrder) Shadows.shadowOf(page).getResultIntent().getSerializableExtra("cacheOrder");
        // Services are keyed by id: "5" holds the fuel grade in tertiaryText and "7" holds the
        // wash price in secondaryText.
        assertEquals("95#", order.getServiceTypes().get("5").tertiaryText);
        assertEquals("2500", order.getServiceTypes().get("7").secondaryText);
    }

    @Test
    public void sharingCopiesTheInvitationAndNeedsWeChat() throws Exception {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity2.class).putExtra("shareUrl", "wap/index/app_share");
        ShareActivity2 share = Robolectric.buildActivity(ShareActivity2.class, intent).setup().get();
        // The copy to the clipboard happens even though no WeChat client is installed; the
        // missing-client toast comes afterwards.
        share.findViewById(R.id.tvWeiXinFriend).performClick();
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(share.shareText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The relative shareUrl extra is put on the server's base URL.
        assertTrue(share.shareUrl.startsWith(Backend.server.baseUrl()));
    }
}
