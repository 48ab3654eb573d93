/*
 * Runs the app's main screen: a five-slot bottom bar whose clicks swap fragments into one
 * container, plus start-up routing and two helper flows. onCreate binds the bar views, wires each
 * slot to showTab with its index, sends a rotation-chart request through a ContactInfo presenter,
 * and may open another activity based on a JSON string passed in the launching intent. showTab
 * swaps the fragment and also restyles all five icons and labels from stored preferences, so it
 * must run only after the views are bound. checkScreenState either shows a lock dialog with a
 * countdown or sends a screen request through the same presenter, and requestStoragePermission
 * asks for storage access before a pending download dialog goes on.
 */
package app.baf.com.quavirio.FourthVersion.home2;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.HostActionRunnable;
import androidx.appcompat.app.LockCountdownTask;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.baf.com.quavirio.FourthVersion.Anniversary.AnniversaryActivity;
import app.baf.com.quavirio.FourthVersion.home.Home3Fragment;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.park.ParkFragment;
import app.baf.com.quavirio.FourthVersion.parkList.ParkListActivity;
import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeActivity;
import app.baf.com.quavirio.FourthVersion.trip2.Trip2Fragment;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Fragment;
import app.baf.com.quavirio.MyApplication;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.WebViewActivity;
import app.baf.com.quavirio.thirdVersion.self.view.MyVipFragment;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.Analytics;
import app.util.ImageLoader2;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.tablayout.CommonTabLayout;
import com.huawei.hms.maps.MapsInitializer;
import com.umeng.analytics.MobclickAgent;

import common.ResponseHandler;

import contact.ContactInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.RotationChartListener;

import lock.LockCountDownTimer;
import lock.LockScreenDialog;

import me.weyye.hipermission.PermissionItem;
import me.weyye.hipermission.PermissionCallback;

import network.DialogClickListener;

import org.json.JSONObject;

import page.PageRunnable;

import parking.ParkArrayFragment;
import parking.ParkTabCallback;

import parktime.ParkTimeManager;

import prefs.PrefsUtil;

import me.weyye.hipermission.HiPermission;

import update.UpdateDialog;

import ui.parking.model.MenuItem;

import widget.CouponDialog;

public class MainActivity extends BaseActivity implements ParkTabCallback {

    /**
     * Receives the tab data and the current index, but clicks are handled by the five iconLayout
     * views, which call setCurrentTab themselves.
     */
    public CommonTabLayout tabLayout;
    /**
     * Raw list that onCreate fills with five MenuItem entries before handing it to
     * tabLayout.setTabData.
     */
    public final ArrayList tabItems = new ArrayList();

    /**
     * Overwritten by every onCreate, so it points at the most recently created MainActivity and
     * keeps that reference after the activity finishes.
     */
    public static MainActivity instance;
    /**
     * The suffixes 1 to 5 match tab indices 0 to 4; showTab styles these text, icon and layout
     * fields by that mapping.
     */
    public TextView tabText1, tabText2, tabText3, tabText4, tabText5;
    public ImageView tabIcon1, tabIcon2, tabIcon3, tabIcon4, tabIcon5;
    public LinearLayout iconLayout1, iconLayout2, iconLayout3, iconLayout4, iconLayout5;

    /**
     * Replaced in onCreate by the "welCome" intent extra, which is null when the intent has no
     * such extra; the dispatch block checks for that.
     */
    public String welcomeJson = "";
    /**
     * Built in onCreate with view set to this; checkScreenState casts view back to MainActivity,
     * so it relies on onCreate having run.
     */
    public ContactInfo presenter;


    /*********************************** onCreate ***********************************/
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Stores the static reference before any request or fragment is started from this method.
        instance = this;


        // May be null; the routing block at the end of onCreate is skipped in that case.
        welcomeJson = getIntent().getStringExtra("welCome");


