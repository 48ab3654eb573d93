/*
 * Starts the main page and checks the home tab's server content: banner image urls, menu titles,
 * the city and airport, and where a banner or menu item leads. Content arrives over several
 * requests, so each test waits on every view it checks before asserting. Backend.quiet runs after
 * every test. One test sets the position through the app.location system property and clears it in
 * finally. The anniversary loop runs logged out first, because it never logs out after logging in.
 */
package app.baf.com.quavirio.home;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.home.subView.HomeBannerView;
import app.baf.com.quavirio.FourthVersion.Anniversary.AnniversaryActivity;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.Ui;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;
import app.util.UserPrefs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab shows the server's banners, menu and the airport of the located city (or the default one). */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** Replies still on their way land on this test's screens, not on the next test's. */
    @After
    public void quiet() {
        Backend.quiet();
    }

    @Test
    public void showsServerBannersMenuAndAirport() throws Exception {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BAFMainActivity.class)
                .putExtra("title", "").putExtra("url", "");
        BAFMainActivity main = Robolectric.buildActivity(BAFMainActivity.class, intent).setup().visible().get();
        HomeBannerView banners = main.findViewById(R.id.view_banner);
        TextView airport = main.findViewById(R.id.seek_car_input1);
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        // The menu counts as ready only when every adapter item has a child view, so titles can be
        // read by position below.
        Backend.await(() -> banners.imageUrls.size() > 0 && airport.length() > 0
                && menu.getAdapter() != null && menu.getChildCount() == menu.getAdapter().getItemCount());

        String base = Backend.server.baseUrl();
        // Banner paths come back with the backend's base url in front.
        assertEquals(Arrays.asList(base + "Uploads/Picture/banner/home_1.png", base + "Uploads/Picture/banner/home_2.png"), banners.imageUrls);
        assertEquals("北京", ((TextView) main.findViewById(R.id.main_order_address)).getText().toString());
        assertEquals("首都机场T2航站楼", airport.getText().toString());
        String[] titles = {"车场介绍", "代客泊车", "每日签到", "积分商城"};
        for (int i = 0; i < titles.length; i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.tv_parking_info_title);
            assertEquals(titles[i], title.getText().toString());
        }

        // A banner opens its page.
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) banners.banner).getChildAt(0);
        // The banner's first child is its ViewPager; clicking its first page opens that banner's
        // link.
        pages.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), next.getComponent().getClassName());
        // The link reaches the page in the address extra, with the base url in front.
        assertEquals(base + "wap/index/events/aid/60", next.getStringExtra("address"));
    }

    @Test
    public void aPositionWithoutACityOpensAtTheDefaultCity() throws Exception {
        Backend.start();
        // The app reads this property as the device position; it is cleared in finally so later
        // tests run without it.
        System.setProperty("app.location", "40.0799,116.6031");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BAFMainActivity.class)
                    .putExtra("title", "").putExtra("url", "");
            BAFMainActivity main = Robolectric.buildActivity(BAFMainActivity.class, intent).setup().visible().get();
            TextView airport = main.findViewById(R.id.seek_car_input1);
            // The chosen city is kept as the temporary city name in the user preferences.
            Backend.await(() -> "北京".equals(UserPrefs.getInstance().getTempCityName(main)) && airport.length() > 0);
            assertEquals("北京", ((TextView) main.findViewById(R.id.main_order_address)).getText().toString());
            assertEquals("首都机场T2航站楼", airport.getText().toString());
        } finally {
            System.clearProperty("app.location");
        }
    }

    /** A signed-in user's menu holds 推荐有礼, which opens the invite page. */
    @Test
    public void theMenuOpensTheInvitePage() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13900090009");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BAFMainActivity.class)
                .putExtra("title", "").putExtra("url", "");
        BAFMainActivity main = Robolectric.buildActivity(BAFMainActivity.class, intent).setup().visible().get();
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        // Waits until every menu item is laid out and there is more than one.
        Backend.await(() -> menu.getAdapter() != null && menu.getChildCount() == menu.getAdapter().getItemCount()
                && menu.getChildCount() > 1);
        // Pages started while loading are dropped, so only the tap's page is read.
        shadowOf(main).clearNextStartedActivities();
        Ui.tap(menu, "推荐有礼");
        assertEquals(GiftActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The anniversary banner needs a logged-in user: logged out it ends at the SMS login, logged in it opens the campaign. */
    @Test
    public void anniversaryBanner() throws Exception {
        Backend.start();
        // Logged out must come first, since the login stays in effect for the rest of the test.
        for (boolean loggedIn : new boolean[]{false, true}) {
            if (loggedIn) {
                Backend.login(RuntimeEnvironment.getApplication(), "13800000003");
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BAFMainActivity.class)
                    .putExtra("title", "").putExtra("url", "");
            BAFMainActivity main = Robolectric.buildActivity(BAFMainActivity.class, intent).setup().visible().get();
            com.youth.banner.Banner banner = main.findViewById(R.id.banner);
            // The banner becomes visible only once its content has loaded.
            Backend.await(() -> banner.getVisibility() == android.view.View.VISIBLE);
            // Drops pages started during loading, so the next read sees the click's page.
            shadowOf(main).clearNextStartedActivities();
            ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
            Class<?> expected = loggedIn ? AnniversaryActivity.class : Login2Activity.class;
            // Polls until some page has started, since it is read only once below.
            Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(expected.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
