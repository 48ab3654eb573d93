/*
 * Hosts the app's five-tab main screen: each tab selection swaps a new fragment into
 * R.id.bss_content and sets the header image. On creation it asks for missing permissions, builds
 * the tabs (showing tab 0 and sending the latest-order request), shows the update prompt and
 * requests the rotation-chart activities; each resume requests client info again. All four of the
 * activity's own requests come back through the single onResult callback, told apart by the code
 * given to JsonParams: 1 client info, 2 rotation chart, 3 latest order, 4 token login. The parsed
 * activity list decides which parking fragment tab 1 shows, and the stored client id decides
 * whether the member tab or a login flow opens.
 */
package app.baf.com.quavirio.thirdVersion.main.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import app.baf.com.quavirio.FourthVersion.Anniversary.AnniversaryActivity;
import app.baf.com.quavirio.FourthVersion.home.Home3Fragment;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.park.ParkActivityFragment;
import app.baf.com.quavirio.FourthVersion.park.ParkFragment;
import app.baf.com.quavirio.FourthVersion.park.bean.ParkActivityBean;
import app.baf.com.quavirio.FourthVersion.trip2.Trip2Fragment;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Fragment;
import app.baf.com.quavirio.FourthVersion.webview2.ShareWebActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.adv.AdvertisingActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;
import app.baf.com.quavirio.thirdVersion.self.view.MyVipFragment;

import app.config.AppConfig;
import app.model2.ClientResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import ui.parking.model.MenuItem;
import update.UpdateManager;
import app.util.Analytics;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.ImageStorage;
import app.util.OneKeyLogin;
import app.util.PreferenceUtils;
import app.util.StatusBarUtil;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.tablayout.CommonTabLayout;
import com.umeng.analytics.MobclickAgent;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tyrantgit.explosionfield.ExplosionField;

