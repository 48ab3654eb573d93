/*
 * Opens small pages of the older version, each with the intent its callers build, and checks their
 * titles, content and where their buttons lead. Some content comes from the backend started once
 * for the class: the service guide's page, an order's pick-up staff and the travel offers. The
 * failed-order page and the intro pages need only their intent.
 */
package app.baf.com.quavirio.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.activity.view.ActivityFragment;
import app.baf.com.quavirio.thirdVersion.main.subView.AdvActivity;
import app.baf.com.quavirio.thirdVersion.parkman.PickUpActivity;
import app.baf.com.quavirio.thirdVersion.parkman.PickUpMainFragment;
import app.baf.com.quavirio.thirdVersion.result.view.fail.OrderResultFail;
import app.baf.com.quavirio.thirdVersion.serviceInfo.ServiceIntroduce;
import app.baf.com.quavirio.thirdVersion.trip.TripListActivity;
import app.config.AppConfig;
import okhttp3.OkHttpClient;
import server.OrderState;

/** The older version's small pages, each opened by the intent its callers use. */
@RunWith(RobolectricTestRunner.class)
public class OlderPagesTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * Reads the text of the activity's TextView with that id.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The failed order's reason by the server's code; "完成" closes the page. */
    @Test
    public void failedOrderExplainsTheCode() {
        // Each row pairs a server code with the reason the page must show; 35 and 24 get their own
        // text, and 3 gets the general message.
        String[][] cases = {
                {"35", "当前已存在相同车牌号、手机号的订单，不可重复预约，请取消原订单后重新预约，或找到已存在订单修改预约信息。"},
                {"24", "您的预约由于停车时间早于当前的时间，订单创建失败，请重新选择时间预约。"},
                {"3", "订单创建失败，请重新创建新订单，如有问题请联系客服"}};
        for (String[] c : cases) {
            // A new page for each code, since each one is finished by the click at the end of the
            // loop.
            OrderResultFail page = Robolectric.buildActivity(OrderResultFail.class,
                    new Intent().putExtra("code", c[0])).setup().get();
            assertEquals("预约失败", text(page, R.id.title_text));
            assertEquals(c[1], text(page, R.id.tv_errmessage));
            page.findViewById(R.id.title_right).performClick();
            assertTrue(page.isFinishing());
        }
    }

    /** The service guide is the server's page. */
    @Test
    public void serviceGuideFromTheServer() throws Exception {
        ServiceIntroduce page = Robolectric.buildActivity(ServiceIntroduce.class).setup().get();
        assertEquals("服务指南", text(page, R.id.title_text));
        // The web view's last loaded URL is the guide's address under the app's base URL.
        String url = shadowOf((WebView) page.findViewById(R.id.linkWebview)).getLastLoadedUrl();
        assertEquals(AppConfig.baseUrl + "wap/index/service_guide", url);
        // Fetches that address directly to check that the server serves the guide text.
        try (okhttp3.Response answer = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(answer.body().string().contains("代客泊车"));
        }
    }

    /** The order's staff for the way out and the way back; the call button dials the one shown. */
    @Test
    public void pickUpStaffOfTheOrder() throws Exception {
        String phone = "13900000158";
        Backend.login(RuntimeEnvironment.getApplication(), phone);
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        // A self-parking order from tomorrow until three days from now, booked straight into the
        // server.
        String order = OrderState.book(Backend.server, phone, "1", "p", "self", now.plusDays(1), now.plusDays(3));
        PickUpActivity page = Robolectric.buildActivity(PickUpActivity.class,
                new Intent().putExtra("orderID", order)).setup().get();
        assertEquals("接车员详情", text(page, R.id.title_text));
        // The first fragment holds the staff for the way out.
        PickUpMainFragment out = (PickUpMainFragment) page.fragments.get(0);
        // Waits until the fragment's views exist and the manager phone has arrived.
        Backend.await(() -> out.phoneView != null && !out.managerPhone.isEmpty());
        assertEquals("暂未分配", out.nameView.getText().toString());
        // With no staff assigned yet, the number shown is the manager's.
        assertEquals("010-64500001", out.phoneView.getText().toString());

        // Dialing uses the number shown: tel:010-64500001.
        page.getWindow().getDecorView().findViewById(R.id.tv_pick_man_call).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:010-64500001"), dial.getData());
        // Two pages: the way out and the way back.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /** All travel offers are the server's activities; one opens its page. */
    @Test
    public void allOffersListTheServersActivities() {
        TripListActivity page = Robolectric.buildActivity(TripListActivity.class).setup().get();
        Fragment list = page.getSupportFragmentManager().findFragmentById(R.id.trip_list_content);
        ListView rows = ((ActivityFragment) list).listView;
        // The adapter is set once the activities have loaded from the server.
        Backend.await(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Clicks the second row, at position 1.
        rows.performItemClick(null, 1, 1);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("上海停车满3天减15元", open.getStringExtra("title"));
        // The address is the base URL plus the events path with the activity's aid.
        assertEquals(AppConfig.baseUrl + "wap/index/events/aid/91", open.getStringExtra("address"));
    }

    /** The two intro pages: the title follows the page, and leaving reports OK. */
    @Test
    public void introPagesTitleFollowsThePage() {
        AdvActivity page = Robolectric.buildActivity(AdvActivity.class).setup().get();
        assertEquals("自助泊车", text(page, R.id.title));
        ((ViewPager) page.findViewById(R.id.posterviewpager)).setCurrentItem(1);
        assertEquals("代客泊车", text(page, R.id.title));
        page.findViewById(R.id.back_btn).performClick();
        // Back reports OK and finishes the page.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
