/*
 * Hosts the app's five-tab main screen and drives the start-up sequence behind it. onCreate sets
 * up crash reporting, maps, push and statistics, handles the location-permission prompt, builds
 * the tab bar and sends the version, banner and client-info requests. Every reply comes back
 * through onResult, which branches on the request type and chains follow-up requests: the version
 * check leads to the splash ad and then the latest-order check, and client info leads to the home
 * icon data. switchTab swaps the fragment in the shared frame for each tab, reading rotationArray
 * and the stored user data that onResult writes. Location work goes through checkLocation, reached
 * either directly from onCreate or after the permission result.
 */
package app.baf.com.quavirio.FourthVersion.home;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import advert.AdDialog;

import app.baf.com.quavirio.FourthVersion.Anniversary.AnniversaryActivity;
import app.baf.com.quavirio.FourthVersion.home.subview2.HomeIcon;
import app.baf.com.quavirio.FourthVersion.park.ParkFragment;
import app.baf.com.quavirio.FourthVersion.trip2.Trip2Fragment;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Fragment;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.login.bean.LoginBean;
import app.baf.com.quavirio.MyApplication;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.WebViewActivity;
import app.baf.com.quavirio.thirdVersion.self.view.MyVipFragment;
import app.dialog.ConfirmDialog;
import app.model2.ClientResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.Analytics;
import app.util.CommonUtil;
import app.util.ToastUtil;
import app.util.UserPrefs;

import beacon.BeaconReporter;

import beaconconfig.ReportConfig;

import callback.LaunchCallback;

import com.flyco.tablayout.CommonTabLayout;
import com.huawei.hms.maps.MapsInitializer;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import comment.OrderCommentDialog;

import common.ImageLoadTask;

import crashcore.AsyncTaskHandler;
import crashcore.CommonAction;
import crashcore.CrashDatabase;
import crashcore.DeviceInfo;
import crashcore.ModuleSwitch;

import crashinfo.CrashInfo;

import crashmodule.CrashModule;
import crashmodule.CrashModules;
import crashmodule.CrashReportModule;

import crashstrategy.StrategyManager;
import crashstrategy.StrategyTask;

import handler.BackHandler;

import helper.MainTabHelper;

import homepage.LocationCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


import listener.ViewClickHandler;

import location.LocationHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import parking.ParkArrayFragment;

import prefs.PrefsUtil;

import requests.RequestFactory;

import rotation.PageCallback;

import stats.StatisticsManager;

import support.PayOrderListener;

import system.NotificationHelper;

import ui.parking.model.MenuItem;

import update.UpdateManager;

/**
 * Serves as the ApiCallback for every request it sends, so all network replies arrive in onResult,
 * and is itself assigned as the splash AdDialog's click listener.
 */
public class BAFMainActivity extends BaseActivity implements ApiCallback, PageCallback {

    /**
     * Tab bar whose selections are routed through MainTabHelper; switchTab(3) also moves it back
     * to tab 0 when no client is stored.
     */
    public CommonTabLayout tabLayout;

    /**
     * Assigned to the current activity partway through onCreate, so it stays null until the first
     * onCreate reaches that point.
     */
    public static BAFMainActivity instance;

    //判断用户是否连续按两次退出
    public static boolean backPressed = false;

    /**
     * 控制连续按两次返回键退出程序的Handler
     */
    public final BackHandler backHandler = new BackHandler();

    /**
     * Holds one MenuItem per tab in title order, indices 0 to 4, which are the same indices
     * switchTab expects.
     */
    public final ArrayList tabItems = new ArrayList<>();

    /**
     * Floating icon over the home page; switchTab shows it only on tab 0 for user_type "0", and
     * the index-activity reply fills its content.
     */
    public HomeIcon homeIcon;

    /**
     * Starts empty so the park tab falls back to ParkFragment until a banner reply (type 2) stores
     * a non-null data array here.
     */
    public JSONArray rotationArray = new JSONArray();