public class BAFMainActivity extends BaseActivity implements ApiCallback, ParkActivityFragment.OnParkActionListener {
    /**
     * Static reference assigned in onCreate; it holds the most recently created instance.
     */
    public static BAFMainActivity instance;
    /**
     * Double-press-to-exit flag, set by the first back press and cleared by mHandler two seconds
     * later; being static, it is shared by every instance.
     */
    public static boolean isExit = false;
    public CommonTabLayout commonTabLayout;
    public String title ="";
    public String url = "";
    /**
     * Only the delayed message from onBackPressed is posted here, and handling any message resets
     * isExit, which closes the two-second exit window.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
    public ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Parking activities parsed from the request 2 reply; empty until that reply arrives, so tab 1
     * shows ParkFragment before then and ParkActivityFragment after.
     */
    public ArrayList<ParkActivityBean> activityList = new ArrayList<ParkActivityBean>();
    public ImageView headerImage;
    public ExplosionField mExplosionField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf_activity_main);
        initViews();
        StatusBarUtil.setDefaultStatusBarColor(this);

        instance = this;
        ImageStorage.ensureFolderExists();
        mExplosionField = ExplosionField.attach2Window(this);
        // title and url are read here and used later by triggerNavigation, which runs once the
        // update prompt is cancelled.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        //权限管理
        String[] permissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Gathers only the permissions not yet granted; the list just decides whether to ask,
        // since the request below passes the whole permissions array.
        List<String> mPermissionList = new ArrayList<>();
        mPermissionList.clear();
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(s);
            }
        }
        if (mPermissionList.size() > 0) {
            //不通过
            ActivityCompat.requestPermissions(this, permissions, 1001);
        }
        // The tab layout has to be found before initTabs, which sets its data and listener and
        // then calls switchTab(0).
        commonTabLayout = (CommonTabLayout) findViewById(R.id.tl_2);
        initTabs();
        //升级提示框
        showStartupDialog();
        // Clears activityList and requests it again; until the reply is parsed, tab 1 falls back
        // to the plain ParkFragment.
        fetchRotationChart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied entry is enough for a single toast: for results GRANTED, DENIED, GRANTED the
        // flag becomes true and the message shows once for 1500 ms.
        if (1001 == requestCode) {
            boolean denied = false;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (denied) {
                ToastUtil.showToast(this, "获取权限失败，可能导致部分功能无法使用，请在应用管理开启权限", 1500);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared ApiClient is pointed at AppConfig.baseUrl again before each client-info
        // request.
        ApiClient.getInstance().setBaseUrl(AppConfig.baseUrl);
        // Runs on every resume, so the profile fields in UserPrefs are refreshed whenever this
        // screen comes back (request 1).
        fetchClientInfo();
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    public void onStop() {
        super.onStop();
        //清除屏幕常亮属性
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重写返回方法
     */
    @Override
    public void onBackPressed() {
        // The first press sets isExit and posts message 0 after 2000 ms; a second press inside
        // that window exits, while a later press starts the cycle again.
        if (!isExit) {
            isExit = true;
            showToast("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // finish closes this activity and System.exit then ends the whole process.
            finish();
            System.exit(0);
        }
    }
    /**
     * Builds five tabs from three parallel arrays indexed by i; the loop runs to a fixed 5, so
     * every array must keep five entries in the same order.
     */
    public final void initTabs() {
        String[] mTitles = {"首页", "车场", "行程", "会员", "我的"};
        int[] mIconUnselectIds = {
                R.drawable.tab_home_unselect, R.drawable.tab_order_unselect,
                R.drawable.tab_discover_select, R.drawable.tab_vip_unselect, R.drawable.tab_self_unselect};
        int[] mIconSelectIds = {
                R.drawable.tab_home_select, R.drawable.tab_order_select,
                R.drawable.tab_discover_select, R.drawable.tab_vip_select, R.drawable.tab_self_select};
        for (int i = 0; i < 5; i++) {
            mTabEntities.add(new MenuItem(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        commonTabLayout.setTabData(mTabEntities);
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchTab(position);
            }
            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab only logs its index; the fragment is not replaced.
                Log.i("index", "" + position);
            }
        });
        // Home is shown first, then the latest-order request is sent; a code 200 reply (request 3)
        // moves the selection to the trip tab.
        switchTab(0);
        fetchLatestOrder();
    }
    public final void initViews() {
        headerImage = findViewById(R.id.bss);
    }

    /**
     * Only onCancel is acted on: it goes on to triggerNavigation, while onUpdate does nothing
     * here.
     */
    public final void showStartupDialog() {
        new UpdateManager(this, new UpdateManager.UpdateListener() {
            @Override
            public void onUpdate() {

            }

            @Override
            public void onCancel() {
                triggerNavigation();
            }
        });
    }

    /**
     * Routes the launch title and url to a screen. A title equal to the four-character member text
     * opens Vip2Activity, or a login first when no client id is stored; the points-ranking title
     * opens AnniversaryActivity only when logged in; anything else opens PromotionActivity with
     * the url, or, when url is empty, sends a splash request whose reply may open
     * AdvertisingActivity.
     */
    public final void triggerNavigation() {
        String clientId = UserPrefs.getInstance().getClientId(BAFMainActivity.this);
        String phone = UserPrefs.getInstance().getCtel(this);
        Intent intent;
        // contains together with length() == 4 means the title must equal that four-character text
        // exactly.
        if (title.contains("会员权益") && title.length() == 4) {
            //会员通知跳转中心
            if (clientId.equals("")) {
                OneKeyLogin login = new OneKeyLogin(this);
                login.startLogin(new AuthCallback() {
                    @Override
                    public void onPageOpened() {
                        // 鉴权页面被打开后调用

                    }

                    @Override
                    public void onTokenReceived(String token) {
                        BAFMainActivity.this.doTokenLogin(token);
                    }

                    @Override
                    public void onTokenError(String error) {
                        // Any token failure on this path opens the manual login screen.
                        startActivity(new Intent(BAFMainActivity.this, Login2Activity.class));
                    }
                });
                return;
            } else {
                intent = new Intent(this, Vip2Activity.class);
                intent.putExtra("isMain", false);
            }
        } else if (title.contains("积分任务排名活动")) {
            // With no stored client id this branch does nothing and still returns.
            if (!clientId.isEmpty()){
                startActivity(new Intent(this, AnniversaryActivity.class));
            }
            return;
        } else {
            // With no url the choice is left to the splash request (code 10): AdvertisingActivity
            // opens only when the HTTP status, request code and body code all match and data is
            // present; otherwise nothing opens.
            if (url.isEmpty()) {
                JsonParams params = new JsonParams(10, "api/login/screen");
                params.putString("phone", phone);
                ApiClient.getInstance().executeJson(params, new ApiCallback() {
                    @Override
                    public void onResult(int reqCode, int statusCode, JSONObject responseJson) {
                        if (statusCode == 200) {
                            if (reqCode == 10) {
                                if (responseJson.optInt("code") == 200) {
                                    if (responseJson.optJSONObject("data") != null) {
                                        Intent intent = new Intent(BAFMainActivity.this, AdvertisingActivity.class);
                                        intent.putExtra("ctel", phone);
                                        intent.putExtra("isPageInto", true);
                                        startActivityForResult(intent, 201);
                                    }
                                }
                            }
                        }
                    }
                });
                // The callback starts the activity itself, and falling through would reach
                // startActivityForResult with no intent assigned.
                return;
            }
            intent = new Intent(this, PromotionActivity.class);
            intent.putExtra("address", url);
            intent.putExtra("title", title);
        }
        startActivityForResult(intent, 201);
    }

    /**
     * Each branch replaces whatever sits in R.id.bss_content with a new instance, so no tab keeps
     * its fragment state between switches. Position 0 commits at once with commitNow while the
     * others are queued; every branch allows state loss, so a switch after onSaveInstanceState
     * does not throw.
     */
    public void switchTab(int position) {
        if (position == 0) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.bss_content, Home3Fragment.newInstance()).commitNowAllowingStateLoss();
            headerImage.setImageResource(R.drawable.bt_select2);
        }
        if (position == 1) {
            FragmentTransaction mFragmentTransaction;
            Fragment f;
            // Decided by activityList at selection time: with no parsed activities the plain
            // ParkFragment shows, otherwise ParkActivityFragment, which reports back through
            // onActionClick and onPageSelected.
            if (activityList.size() == 0) {
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                f = ParkFragment.newInstance(false);
            } else {
                mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                f = ParkActivityFragment.newInstance(activityList);
            }
            mFragmentTransaction.replace(R.id.bss_content, f).commitAllowingStateLoss();
            headerImage.setImageResource(R.drawable.bt_select2);
        }

        if (position == 2) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.bss_content, Trip2Fragment.newInstance()).commitAllowingStateLoss();
            headerImage.setImageResource(R.drawable.bt_select3);
        }
        if (position == 3) {
            String cid = UserPrefs.getInstance().getClientId(this);
            boolean isLoggedIn = !cid.isEmpty();
            // Without a client id the login starts and the selection falls back to tab 0, so this
            // tab's content is only shown to a logged-in user; after a token login succeeds the
            // screen stays on home.
            if (!isLoggedIn) {
                OneKeyLogin login = new OneKeyLogin(this);
                login.startLogin(new AuthCallback() {
                    @Override
                    public void onPageOpened() {
                        // 鉴权页面被打开后调用

                    }

                    @Override
                    public void onTokenReceived(String token) {
                        BAFMainActivity.this.doTokenLogin(token);
                    }

                    @Override
                    public void onTokenError(String error) {
                        // 600007 and any code not listed open the manual login screen; 700000
                        // alone does nothing.
                        if (error.equals("600007")) {
                            startActivity(new Intent(BAFMainActivity.this, Login2Activity.class));
                        } else if (error.equals("700000")) {

                        } else {
                            startActivity(new Intent(BAFMainActivity.this, Login2Activity.class));
                        }
                    }
                });
                commonTabLayout.setCurrentTab(0);
                switchTab(0);
            }else {
                FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                mFragmentTransaction.replace(R.id.bss_content, Vip2Fragment.newInstance(false)).commitAllowingStateLoss();
            }
            headerImage.setImageResource(R.drawable.bt_select2);
        }
        if (position == 4) {
            // Clears the stored vip1badge flag each time this tab opens.
            PreferenceUtils.putPreference(BAFMainActivity.this, "vip1badge", false);
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.bss_content, MyVipFragment.newInstance()).commitAllowingStateLoss();
            headerImage.setImageResource(R.drawable.bt_select2);
        }
    }

    public final void fetchLatestOrder() {
        String clientId = UserPrefs.getInstance().getClientId(BAFMainActivity.this);
        JsonParams params = new JsonParams(3, "api/order/latest_order");
        params.putString("client_id", clientId);
        // Sent as request 3; onResult switches to the trip tab only when the reply's code is 200.
        params.putString("is_time", "1");
        ApiClient.getInstance().sendJson(params, this, this);
    }


    /**
     * Trades the one-key login token plus the device id for a session (request 4); the reply is
     * handled in onResult, which stores the session and then requests client info.
     */
    public final void doTokenLogin(String token) {
        //一键登录 request
        String deviceId = CommonUtil.getDeviceId(BAFMainActivity.this);
        JsonParams params = new JsonParams(4, "api/LocalLogin/login");
        params.putString("accessToken", token);
        params.putString("device", deviceId);
        ApiClient.getInstance().executeJson(params, this);
    }

    /**
     * Clearing first keeps a repeated call from appending duplicates to the list that onResult
     * fills for request 2.
     */
    public final void fetchRotationChart() {
        activityList.clear();
        JsonParams params = new JsonParams(2, "api/activity/rotation_chart");
        params.putString("origin", "parking_lot");
        ApiClient.getInstance().sendJson(params, this, this);
    }

    public final void fetchClientInfo() {
        String cid = UserPrefs.getInstance().getClientId(this);
        String token = UserPrefs.getInstance().getToken(this);
        // The only request here that passes the stored token to the JsonParams constructor.
        JsonParams params = new JsonParams(1, "api/client/client_info", token);
        params.putString("client_id", cid);
        ApiClient.getInstance().sendJson(params, this, this);
    }


    /**
     * Replies with an HTTP status other than 200 are ignored; each reqCode branch then checks the
     * body's own code field.
     */
    @Override
    public void onResult(int reqCode, int statusCode, JSONObject responseJson) {
        if (statusCode == 200) {
            if (reqCode == 1) {
                ClientResponse resp = new ClientResponse();
                resp.parseFromJson(responseJson);
                // On code 200 the client profile is copied into UserPrefs; any other code blanks
                // phone, city id, name, client id and token, which the clientId checks in
                // switchTab and triggerNavigation then treat as logged out.
                if (resp.getCode() == 200) {
                    UserPrefs.getInstance().setCtel(BAFMainActivity.this, resp.getClient().getTel());
                    UserPrefs.getInstance().setCname(BAFMainActivity.this, resp.getClient().getName());
                    UserPrefs.getInstance().setCsex(BAFMainActivity.this, resp.getClient().getSex());
                    UserPrefs.getInstance().setCarNum(this, resp.getClient().getCarNum());
                    UserPrefs.getInstance().setCityName(this, resp.getClient().getCityName());
                    UserPrefs.getInstance().setClientId(this, resp.getClient().getClientId());
                    // City id is taken from the client's address field here, while the login reply
                    // (request 4) uses getCityId.
                    UserPrefs.getInstance().setCityId(this, resp.getClient().getAddress());
                    UserPrefs.getInstance().setAccount(this, resp.getClient().getAccount());
                    UserPrefs.getInstance().setLevelId(this, resp.getClient().getLevelId());
                    UserPrefs.getInstance().setOpenId(this, resp.getClient().getOpenId());
                } else {
                    UserPrefs.getInstance().setCtel(BAFMainActivity.this, "");
                    UserPrefs.getInstance().setCityId(this, "");
                    UserPrefs.getInstance().setCname(BAFMainActivity.this, "");
                    UserPrefs.getInstance().setClientId(this, "");
                    UserPrefs.getInstance().setToken(this, "");
                }
            }

            if (reqCode == 2) {
                if (responseJson.optInt("code") == 200) {
                    JSONArray array = responseJson.optJSONArray("data");
                    if (array != null) {
                        // Each array entry becomes one ParkActivityBean, and optString gives an
                        // empty string for a missing key; beans are appended, so the list relies
                        // on fetchRotationChart having cleared it.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            ParkActivityBean bean = new ParkActivityBean();
                            bean.title = object.optString("title");
                            bean.detailUrl = object.optString("detail_url");
                            bean.imgUrl = object.optString("img_url");
                            bean.id = object.optString("id");
                            activityList.add(bean);
                        }
                    }
                }
            }

            if (reqCode == 3) {
                if (responseJson.optInt("code") == 200) {
                    // switchTab never touches the tab indicator, so both the indicator and the
                    // content are moved to the trip tab.
                    commonTabLayout.setCurrentTab(2);
                    switchTab(2);
                }
            }

            if (reqCode == 4) {
                // A successful login stores the token with the profile, signs the phone into
                // analytics, records a register event, then requests client info again; any other
                // code opens the manual login screen.
                if (responseJson.optInt("code") == 200) {
                    LoginBean login = new LoginBean();
                    login.parseJson(responseJson);
                    UserPrefs.getInstance().setCtel(BAFMainActivity.this, login.getData().getClient().getTel());
                    UserPrefs.getInstance().setCname(BAFMainActivity.this, login.getData().getClient().getName());
                    UserPrefs.getInstance().setCsex(BAFMainActivity.this, login.getData().getClient().getSex());
                    UserPrefs.getInstance().setCarNum(this, login.getData().getClient().getCarNum());
                    UserPrefs.getInstance().setCityName(this, login.getData().getClient().getCityName());
                    UserPrefs.getInstance().setToken(BAFMainActivity.this, login.getData().getToken());
                    UserPrefs.getInstance().setClientId(this, login.getData().getClient().getClientId());
                    UserPrefs.getInstance().setCityId(this, login.getData().getClient().getCityId());
                    UserPrefs.getInstance().setAccount(this, login.getData().getClient().getAccount());
                    UserPrefs.getInstance().setLevelId(this, login.getData().getClient().getLevelId());
                    UserPrefs.getInstance().setOpenId(this, login.getData().getClient().getOpenId());
                    // 注册账号时用户账号绑定
                    MobclickAgent.onProfileSignIn(login.getData().getClient().getTel());
                    // 注册账号
                    Analytics.getInstance(BAFMainActivity.this).onEvent("register_account", login.getData().getClient().getTel());
                    ToastUtil.showText(BAFMainActivity.this, "登录成功");
                    // 登录后立即请求用户信息
                    fetchClientInfo();
                } else {
                    startActivity(new Intent(this, Login2Activity.class));
                }
            }
        }
    }

    /**
     * Called by ParkActivityFragment; swaps it for the plain ParkFragment without changing the
     * selected tab.
     */
    @Override
    public void onActionClick() {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.bss_content, ParkFragment.newInstance(false)).commitAllowingStateLoss();
        headerImage.setImageResource(R.drawable.bt_select2);
    }


    @Override
    public void onPageSelected(int position) {
        // position indexes activityList, so the list must still match the one the fragment was
        // built from. A non-empty detail url opens a web page: the single title checked below goes
        // to ShareWebActivity with id and url, any other to PromotionActivity with the url as
        // address; an empty url shows ParkFragment instead.
        if (!activityList.get(position).detailUrl.isEmpty()) {
            //地址有值 跳转到H5页面
            Intent intent;
            if (activityList.get(position).title.equals("精诚服务，与你同启精彩车生活")){
                intent = new Intent(this, ShareWebActivity.class);
                intent.putExtra("id", activityList.get(position).id);
                intent.putExtra("url", activityList.get(position).detailUrl);
            }else {
                intent = new Intent(this, PromotionActivity.class);
                intent.putExtra("address", activityList.get(position).detailUrl);
            }
            intent.putExtra("title", activityList.get(position).title);
            startActivity(intent);
        } else {
            //地址没传 跳转到车场
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.bss_content, ParkFragment.newInstance(false)).commitAllowingStateLoss();
            headerImage.setImageResource(R.drawable.bt_select2);
        }

    }


}