        // All fifteen bar views must be found before showTab is first called below, because
        // showTab writes to every icon and text view.
        tabLayout = this.findViewById(R.id.main_tab);
        tabIcon1 = this.findViewById(R.id.imgTab1);
        tabIcon2 = findViewById(R.id.imgTab2);
        tabIcon3 = findViewById(R.id.imgTab3);
        tabIcon4 = findViewById(R.id.imgTab4);
        tabIcon5 = findViewById(R.id.imgTab5);
        tabText1 = findViewById(R.id.tvTab1);
        tabText2 = findViewById(R.id.tvTab2);
        tabText3 = findViewById(R.id.tvTab3);
        tabText4 = findViewById(R.id.tvTab4);
        tabText5 = findViewById(R.id.tvTab5);
        iconLayout1 = findViewById(R.id.iconView1);
        iconLayout2 = findViewById(R.id.iconView2);
        iconLayout3 = findViewById(R.id.iconView3);
        iconLayout4 = findViewById(R.id.iconView4);
        iconLayout5 = findViewById(R.id.iconView5);
        // Each slot sets the tab layout index and then calls showTab with the same index, which
        // keeps the layout's selection and the shown fragment in step.
        iconLayout1.setOnClickListener(v -> {
            tabLayout.setCurrentTab(0);
            showTab(0);
        });
        iconLayout2.setOnClickListener(v -> {
            tabLayout.setCurrentTab(1);
            showTab(1);
        });
        iconLayout3.setOnClickListener(v -> {
            tabLayout.setCurrentTab(2);
            showTab(2);
        });
        iconLayout4.setOnClickListener(v -> {
            tabLayout.setCurrentTab(3);
            showTab(3);
        });
        iconLayout5.setOnClickListener(v -> {
            tabLayout.setCurrentTab(4);
            showTab(4);
        });


        // Five empty titles, one per slot; the labels and icons the code actually styles are the
        // separate TextView and ImageView fields.
        String titles[] = new String[]{
                "",
                "",
                "",
                "",
                ""
        };

        for (String title : titles) {
            // Each entry gets an empty title and zero for both icon arguments.
            MenuItem entity = new MenuItem(title, 0, 0);
            tabItems.add(entity);
        }
        tabLayout.setTabData(tabItems);


        // The presenter is the shared target for both network responses here: the rotation chart
        // uses handler code 0 and the screen request in checkScreenState uses code 1.
        presenter = new ContactInfo(10);
        presenter.view = this;

        ApiClient apiClient = ApiClient.getInstance();
        String token = UserPrefs.getInstance().getToken(this);
        // Request id 34 with the saved token; the origin parameter narrows the chart to the
        // parking-lot source.
        UrlRequest apiRequest = new UrlRequest(34, "apiv2/activity/rotation_chart", token);
        apiRequest.addParam("origin", "parking_lot");
        apiClient.execute(apiRequest, new ResponseHandler(presenter, 0));

        // The listener is assigned after the request has been dispatched through
        // apiClient.execute.
        presenter.listener = new RotationChartListener(this, 0);

        // Starts on the first slot; showTab(0) also paints the bar styles for that selection.
        tabLayout.setCurrentTab(0);
        showTab(0);

        //地图初始化提前
        MapsInitializer.initialize(MyApplication.instance);
        MapsInitializer.setApiKey("YOUR_HMS_API_KEY");

        //如果有自定义底部菜单设置
        String img_2_1 = (String) PrefsUtil.get(this, "home_1", "");
        String img_3_1 = (String) PrefsUtil.get(this, "park_2", "");
        String img_4_1 = (String) PrefsUtil.get(this, "trip_2", "");
        String img_7_1 = (String) PrefsUtil.get(this, "vip_2", "");
        String img_8_1 = (String) PrefsUtil.get(this, "my_2", "");


