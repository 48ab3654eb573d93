/*
 * Drives ReservedParking under Robolectric as the park lists open it, then checks the screens its
 * taps start. open builds the screen with the extras those lists send and waits until the park is
 * loaded. follow reads the intent a screen just started, checks its target class and builds that
 * screen in turn, so a test can walk from details to the image grid to the photo pager in order.
 * Backend.start runs once for the class, and every expected title, address and count is what the
 * backend answers for park ids 1 and 5.
 */
package app.baf.com.quavirio.parks;

import app.baf.com.quavirio.Ui;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bdnavi.MapViewActivity;
import app.baf.com.quavirio.control.AllDiscussActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;
import app.baf.com.quavirio.thirdVersion.park.view.ReservedParking;
import app.baf.com.quavirio.thirdVersion.photo.ImageGroupActivity;
import app.baf.com.quavirio.thirdVersion.photo.PhotoActivity;
import app.config.AppConfig;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A park's details (ReservedParking) as the park lists open it, and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ParkDetailsTest {

    /**
     * Runs once before all tests of the class, so they share one started backend.
     */
    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /**
     * Waits on two signs of a finished load: the park's title drawn in the window, and lotModel
     * set on the activity, so later taps do not race the details request.
     */
    static Activity open(String parkId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservedParking.class);
        intent.putExtra("parkID", parkId);
        intent.putExtra("cityName", "北京");
        intent.putExtra("businessId", "1");
        Activity a = Robolectric.buildActivity(ReservedParking.class, intent).setup().get();
        // The cast to ReservedParking is needed because lotModel is a field of that class, not of
        // Activity.
        Backend.await(() -> Ui.find(a.getWindow().getDecorView(), title) != null && ((ReservedParking) a).lotModel != null);
        return a;
    }

    /**
     * Checking the started component's class first turns a wrong target into a clear assertion
     * failure, instead of an error inside buildActivity.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = Ui.started(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void detailsWithTagsServicesReviewsAndPhotos() {
        Activity a = open("1", "首都机场A区停车场");
        // The photo list can get its adapter after the title shows, so its adapter is awaited
        // before the texts and the item count are read.
        Backend.await(() -> ((RecyclerView) a.findViewById(R.id.photo_list)).getAdapter() != null);
        assertTrue(Ui.texts(a).containsAll(List.of("北京市顺义区机场南线A区停车场", "免费摆渡", "24小时值守",
                "代泊服务", "加油服务", "精致洗车", "摆渡车接送", "(3条)", "工作人员很热情，帮忙搬行李。")));
        // the newest review only
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.photo_list)).getAdapter().getItemCount());
        // Only the intent is checked here: the review header should start AllDiscussActivity and
        // pass on the same parkID, "1".
        Ui.tap(a, "用户评价");
        Intent reviews = Ui.started(a);
        assertEquals(AllDiscussActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("1", reviews.getStringExtra("parkID"));

        Ui.tap(a, "查看全部图片");
        ImageGroupActivity photos = follow(a, ImageGroupActivity.class);
        GridView grid = photos.findViewById(R.id.grid);
        Backend.await(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // Grid items are full URLs, AppConfig.baseUrl plus the upload path, and index 1 is the
        // second of the three pictures.
        assertEquals(AppConfig.baseUrl + "Uploads/Picture/park/pek_a_2.png", grid.getAdapter().getItem(1));

        // Clicking position 1 should open the pager on that same picture: 3 pages, with current
        // item 1.
        grid.performItemClick(null, 1, 1);
        PhotoActivity pager = follow(photos, PhotoActivity.class);
        ViewPager pages = pager.findViewById(R.id.pager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void theServiceGuaranteeNoticeAndPosterPages() {
        Activity a = open("1", "首都机场A区停车场");
        Ui.tap(a, "服务保障");
        Intent page = Ui.started(a);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("服务保障", page.getStringExtra("title"));
        assertEquals(AppConfig.baseUrl + "wap/index/serviceguarantee", page.getStringExtra("url"));

        // The notice opens in a dialog rather than a new screen, so its text is read from
        // Ui.dialogView.
        Ui.tap(a, "查看详情 >");
        assertTrue(String.join("\n", Ui.texts(Ui.dialogView())).contains("车场为露天与室内两种车位，室内车位有遮阳挡雨。"));

        // a park with a promotion poster opens its page
        Activity withPoster = open("5", "虹桥机场P9停车场");
        // Unlike the web page above, PromotionActivity takes its link under "address", with the
        // poster's title under "title".
        Ui.tap(withPoster, "查看活动 >");
        Intent poster = Ui.started(withPoster);
        assertEquals(PromotionActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals(AppConfig.baseUrl + "wap/index/events/aid/50", poster.getStringExtra("address"));
        assertEquals("虹桥P9停车满3天送洗车", poster.getStringExtra("title"));
    }

    @Test
    public void theLocationHandsNavigationToAMapApp() {
        Activity a = open("1", "首都机场A区停车场");
        // Tapping the address opens the map screen; map_alat carries the park's latitude as a
        // string.
        Ui.tap(a, "北京市顺义区机场南线A区停车场");
        MapViewActivity map = follow(a, MapViewActivity.class);
        assertEquals("40.0858", map.getIntent().getStringExtra("map_alat"));
        assertTrue(Ui.texts(map).containsAll(List.of("首都机场A区停车场", "北京市顺义区机场南线A区停车场")));

        // no map app on this device: the screen says which to install
        Ui.tap(map, "高德地图导航");
        // Robolectric's package manager starts with no map apps installed, so each navigation
        // button only shows a toast naming the app to install.
        assertEquals("请安装高德地图打开导航", ShadowToast.getTextOfLatestToast());
        Ui.tap(map, "百度地图导航");
        assertEquals("请安装百度地图打开导航", ShadowToast.getTextOfLatestToast());

        // Registering a package with the Baidu Maps name is enough for the screen to treat that
        // app as installed.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        Shadows.shadowOf(map.getPackageManager()).installPackage(baidu);
        Ui.tap(map, "百度地图导航");
        // The latitude in the navigation URI, 40.0799, is not the map_alat value 40.0858, so both
        // are pinned separately.
        assertEquals("baidumap://map/navi?location=116.5871,40.0799&type=DEFAULT", Ui.started(map).getDataString());
    }
}