    /**
     * Image whose drawable switchTab changes per tab; only the trip tab uses index_xingc2.
     */
    public ImageView xingChenView;

    /**
     * Parsed from the "welCome" intent extra; stays null when the extra is absent or not valid
     * JSON, which skips the welcome routing after the splash reply.
     */
    public JSONObject welcomeJson;

    /**
     * Assigned only when checkLocation finds a location provider enabled.
     */
    public LocationHelper locationHelper;

    @Override
    public final void onBackPressed() {
        // The first press arms the exit: the static flag is set and a message is queued to
        // backHandler 2000 ms later; a press while the flag is still true takes the exit branch.
        if (!backPressed) {
            backPressed = true;
            ToastUtil.showText(this, "再按一次退出程序");
            // 两秒后发送一个空消息给控制Handler
            backHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            //先执行sdk退出方法
            MobclickAgent.onKillProcess(Analytics.getInstance(this).context);
            // finish() closes this activity, then System.exit(0) ends the whole process, so any
            // other activities go with it.
            BAFMainActivity.this.finish();
            System.exit(0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bafmain);
        try {
            // The extra is optional; a parse failure is only printed, leaving welcomeJson null.
            String welString = getIntent().getStringExtra("welCome");
            if (welString != null) {
                welcomeJson = new JSONObject(welString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Maps is initialized with the application instance before the key is set.
        MapsInitializer.initialize(MyApplication.instance);

        MapsInitializer.setApiKey("YOUR_HMS_MAP_API_KEY");

        // 初始化 Bugly 崩溃上报
        Context applicationContext = MyApplication.instance.getApplicationContext();
        // The module-list update and the one-time setup each lock on CrashModules.class, so
        // concurrent callers can neither add the report module twice nor run the setup twice.
        if (applicationContext != null) {
            CrashModule crashModule = CrashReportModule.instance;
            // This id is what moduleSwitch.isEnabled is asked about below when deciding whether
            // this module's init runs.
            crashModule.id = 1004;
            ArrayList modules;
            synchronized (CrashModules.class) {
                modules = CrashModules.modules;
                if (!modules.contains(crashModule)) {
                    modules.add(crashModule);
                }
            }
            synchronized (CrashModules.class) {
                // The static initialized flag makes everything below run once per process, even
                // though onCreate runs again whenever the activity is recreated.
                if (!CrashModules.initialized) {
                    CrashModules.initialized = true;
                    // Prefers the application-level context so the long-lived singletons created
                    // below do not hold on to this activity.
                    Context context = applicationContext.getApplicationContext();
                    if (context != null) {
                        applicationContext = context;
                    }
                    CrashInfo crashInfo = CrashInfo.getInstance(applicationContext);
                    crashInfo.load();
                    DeviceInfo.init(applicationContext);
                    CommonAction.registerModules(applicationContext, modules);
                    // CrashDatabase and StrategyManager are created lazily under their own class
                    // locks, keeping a single instance of each.
                    synchronized (CrashDatabase.class) {
                        if (CrashDatabase.instance == null) {
                            CrashDatabase.instance = new CrashDatabase(applicationContext);
                        }
                    }
                    synchronized (StrategyManager.class) {
                        if (StrategyManager.instance == null) {
                            StrategyManager.instance = new StrategyManager(applicationContext, modules);
                        }
                    }
                    ModuleSwitch moduleSwitch = ModuleSwitch.getInstance(applicationContext);
                    List closedModules = crashInfo.closedModules;
                    // Skipped entirely when the loaded crash info lists "bugly" among closed
                    // modules; a null list counts as none closed.
                    if (closedModules == null || !closedModules.contains("bugly")) {
                        crashInfo.appId = "YOUR_BUGLY_APP_ID";
                        crashInfo.putValue("APP_ID", "YOUR_BUGLY_APP_ID");
                        // Each registered module is initialized only if its id is enabled, and a
                        // Throwable from one module is printed so the loop still reaches the rest.
                        for (int i = 0; i < CrashModules.modules.size(); i++) {
                            try {
                                if (moduleSwitch.isEnabled(((CrashModule) CrashModules.modules.get(i)).id)) {
                                    ((CrashModule) CrashModules.modules.get(i)).init(applicationContext);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // BeaconReporter gets its config and is started at most once, guarded by
                        // its own initialized flag.
                        if (!BeaconReporter.initialized) {
                            CrashInfo.getInstance(applicationContext);
                            ReportConfig reportConfig = new ReportConfig();
                            reportConfig.context = applicationContext;
                            BeaconReporter.config = reportConfig;
                            BeaconReporter.initialized = true;
                            BeaconReporter.start(applicationContext);
                        }
                        StrategyManager strategyManager = StrategyManager.getInstance();
                        // Queued with zero delay on the strategy manager's executor, so it runs
                        // through that handler instead of inline in onCreate.
                        StrategyTask task = new StrategyTask(strategyManager, 0);
                        ((AsyncTaskHandler) strategyManager.executor).postDelayed(task, 0L);
                    }
                }
            }
        }

        Context buglyContext = MyApplication.instance.getApplicationContext();
        String version;
        // Falls back to "unknown" for the logged version when no application context is available.
        if (buglyContext != null) {
            version = CrashInfo.getInstance(buglyContext).appVersion;
        } else {
            version = "unknown";
        }
        Log.i("bugly", version);

        //这里进行小米推送的初始化和参数配置，只在主进程中执行
        Context appContext = MyApplication.instance;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        String processName = appContext.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        // Registers push only for an entry that has both this process's pid and the application's
        // main process name, so secondary processes of the app skip it; the loop stops at the
        // first match.
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid != myPid || !processName.equals(info.processName)) {
                continue;
            }
            MiPushClient.registerPush(appContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            break;
        }

        StatisticsManager.init(appContext, new LaunchCallback(21));

        xingChenView = findViewById(R.id.ivXingChen);
        homeIcon = findViewById(R.id.homeIcon);
        homeIcon.setCloseOnClickHandler(new ViewClickHandler(this, 9));
        instance = this;
        //外部存储是否安装
        File directory;
        // The directory is created only when external storage is mounted, and mkdirs is skipped if
        // it already exists.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 指定一个目录并创建
            String filePath = Environment.getExternalStorageDirectory() + "/quavirio";
            directory = new File(filePath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }
        //获取本地缓存次数
        UserPrefs.getInstance();
        // Counts how many launches in a row found the location permission missing.
        int count = (int) PrefsUtil.get(this, "locationCount", 0);
        String[] perssions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
        ArrayList<String> unGrantedPerssions = new ArrayList<>();
        //获取未申请的权限
        unGrantedPerssions.clear();
        if (ContextCompat.checkSelfPermission(this, perssions[0])
                != PackageManager.PERMISSION_GRANTED) {
            unGrantedPerssions.add(perssions[0]);
        }
        // With the permission granted, location starts at once and the counter resets to 0.
        if (unGrantedPerssions.size() == 0) {  //权限就绪
            checkLocation();
            UserPrefs.getInstance();
            PrefsUtil.put(this, "locationCount", 0);
        } else {  //请求权限
            UserPrefs.getInstance();
            // The counter goes up on every launch without permission, and the system dialog is
            // requested only once the new count reaches 3: a stored 0 or 1 becomes 1 or 2 and asks
            // nothing, while a stored 2 becomes 3 and asks. Because the count keeps rising, every
            // later launch without permission asks again.
            PrefsUtil.put(this, "locationCount", count + 1);  //缓存编号
            if ((count + 1) >= 3) {
                String[] perssions1 = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
                ArrayList<String> unGrantedPerssions1 = new ArrayList<>();
                //获取未申请的权限
                unGrantedPerssions1.clear();
                if (ContextCompat.checkSelfPermission(this, perssions1[0])
                        != PackageManager.PERMISSION_GRANTED) {
                    unGrantedPerssions1.add(perssions1[0]);
                }
                if (unGrantedPerssions1.size() > 0) {
                    // Request code 1001 is the one onRequestPermissionsResult checks before
                    // acting.
                    ActivityCompat.requestPermissions(this, perssions1, 1001);
                }

            }
        }

        tabLayout = findViewById(R.id.main_tab);
        // The three arrays are parallel by index; tab 2 uses icon_check for both states.
        String[] tabTitles = {"首页", "车场", "行程", "会员", "我的"};
        int[] initIds = {R.drawable.img_menu_main, R.drawable.img_menu_park, R.drawable.icon_check, R.drawable.img_menu_member, R.drawable.img_menu_me};
        int[] chooseIds = {R.drawable.img_menu_main2, R.drawable.img_menu_park2, R.drawable.icon_check, R.drawable.img_menu_member2, R.drawable.img_menu_me2};
        for (int i = 0; i < 5; i++) {
            String title = tabTitles[i];
            int resId1 = chooseIds[i];
            int resId2 = initIds[i];
            MenuItem tab = new MenuItem(title, resId1, resId2);
            tabItems.add(tab);
        }
        tabLayout.setTabData(tabItems);
        // Tab selections go to MainTabHelper, which is created with this activity.
        tabLayout.setOnTabSelectListener(new MainTabHelper(this, 5));
        //检查版本号
        UrlRequest checkRequest = new UrlRequest(7, "api/login/check_version", null);
        checkRequest.addParam("version", CommonUtil.getAppVersionName(this));
        ApiClient.getInstance().send(checkRequest, this, this);
        //获取轮播图
        UrlRequest bannerRequest = RequestFactory.create("api/activity/rotation_chart", null, 2, "origin", "parking_lot");
        ApiClient.getInstance().execute(bannerRequest, this);
        //判断绑定用户
        UrlRequest clientRequest = RequestFactory.create("api/client/client_info", UserPrefs.getInstance().getToken(this), 1, "client_id", UserPrefs.getInstance().getClientId(this));
        ApiClient.getInstance().send(clientRequest, this, this);
        // Starts on the home tab; the explicit switchTab(0) puts the home fragment in place.
        tabLayout.setCurrentTab(0);
        switchTab(0);
        NotificationHelper helper = new NotificationHelper(this);
        // Stores the current notification permission state on each launch, together with a count
        // written as 1.
        boolean enabled = helper.notificationManager.areNotificationsEnabled();
        UserPrefs.getInstance();
        PrefsUtil.put(this, "notification_count", 1);
        UserPrefs.getInstance();
        PrefsUtil.put(this, "notification_enable", enabled);
    }

    @Override
    public final void onResult(int requestType, int statusCode, JSONObject body) {
        // Only HTTP 200 replies are handled; anything else is ignored for every request type.
        if (statusCode == 200) {
            //检查更新
            if (requestType == 7) {
                // Codes 1000 and 0 build an UpdateManager and end the chain there, and any other
                // code except 200 does nothing; only 200 goes on to the splash request, so the
                // splash ad, latest-order check and welcome routing all depend on this reply.
                int code = body.optInt("code");
                if (code == 1000) {
                    new UpdateManager(this, null);
                } else if (code == 200) {
                    //获取开屏图片
                    UrlRequest splashRequest = RequestFactory.create("api/login/screen", null, 5, "phone", UserPrefs.getInstance().getCtel(this));
                    ApiClient.getInstance().send(splashRequest, this, this);
                } else if (code == 0) {
                    new UpdateManager(this, null);
                }
            }
            //获取轮播图
            if (requestType == 2) {
                int code = body.optInt("code");
                if (code == 200) {
                    // A missing data array leaves the previous rotationArray untouched.
                    JSONArray array = body.optJSONArray("data");
                    if (array != null) {
                        rotationArray = array;
                    }
                }
            }
            //开屏接口
            if (requestType == 5) {
                int code = body.optInt("code");
                if (code == 200) {
                    try {
                        // The dialog is shown first and then filled: data.img_url loads
                        // asynchronously into its image view, the close button is hidden and
                        // clicks go to this activity. Any exception here is swallowed, so the
                        // steps after the try still run.
                        AdDialog dialog = new AdDialog(this);
                        dialog.show();
                        dialog.data = body;
                        new ImageLoadTask(dialog.getContext(), dialog.adImageView).execute(body.optJSONObject("data").optString("img_url"));
                        dialog.closeButton.setVisibility(View.GONE);
                        dialog.clickListener = this;
                    } catch (Exception e) {

                    }
                }

                //查询待支付订单
                requestLatestOrder();
                // The latest-order request above runs for every HTTP 200 type 5 reply, whatever
                // its body code. Welcome routing then does nothing for an empty weltitle; a title
                // containing the ranking-activity text opens AnniversaryActivity only for a stored
                // client; is_xcx "1" launches the mini program from xcx_username and xcx_path;
                // anything else opens the web view with the title and detail_url.
                if (welcomeJson != null) {
                    String weltitle = welcomeJson.optString("weltitle");
                    String detail_url = welcomeJson.optString("detail_url");
                    if (!weltitle.isEmpty()) {
                        if (weltitle.contains("积分任务排名活动")) {
                            if (!UserPrefs.getInstance().getClientId(this).isEmpty()) {
                                startActivity(new Intent(this, AnniversaryActivity.class));
                            }
                        } else if (welcomeJson.optString("is_xcx").equals("1")) {//如果是小程序
                            CommonUtil.launchMiniProgram(this, welcomeJson.optString("xcx_username"), welcomeJson.optString("xcx_path"));
                        } else {
                            startActivity(new Intent(this, WebViewActivity.class).putExtra("title", weltitle).putExtra("address", detail_url));
                        }
                    }
                }
            }
            //获取用户信息
            if (requestType == 4) {
                int code = body.optInt("code");
                if (code == 200) {
                    // A code 200 login reply is copied into UserPrefs: client id, token, phone,
                    // account and level come from the parsed bean, while name, avatar and city are
                    // read directly from data.client. Any other code opens the login screen.
                    LoginBean entity = new LoginBean();
                    entity.parseJson(body);
                    UserPrefs.getInstance().setClientId(this, (String) ((com.google.android.material.datepicker.LoginClientInfo) entity.user.clientInfo).clientId);
                    UserPrefs.getInstance().setToken(this, (String) entity.user.token);
                    UserPrefs.getInstance().setCname(this, body.optJSONObject("data").optJSONObject("client").optString("cname"));
                    UserPrefs.getInstance().setCtel(this, (String) ((com.google.android.material.datepicker.LoginClientInfo) entity.user.clientInfo).phone);
                    UserPrefs.getInstance().setAccount(this, (String) ((com.google.android.material.datepicker.LoginClientInfo) entity.user.clientInfo).account);
                    UserPrefs.getInstance().put(this, "avatar", body.optJSONObject("data").optJSONObject("client").optString("avatar"));
                    UserPrefs.getInstance().setLevelId(this, (String) ((com.google.android.material.datepicker.LoginClientInfo) entity.user.clientInfo).levelId);
                    UserPrefs.getInstance().setCityName(this, body.optJSONObject("data").optJSONObject("client").optString("cityname"));

                    //友盟统计
                    Analytics.getInstance(this);
                    // The same client id is passed to both analytics profile calls.
                    String userId = (String) ((com.google.android.material.datepicker.LoginClientInfo) entity.user.clientInfo).clientId;
                    MobclickAgent.onProfileSignIn(userId);
                    MobclickAgent.userProfileMobile(userId);
                    ToastUtil.showText(this, "登录成功");
                } else {
                    startActivity(new Intent(this, Login2Activity.class));
                }
            }
            //最新订单查询
            if (requestType == 3) {
                //查询待确认订单
                UserPrefs.getInstance();
                // have_order_finish is reset to false before any branch, and every later write in
                // this branch also sets false, so each type 3 reply leaves it false.
                PrefsUtil.put(this, "have_order_finish", false);
                int code = body.optInt("code");
                // A non-200 code clears have_order; a 200 reply missing data, charge or
                // charge.order_price changes nothing else.
                if (code == 200) {
                    JSONObject data = body.optJSONObject("data");
                    if (data != null) {
                        String orderId = data.optString("id");
                        JSONObject charge = data.optJSONObject("charge");
                        if (charge != null) {
                            JSONObject orderPrice = charge.optJSONObject("order_price");
                            if (orderPrice != null) {
                                String orderStatus = data.optString("order_status");
                                int isComment = data.optInt("is_comment");
                                int toBePrice = orderPrice.optInt("to_be_price");
                                if (orderStatus.equals("finish")) {
                                    if (isComment == 0) {
                                        // order_hot stores the yyyyMM month of the last comment
                                        // prompt, so this branch prompts at most once per calendar
                                        // month: an empty or different stored month is replaced
                                        // with the current one and the dialog opens, while a
                                        // matching month returns early.
                                        Calendar cDate = Calendar.getInstance();
                                        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMM");
                                        String time = fmt.format(cDate.getTime());
                                        //取本地缓存的月份
                                        UserPrefs.getInstance();
                                        String orderHot = (String) PrefsUtil.get(this, "order_hot", "");
                                        if (orderHot.isEmpty()) {
                                            UserPrefs.getInstance();
                                            PrefsUtil.put(this, "order_hot", time);
                                        } else {
                                            if (!orderHot.equals(time)) {
                                                UserPrefs.getInstance();
                                                PrefsUtil.put(this, "order_hot", time);
                                            } else {
                                                UserPrefs.getInstance();
                                                PrefsUtil.put(this, "have_order_finish", false);
                                                return;
                                            }
                                        }
                                        // The order and park ids are set on the dialog after
                                        // show().
                                        OrderCommentDialog dialog = new OrderCommentDialog(this, 0);
                                        dialog.show();
                                        dialog.orderId = data.optString("id");
                                        dialog.parkId = data.optString("park_id");
                                    }
                                    UserPrefs.getInstance();
                                    PrefsUtil.put(this, "have_order_finish", false);
                                } else {
                                    // Only unfinished orders with a non-zero to_be_price set
                                    // have_order; a zero amount leaves the stored flag as it was.
                                    // The pay prompt also needs one of the statuses park_appoint,
                                    // pick_sure or payment_sure, and its listener is a
                                    // PayOrderListener for this order id.
                                    if (toBePrice != 0) {
                                        UserPrefs.getInstance();
                                        PrefsUtil.put(this, "have_order", true);
                                        if (orderStatus.equals("park_appoint") || orderStatus.equals("pick_sure")
                                                || orderStatus.equals("payment_sure")) {
                                            ConfirmDialog dialog = new ConfirmDialog(this);
                                            dialog.show();
                                            dialog.showMessage("您有进行中的订单待支付");
                                            dialog.setCanceledOnTouchOutside(false);
                                            dialog.showButtons("取消", "去支付");
                                            dialog.listener = new PayOrderListener(this, orderId);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } else {
                    UserPrefs.getInstance();
                    PrefsUtil.put(this, "have_order", false);
                }
            }
            //获取用户信息
            if (requestType == 1) {
                ClientResponse info = new ClientResponse();
                info.parseFromJson(body);
                // On code 200 the client fields are stored and the token is written back
                // unchanged. vip_cgtitle takes the member name, and the push account alias is set
                // to a non-empty client id, with any failure ignored.
                if (info.code == 200) {
                    UserPrefs.getInstance().setClientId(this, info.client.clientId);
                    UserPrefs.getInstance().setToken(this, UserPrefs.getInstance().getToken(this));
                    UserPrefs.getInstance().setCtel(this, info.client.tel);
                    UserPrefs.getInstance().setAccount(this, info.client.account);
                    UserPrefs.getInstance().put(this, "avatar", info.client.avatar);
                    UserPrefs.getInstance().setLevelId(this, info.client.levelId);
                    UserPrefs.getInstance();
                    PrefsUtil.put(this, "vip_cgtitle", info.client.memberName);
                    UserPrefs.getInstance().setCityName(this, info.client.cityName);
                    UserPrefs.getInstance().put(this, "region", info.client.address);

                    try {
                        String alias = info.client.clientId;
                        if (!TextUtils.isEmpty(alias)) {
                            MiPushClient.setUserAccount(this, alias, null);
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Any other code clears the id, account, phone, name and region but keeps the
                    // token.
                    UserPrefs.getInstance().setClientId(this, "");
                    UserPrefs.getInstance().setAccount(this, "");
                    UserPrefs.getInstance().setCtel(this, "");
                    UserPrefs.getInstance().setCname(this, "");
                    UserPrefs.getInstance().put(this, "region", "");
                }
                //获取首页icon
                UrlRequest iconRequest = RequestFactory.create("api/activity/index_activity", null, 6, "origin", "app");
                iconRequest.addParam("phone", UserPrefs.getInstance().getCtel(this));
                iconRequest.addParam("is_version", "new");
                ApiClient.getInstance().send(iconRequest, this, this);
            }
            if (requestType == 6) {
                int code = body.optInt("code");
                if (code == 200) {
                    JSONObject data = body.optJSONObject("data");
                    MainTabHelper.instance();
                    // Only a code 200 reply overwrites the cached index_activity string; the
                    // display below runs for any code, using whatever
                    // MainTabHelper.getCachedActivityData returns.
                    PrefsUtil.put(this, "index_activity", data.toString());
                }
                JSONObject showData = MainTabHelper.instance().getCachedActivityData(this);
                if (showData != null) {
                    String userType = UserPrefs.getInstance().get(this, "user_type");
                    // user_type "0" gets the new-user icon; other users get floating_deck when it
                    // is present.
                    if (userType.equals("0")) {
                        homeIcon.setNewMan();
                    } else {
                        JSONObject floatingDeck = showData.optJSONObject("floating_deck");
                        if (floatingDeck != null) {
                            homeIcon.setHomeBean(floatingDeck);
                        }
                    }
                }
            }

        }
    }


    @Override
    public final void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1001 from onCreate is handled. Any denied entry shows the toast; an empty
        // grantResults array, which the platform delivers when the request is interrupted, leaves
        // hasAllGranted true and goes on to checkLocation.
        if (1001 == requestCode) {
            boolean hasAllGranted = true;
            for (int i1 = 0; i1 < grantResults.length; i1++) {
                if (grantResults[i1] == PackageManager.PERMISSION_DENIED) {
                    hasAllGranted = false;
                }
            }
            //有权限被拒绝时提示，否则检查定位
            if (!hasAllGranted) {
                ToastUtil.showText(this, "位置信息未开启，如不授予权限将无法正常使用定位功能哦~");
            } else {
                checkLocation();
            }
        }
    }

    /**
     * Each branch replaces the fragment in R.id.framelayout with a new instance, so a tab's
     * fragment is rebuilt on every switch; values outside 0 to 4 change nothing.
     */
    public final void switchTab(int currentTab) {
        if (currentTab == 0) {//首页
            // Uses commit(), which throws if called after the activity state is saved; tabs 2 to
            // 4, and tab 1 with banners, use commitAllowingStateLoss instead.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Home3Fragment homeFragment = new Home3Fragment();
            fragmentTransaction.replace(R.id.framelayout, homeFragment);
            fragmentTransaction.commit();
            xingChenView.setImageResource(R.drawable.index_xingc);
            String userType = UserPrefs.getInstance().get(this, "user_type");
            if (userType.equals("0")) {
                homeIcon.setVisibility(View.VISIBLE);
            } else {
                homeIcon.setVisibility(View.GONE);
            }
        }
        //车场
        if (currentTab == 1) {
            // An empty rotationArray, the state before a banner reply, gives
            // ParkFragment.newInstance(false); otherwise ParkArrayFragment receives the array as a
            // JSON string under "array".
            if (rotationArray.length() == 0) {
                FragmentTransaction parkTransaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = ParkFragment.newInstance(false);
                parkTransaction.replace(R.id.framelayout, fragment);
                parkTransaction.commit();
                xingChenView.setImageResource(R.drawable.index_xingc);
            } else {
                FragmentTransaction parkTransaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = new ParkArrayFragment();
                Bundle bundle = new Bundle();
                bundle.putString("array", rotationArray.toString());
                fragment.setArguments(bundle);
                parkTransaction.replace(R.id.framelayout, fragment);
                parkTransaction.commitAllowingStateLoss();
                xingChenView.setImageResource(R.drawable.index_xingc);
            }
            homeIcon.setVisibility(View.GONE);
        }
        //行程
        if (currentTab == 2) {
            FragmentTransaction tripTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new Trip2Fragment();
            fragment.setArguments(new Bundle());
            tripTransaction.replace(R.id.framelayout, fragment);
            tripTransaction.commitAllowingStateLoss();
            xingChenView.setImageResource(R.drawable.index_xingc2);
            homeIcon.setVisibility(View.GONE);
        }

        //会员
        if (currentTab == 3) {
            // With no stored client id, the login check runs, the tab bar is reset to tab 0 and
            // switchTab(0) shows the home page instead of the member page.
            if (UserPrefs.getInstance().getClientId(this).isEmpty()) {
                checkLogin(new LocationCallback(this));
                tabLayout.setCurrentTab(0);
                switchTab(0);
            } else {
                FragmentTransaction memberTransaction = getSupportFragmentManager().beginTransaction();
                Fragment fragment = new Vip2Fragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMain", false);
                bundle.putBoolean("pay", false);
                fragment.setArguments(bundle);
                memberTransaction.replace(R.id.framelayout, fragment);
                memberTransaction.commitAllowingStateLoss();
            }
            xingChenView.setImageResource(R.drawable.index_xingc);
            homeIcon.setVisibility(View.GONE);
        }

        if (currentTab == 4) {
            // Opening the mine tab clears the vip1badge flag.
            PrefsUtil.put(this, "vip1badge", false);
            FragmentTransaction mineTransaction = getSupportFragmentManager().beginTransaction();
            mineTransaction.replace(R.id.framelayout, new MyVipFragment());
            mineTransaction.commitAllowingStateLoss();
            xingChenView.setImageResource(R.drawable.index_xingc);
            homeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sends request type 3, whose reply drives the comment and pay prompts in onResult; it is
     * called from the splash reply branch.
     */
    public final void requestLatestOrder() {
        //查询待确认订单
        UrlRequest latestRequest = RequestFactory.create("api/order/latest_order", null, 3, "client_id", UserPrefs.getInstance().getClientId(this));
        latestRequest.addParam("is_time", "1");
        latestRequest.addParam("vision", "1");
        ApiClient.getInstance().send(latestRequest, this, this);
    }

    public final void checkLocation() {
        // Location starts only if the GPS or network provider is enabled; with both off a prompt
        // is shown and the method returns, leaving locationHelper unchanged.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //GPS和网络定位都未开启时，提示用户去开启
        //否则开始定位
        if (!gps && !network) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.showButtons("关闭", "去开启");
            dialog.showTitleAndMessage("提示", "不开启定位无法准确定位您的城市，是否开启定位权限？");
            dialog.listener = new CommonAction(15);
            return;
        }
        // The helper is fetched through getInstance on each call and reports to a new
        // LocationCallback bound to this activity.
        locationHelper = LocationHelper.getInstance(this);
        locationHelper.startLocation(new LocationCallback(this));
    }
}