        // Loads stored icons only when all five preference strings are non-empty, with each
        // bundled drawable as placeholder; if any is empty the bar keeps what showTab(0) set.
        if (!img_2_1.isEmpty() && !img_3_1.isEmpty() && !img_4_1.isEmpty() && !img_7_1.isEmpty() && !img_8_1.isEmpty()) {
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_2_1, tabIcon1, R.drawable.img_menu_main);
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_3_1, tabIcon2, R.drawable.img_menu_park);
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_4_1, tabIcon3, R.drawable.index_xingc);
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_7_1, tabIcon4, R.drawable.img_menu_member);
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_8_1, tabIcon5, R.drawable.img_menu_me);
        }


        // Branches are tested in order and the first keyword found in the title wins, so a title
        // holding two keywords follows the earlier branch. optString returns an empty string for a
        // missing key, and any exception while parsing or starting an activity ends the block with
        // no navigation.
        if (welcomeJson != null) {
            try {
                JSONObject test = new JSONObject(welcomeJson);
                String jsUrl = test.optString("detail_url");
                String title = test.optString("weltitle");
                if (title.contains("会员")) {
                    // An empty client id sends the user to login instead of the requested screen;
                    // the same check guards the next branch.
                    if (UserPrefs.getInstance().getClientId(this).isEmpty()) {
                        startActivity(new Intent(this, Login2Activity.class));
                    } else {
                        startActivity(new Intent(this, Vip2Activity.class).putExtra("isMain", true));
                    }
                } else if (title.contains("积分任务排名活动")) {
                    if (UserPrefs.getInstance().getClientId(this).isEmpty()) {
                        startActivity(new Intent(this, Login2Activity.class));

                    } else {
                        startActivity(new Intent(this, AnniversaryActivity.class));
                    }

                } else if (title.contains("抽奖活动")) {
                    startActivity(new Intent(this, PrizeActivity.class));

                } else if (title.contains("一口价")) {
                    // The list screen is opened for the city held by ParkTimeManager, with site_id
                    // fixed to "1" and an empty station_id.
                    String city_id = ParkTimeManager.getInstance().cityId;
                    Intent intent = new Intent(this, ParkListActivity.class);
                    intent.putExtra("city_id", city_id);
                    intent.putExtra("site_id", "1");
                    intent.putExtra("station_id", "");
                    startActivity(intent);
                } else if (!jsUrl.isEmpty()) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("address", jsUrl);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            } catch (Exception e) {
            }

        }


    }

    /*********************************** onCreate ***********************************/

    /********* 监听返回键部分的代码 ************/
    public boolean isCloseApply = false;

    @Override
    public final void onBackPressed() {
        // The first press only arms the flag and shows a hint; a press while the flag is set ends
        // the app.
        if (!isCloseApply) {
            isCloseApply = true;
            ToastUtil.showText(this, "再按一次退出程序");
            // Message 0 goes to exitHandler after 2000 ms.
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else if (isCloseApply) {
            // Reports the process kill to analytics, then finish and System.exit(0), which ends
            // the whole process rather than only this activity.
            MobclickAgent.onKillProcess(Analytics.getInstance(this).context);
            finish();
            System.exit(0);
        }
    }

    /**
     * Built with this activity and 14; it is a field initializer, so it exists before any back
     * press reaches onBackPressed.
     */
    public final PageRunnable exitHandler = new PageRunnable(this, 14);
    /********* 监听返回键部分的代码 ************/

    public UpdateDialog.DialogBuilder downloadDialog;

    /**
     * 判断用户当前是否处于锁屏状态
     */
    public final void checkScreenState() {
        // A stored value of "0" shows the lock dialog; any other value asks the server for the
        // screen state.
        String screen = UserPrefs.getInstance().get(this, "screen_state");
        if (screen.equals("0")) {
            final LockScreenDialog dialog = new LockScreenDialog(this);
            dialog.show();

            // A single-thread executor runs one LockCountdownTask with the dialog and a
            // main-looper handler; shutdown lets that task finish but accepts no further work.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executor.execute(new LockCountdownTask(1, dialog, handler));
            executor.shutdown();
            dialog.countdownLayout.setVisibility(View.VISIBLE);


            // The stored "time" is a deadline in epoch milliseconds, and 0 means no deadline is
            // set.
            long time = ((Long) PrefsUtil.get(dialog.getContext(), "time", 0L)).longValue();
            long start = System.currentTimeMillis() + (1000 * 60 * 60 * 24);

            // With now+24h as reference, a stored deadline more than 24 hours (86,400,000 ms) away
            // from it is reset. Example: a stored 0 differs by about now+24h, so it is cleared and
            // the next step sets a fresh deadline.
            if (Math.abs(start - time) > (1000 * 60 * 60 * 24)) {
                PrefsUtil.put(dialog.getContext(), "time", 0L);
            }

            if (((Long) PrefsUtil.get(dialog.getContext(), "time", 0L)).longValue() == 0) {
                // A cleared or new deadline becomes now plus 24 hours, so a first lock counts down
                // a full day.
                PrefsUtil.put(dialog.getContext(), "time", System.currentTimeMillis() + (1000 * 60 * 60 * 24));
            }


            // Remaining time is deadline minus now; right after a fresh deadline it is 86,400,000
            // ms, and it goes negative if the deadline has already passed.
            long times = ((Long) PrefsUtil.get(dialog.getContext(), "time", 0L)).longValue() - System.currentTimeMillis();
            //倒计时
            dialog.countDownTimer = new LockCountDownTimer(dialog, times, 0).start();

        } else {
            ApiClient apiClient = ApiClient.getInstance();
            // The view is cast back to MainActivity; phone and token are read from it for the
            // request with id 33, answered through handler code 1.
            MainActivity activity = (MainActivity) presenter.view;
            String phone = UserPrefs.getInstance().getCtel(activity);
            String token = UserPrefs.getInstance().getToken(activity);
            UrlRequest apiRequest = new UrlRequest(33, "apiv2/login/screen", token);
            apiRequest.addParam("phone", phone);
            apiClient.execute(apiRequest, new ResponseHandler(presenter, 1));
        }
    }


    /**
     * 请求存储权限
     */
    public final void requestStoragePermission() {
        // Holds exactly one permission, chosen by SDK level, with the same storage icon and label
        // in every case.
        ArrayList<PermissionItem> permList = new ArrayList<>();

        int readPermission;
        // API 33 and later ask for READ_MEDIA_IMAGES, API 29 to 32 for READ_EXTERNAL_STORAGE, and
        // older devices for WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readPermission = R.drawable.permission_ic_storage;
            permList.add(new PermissionItem(readPermission, Manifest.permission.READ_MEDIA_IMAGES, "访问存储"));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                readPermission = R.drawable.permission_ic_storage;
                permList.add(new PermissionItem(readPermission, Manifest.permission.READ_EXTERNAL_STORAGE, "访问存储"));
            } else {
                int writePermission = R.drawable.permission_ic_storage;
                permList.add(new PermissionItem(writePermission, Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问存储"));
            }
        }

        // With an empty list, the download dialog's action code 17 is posted after 100 ms, the
        // same step the callback takes in onFinish.
        if (permList.isEmpty()) {
            if (downloadDialog != null) {
                downloadDialog.contentView.postDelayed(new HostActionRunnable(downloadDialog, 17), 100);
            }
        } else {
            // Opens the permission dialog with title, message and style, and sends the outcome to
            // DownloadPermissionCallback.
            HiPermission dialog = HiPermission.create(this);
            dialog.title("需要存储权限");
            dialog.permissions(permList);
            dialog.style(R.style.MyPermissionGreenStyle);
            dialog.msg("用于下载更新文件");
            dialog.checkMutiPermission(new DownloadPermissionCallback(this));
        }
    }

    /**
     * Takes a tab index from 0 to 4, replaces the fragment in R.id.frameLayout, then repaints all
     * five slots so that only the chosen one is highlighted; other values replace nothing but
     * still repaint with no slot highlighted.
     */
    public final void showTab(int state) {
        if (state == 0) {
            //主页
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();


            int containerId = R.id.frameLayout;

            // The home fragment gets an empty argument bundle; this branch uses commit, which
            // throws if the activity state has already been saved, while the later branches use
            // commitAllowingStateLoss.
            Bundle bundle = new Bundle();
            Fragment homeFragment = new Home3Fragment();
            homeFragment.setArguments(bundle);
            transaction.replace(containerId, homeFragment);
            transaction.commit();
        }

        // Which fragment is shown depends on whether ParkTimeManager holds a park array: without
        // one ParkFragment is used, with one ParkArrayFragment gets the array's string form under
        // "array".
        if (state == 1) {
            //停车宝

            if (ParkTimeManager.getInstance().parkArray == null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                int containerId = R.id.frameLayout;
                Bundle bundle = new Bundle();
                Fragment parkFragment = new ParkFragment();
                parkFragment.setArguments(bundle);
                transaction.replace(containerId, parkFragment);
                transaction.commit();
            } else {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                int containerId = R.id.frameLayout;
                String info = ParkTimeManager.getInstance().parkArray.toString();
                Bundle bundle = new Bundle();
                bundle.putString("array", info);
                Fragment parkArrayFragment = new ParkArrayFragment();
                parkArrayFragment.setArguments(bundle);
                transaction.replace(containerId, parkArrayFragment);
                transaction.commitAllowingStateLoss();
            }

        }
        if (state == 2) {
            //行程
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            int containerId = R.id.frameLayout;


            transaction.replace(containerId, new Trip2Fragment());
            transaction.commitAllowingStateLoss();

        }
        // Needs a logged-in user; with an empty client id a dialog is shown and the bar falls back
        // to slot 0.
        if (state == 3) {
            String userId = UserPrefs.getInstance().getClientId(this);
            if (userId.isEmpty()) {
                //未登录
                new CouponDialog(this, 4)
                        .showDialog(new DialogClickListener(this, 16));
                // The recursive showTab(0) swaps in the home fragment and does the styling, and
                // the return skips the styling below, so slot 3 is never highlighted in this case.
                tabLayout.setCurrentTab(0);
                showTab(0);
                return;

            } else {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                int containerId = R.id.frameLayout;

                // Vip2Fragment is created with false through its factory method.
                transaction.replace(containerId, Vip2Fragment.newInstance(false));
                transaction.commitAllowingStateLoss();
            }

        }
        if (state == 4) {
            // Opening this slot stores false for the "vip1badge" preference before the fragment is
            // swapped.
            PrefsUtil.put(this, "vip1badge", Boolean.FALSE);
            //我的
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            int containerId = R.id.frameLayout;

            transaction.replace(containerId, new MyVipFragment());
            transaction.commitAllowingStateLoss();
        }

        // Keys ending in _1 hold the selected-state icons and keys ending in _2 the unselected
        // ones; both sets are read on every call.
        String img_1_0 = (String) PrefsUtil.get(this, "home_1", "");
        String img_1_2 = (String) PrefsUtil.get(this, "park_1", "");
        String img_1_3 = (String) PrefsUtil.get(this, "trip_1", "");
        String img_1_7 = (String) PrefsUtil.get(this, "vip_1", "");
        String img_1_8 = (String) PrefsUtil.get(this, "my_1", "");


        String img_2_1 = (String) PrefsUtil.get(this, "home_2", "");
        String img_3_1 = (String) PrefsUtil.get(this, "park_2", "");
        String img_4_1 = (String) PrefsUtil.get(this, "trip_2", "");
        String img_7_1 = (String) PrefsUtil.get(this, "vip_2", "");
        String img_8_1 = (String) PrefsUtil.get(this, "my_2", "");


        String img_sel_col = (String) PrefsUtil.get(this, "home_color", "");

        // A missing highlight colour falls back to the blue #4180E9, which Color.parseColor below
        // accepts.
        if (img_sel_col.isEmpty()) {
            img_sel_col = "#4180E9";
        }

        //没有自定义底部菜单按照原始设置
        if (img_1_0.isEmpty()) {
            // An empty "home_1" alone decides between bundled drawables and stored images for all
            // five slots.
            tabIcon1.setImageResource(R.drawable.img_menu_main);
            tabIcon2.setImageResource(R.drawable.img_menu_park);
            tabIcon3.setImageResource(R.drawable.index_xingc);
            tabIcon4.setImageResource(R.drawable.img_menu_member);
            tabIcon5.setImageResource(R.drawable.img_menu_me);


            // Every label is first reset to grey, and then only the selected slot gets the blue
            // icon and text.
            tabText1.setTextColor(ContextCompat.getColor(this, R.color.color_aaaaaa));
            tabText2.setTextColor(ContextCompat.getColor(this, R.color.color_aaaaaa));
            tabText3.setTextColor(ContextCompat.getColor(this, R.color.color_aaaaaa));
            tabText4.setTextColor(ContextCompat.getColor(this, R.color.color_aaaaaa));
            tabText5.setTextColor(ContextCompat.getColor(this, R.color.color_aaaaaa));


            if (state == 0) {
                tabIcon1.setImageResource(R.drawable.img_menu_main2);
                tabText1.setTextColor(ContextCompat.getColor(this, R.color.color_blue));
            }
            if (state == 1) {
                tabIcon2.setImageResource(R.drawable.img_menu_park2);
                tabText2.setTextColor(ContextCompat.getColor(this, R.color.color_blue));
            }
            if (state == 2) {
                tabIcon3.setImageResource(R.drawable.index_xingc2);
                tabText3.setTextColor(ContextCompat.getColor(this, R.color.color_blue));
            }
            if (state == 3) {
                tabIcon4.setImageResource(R.drawable.img_menu_member2);
                tabText4.setTextColor(ContextCompat.getColor(this, R.color.color_blue));
            }
            if (state == 4) {
                tabIcon5.setImageResource(R.drawable.img_menu_me2);
                tabText5.setTextColor(ContextCompat.getColor(this, R.color.color_blue));
            }


        } else {
            //主页
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_2_1, tabIcon1, R.drawable.img_menu_main);
            //停车宝
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_3_1, tabIcon2, R.drawable.img_menu_park);
            // 行程
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_4_1, tabIcon3, R.drawable.index_xingc);
            //权益
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_7_1, tabIcon4, R.drawable.img_menu_member);
            //我的
            ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_8_1, tabIcon5, R.drawable.img_menu_me);


            // As in the bundled branch, all labels go grey first, and the selected slot then gets
            // its _1 image and the stored colour; parseColor throws IllegalArgumentException if
            // the stored colour string is malformed.
            tabText1.setTextColor(ContextCompat.getColor(this, R.color.color_aaaaaa));
            tabText2.setTextColor(ContextCompat.getColor(this, R.color.color_aaaaaa));
            tabText3.setTextColor(ContextCompat.getColor(this, R.color.color_aaaaaa));
            tabText4.setTextColor(ContextCompat.getColor(this, R.color.color_aaaaaa));
            tabText5.setTextColor(ContextCompat.getColor(this, R.color.color_aaaaaa));


            if (state == 0) {
                ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_1_0, tabIcon1, R.drawable.img_menu_main);
                tabText1.setTextColor(Color.parseColor(img_sel_col));
            }
            if (state == 1) {
                ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_1_2, tabIcon2, R.drawable.img_menu_park);
                tabText2.setTextColor(Color.parseColor(img_sel_col));
            }
            if (state == 2) {
                ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_1_3, tabIcon3, R.drawable.index_xingc);
                tabText3.setTextColor(Color.parseColor(img_sel_col));
            }
            if (state == 3) {
                ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_1_7, tabIcon4, R.drawable.img_menu_member);
                tabText4.setTextColor(Color.parseColor(img_sel_col));

            }
            if (state == 4) {
                ImageLoader2.getInstance().loadImageWithPlaceholder(this, img_1_8, tabIcon5, R.drawable.img_menu_me);
                tabText5.setTextColor(Color.parseColor(img_sel_col));

            }
        }


    }

    /**
     * Static nested class that holds the activity in a field, so each callback reads the
     * activity's current downloadDialog when it fires.
     */
    static class DownloadPermissionCallback implements PermissionCallback {
        public final MainActivity activity;

        public DownloadPermissionCallback(MainActivity mainActivity) {
            this.activity = mainActivity;
        }

        @Override
        public final void onFinish() {
            MainActivity mainActivity = this.activity;
            UpdateDialog.DialogBuilder downloadDialog = mainActivity.downloadDialog;
            // After permission is granted, runs download dialog action 17 on its content view
            // after 100 ms; with no dialog, nothing happens.
            if (downloadDialog != null) {
                downloadDialog.contentView.postDelayed(new HostActionRunnable(downloadDialog, 17), 100);
            }
        }

        @Override
        public final void onDeny() {
            MainActivity mainActivity = this.activity;
            ToastUtil.showText(mainActivity, "权限被拒绝，无法下载文件，请在设置中开启存储权限");
        }

        /**
         * Closing the permission dialog only writes a log line.
         */
        @Override
        public final void onClose() {
            Log.i("close", "用户取消权限");
        }

        /**
         * Each granted permission string is logged, with no other effect.
         */
        @Override
        public final void onGuarantee(String s) {
            Log.i("onGuarantee", "用户同意权限：" + s);
        }
    }
}
