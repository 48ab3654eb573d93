/*
 * Runs the home screen, which has a left sliding menu with account details and navigation, an
 * image carousel whose indicator dots advance every five seconds, and a container that swaps
 * between an empty-trip and a trip-state fragment. Refreshes travel through mHandler.
 * scheduleOrderRefresh posts valueOne, which requests the order state; the order-state reply in
 * onResponse shows a fragment and posts valueTwo; that requests account info, and its reply fills
 * the menu. Child activities started for a result trigger the same refreshes in onActivityResult,
 * chosen by request code. Back closes the menu or, when pressed twice within two seconds, exits
 * the process.
 */
package app.baf.com.quavirio.control;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.ImagePagerAdapter;
import app.baf.com.quavirio.api.ApiClient;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.base.BaseFragment;
import app.quavirio.bean.AccountResponse;
import app.quavirio.bean.MainMenuOrderStateBean;
import app.baf.com.quavirio.callbacks.LoginGateCallback;
import app.baf.com.quavirio.fragment.EmptyTripFragment;
import app.baf.com.quavirio.fragment.TripStateFragment;
import app.baf.com.quavirio.service.ParkingService;
import app.baf.com.quavirio.update.Upate;
import app.baf.com.quavirio.util.AppInit;
import app.baf.com.quavirio.weiget.CircleImageView;
import app.config.AnalyticsInitializer;
import app.config.AppConfig;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import app.util.UserPrefs;

/**
 * 主界面
 */
public class MainMenuActivity extends BaseActivity implements ServiceConnection,
        ViewPager.OnPageChangeListener, OnClickListener, ModelHandler {

    /**
     * Static, so it is shared by every instance; true only during the two seconds after the first
     * back press that asked to exit.
     */
    private static boolean exiting = false;
    /**
     * Points at the live activity from onCreate until this activity's onDestroy, so other classes
     * can reach it.
     */
    public static MainMenuActivity instance;
    private FragmentTransaction transaction;//fragment的事务
    private FragmentManager fragmentManager;
    private TextView licenseView,moneyView,phoneView;//车牌number
    private CircleImageView headImage;
    private ApiClient api;
    private ImageView vipIcon;//vip等级
    /**
     * One dot per carousel page; stays null until setupIndicators builds it, so highlightIndicator
     * must not run before then.
     */
    private ImageView[] circleIcons;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;  // 图片轮播适配器
    private ImageView leftArrow, rightArrow;
    private LinearLayout circleLayout;
    private ParkingService parkingService;
    private SlidingMenu slidingMenu;    // 菜单

    /**
     * These five values are both mHandler message codes and startActivityForResult request codes:
     * 1 is the order refresh or the profile edit, 2 is the account refresh or the balance screen,
     * and 3 to 5 are the trip, park and park-list screens.
     */
    private final int valueOne = 0x01;
    private final int valueTwo = 0x02;
    private final int valueThree = 0x03;
    private final int valueFour = 0x04;
    private final int valueFive = 0x05;
    /**
     * Delay in milliseconds between carousel auto-advances.
     */
    private final int scrollDelayMs = 5000;
    /**
     * Created on the main thread during construction, so its messages run on the UI thread, one at
     * a time, in the order they were posted.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case valueOne:// 更新订单状态
                    // An empty stored client id means there is nothing to query, so the empty-trip
                    // fragment is shown and no account refresh is chained.
                    if (UserPrefs.getInstance().get(MainMenuActivity.this, "clientid").equals("")) {//默认状态
                        showFragment(new EmptyTripFragment());
                    } else {
                        requestOrderState();
                    }
                    break;
                case valueTwo:// 更新账户信息
                    requestAccountInfo();
                    break;
            }
        }
    };
    /**
     * Fires two seconds after the first back press and clears the flag, closing the window for a
     * second press.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exiting = false;
        }
    };
    /**
     * Only carries delayed runnables; initPager replaces it, and onDestroy clears whichever
     * instance holds the pending task.
     */
    MessageHandler autoScrollHandler = new MessageHandler();

    /**
     * 绑定侧边栏视图的控件
     */
    private void bindMenuViews(SlidingMenu slidingMenu) {

        // Views are looked up inside the menu layout, so this must run after setMenu; each one
        // uses this activity as listener, so onClick dispatches on the view id.
        headImage = (CircleImageView) slidingMenu.findViewById(R.id.img_head_12);
        headImage.setOnClickListener(this);
        // 侧边栏
        slidingMenu.findViewById(R.id.tv_phone).setOnClickListener(this);
        slidingMenu.findViewById(R.id.tv_account).setOnClickListener(this);
        slidingMenu.findViewById(R.id.tv_money).setOnClickListener(this);
        slidingMenu.findViewById(R.id.tv_group_account).setOnClickListener(this);
        slidingMenu.findViewById(R.id.tv_coupon).setOnClickListener(this);
        slidingMenu.findViewById(R.id.tv_trip).setOnClickListener(this);
        slidingMenu.findViewById(R.id.tv_share).setOnClickListener(this);
        slidingMenu.findViewById(R.id.tv_feedback).setOnClickListener(this);
        slidingMenu.findViewById(R.id.tv_setting).setOnClickListener(this);
        slidingMenu.findViewById(R.id.tv_group_right).setOnClickListener(this);
        slidingMenu.findViewById(R.id.tv_tuijian).setOnClickListener(this);

        // tv_phone shows the login prompt while the token is empty; a successful account reply
        // later replaces it with the phone number.
        phoneView = (TextView) slidingMenu.findViewById(R.id.tv_phone);
        if (token.equals("")) {
            phoneView.setText("请登录");
        }
        moneyView = (TextView) slidingMenu.findViewById(R.id.tv_money);
        vipIcon = (ImageView) slidingMenu.findViewById(R.id.iv_vip);

        licenseView = (TextView) slidingMenu.findViewById(R.id.iv_license);

        vipIcon.setOnClickListener(this);
    }

    private void loadHeadImage(boolean packingIn, String headUrl) {
        // Only loads when packingIn is true. The relative path is appended to the server address.
        if (packingIn) {
            String url = AppConfig.baseUrl + headUrl;
            api.loadImage(url, headImage);
        }
    }

    /**
     * 高亮标识图标
     */
    private void highlightIndicator(int seletcted) {
        // Resets every dot to tab_1 and then marks only the given index with tab_2; the index must
        // lie within 0..circleIcons.length-1.
        for (int i = 0; i < circleIcons.length; i++) {
            circleIcons[i].setImageResource(R.drawable.tab_1);
        }
        circleIcons[seletcted].setImageResource(R.drawable.tab_2);
    }

    private void showFragment(BaseFragment fragment) {
        // Replaces whatever fragment sits in layout_state. commitAllowingStateLoss lets this run
        // after the state has been saved, for example from a network reply while the activity is
        // in the background, where commit would throw.
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.layout_state, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void exit() {
        // The first press only arms the flag and shows a toast. A second press within 2000 ms
        // finds the flag still set and takes the else branch.
        if (!exiting) {
            exiting = true;
            showToast("再按一次退出程序");
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Finishes every tracked activity, then this one, then ends the process.
            AnalyticsInitializer.finishAll();
            finish();
            System.exit(0);
        }
    }

    /**
     * 初始化图片轮播
     */
    private void initPager() {
        // The adapter is built here with the current token but is not attached to the ViewPager;
        // setupIndicators attaches it.
        circleLayout = (LinearLayout) findViewById(R.id.ll_circle);
        leftArrow = (ImageView) findViewById(R.id.iv_sliding_left);
        rightArrow = (ImageView) findViewById(R.id.iv_sliding_right);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        pagerAdapter = new ImagePagerAdapter(this, this, token);
        viewPager = (ViewPager) findViewById(R.id.vp_pager);
        // Keeps two pages on each side of the current one alive, so nearby images are not rebuilt
        // on each swipe.
        viewPager.setOffscreenPageLimit(2);
        // 自动滚动
        autoScrollHandler = new MessageHandler();
        autoScrollHandler.postDelayed(new AutoScrollTask(), scrollDelayMs);
    }

    /**
     * 初始化侧边栏
     */
    private void initSlidingMenu() {
        // Menu slides in from the left and is dragged open only from the screen margin. Its width
        // comes from the left dimension, and it fades by 0.35. A behind scroll scale of 0 keeps
        // the menu still while the content slides.
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setBehindWidthRes(R.dimen.left);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setFadeEnabled(true);
        slidingMenu.setBehindScrollScale(0.0f);
        slidingMenu.setMenu(R.layout.myleftmenu);
        bindMenuViews(slidingMenu);
    }

    private void requestOrderState() {
        // The reply is parsed as a MainMenuOrderStateBean in the requestType 1 branch of
        // onResponse, which is the branch this method relies on.
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", clientId);
        api.getOrderState(params, token, httpVersion, this);
    }

    private void requestAccountInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", clientId);
        api.getAccountInfo(params, token, httpVersion, this);
    }

    @Override
    public void onResponse(int requestType, JSONObject response) {
        // Type 1 is handled as an order-state reply and type 2 as an account-info reply; other
        // types are ignored.
        if (requestType == 1) {
            MainMenuOrderStateBean bean = new MainMenuOrderStateBean();
            bean.parseJson(response);
            // Only codes 200 and 2 go on to refresh the account; the other handled codes stop the
            // chain here, and unlisted codes do nothing.
            switch (bean.getCode()) {
                case 200:
                    if (bean.getData() != null) {
                        TripStateFragment fragment = new TripStateFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("bean", bean);
                        fragment.setArguments(args);
                        showFragment(fragment);
                    } else {
                        showFragment(new EmptyTripFragment());
                    }
                    // Posted rather than called directly, so the account request goes out on a
                    // later turn of the loop, after the fragment swap has been queued.
                    Message msg = Message.obtain();
                    msg.what = valueTwo;
                    mHandler.sendMessage(msg);
                    break;
                // Only a toast; the current fragment stays and no account refresh follows.
                case 1:
                    showToast("订单详情,缺少参数Client_ID");
                    break;
                case 2:
                    showFragment(new EmptyTripFragment());
                    Message msg2 = Message.obtain();
                    msg2.what = valueTwo;
                    mHandler.sendMessage(msg2);
                    break;
                // Codes 100, 101, 102 and 404 all end the same way. The token, phone and http
                // version are cleared in both prefs and fields, which leaves the app logged out,
                // and the empty-trip fragment is shown.
                case 100:
                    UserPrefs.getInstance().put(this, "token", "");
                    UserPrefs.getInstance().put(this, "ctel", "");
                    UserPrefs.getInstance().put(this,"http_version","");
                    token = "";
                    phone = "";
                    httpVersion = "";
                    showFragment(new EmptyTripFragment());
                    break;
                case 101:
                    UserPrefs.getInstance().put(this, "token", "");
                    UserPrefs.getInstance().put(this,"http_version","");
                    UserPrefs.getInstance().put(this, "ctel", "");
                    token = "";
                    phone = "";
                    httpVersion = "";
                    showFragment(new EmptyTripFragment());
                    break;
                case 102:
                    UserPrefs.getInstance().put(this, "token", "");
                    UserPrefs.getInstance().put(this,"http_version","");
                    UserPrefs.getInstance().put(this, "ctel", "");
                    token = "";
                    phone = "";
                    httpVersion = "";
                    showFragment(new EmptyTripFragment());
                    break;
                case 404:
                    UserPrefs.getInstance().put(this, "token", "");
                    UserPrefs.getInstance().put(this,"http_version","");
                    UserPrefs.getInstance().put(this, "ctel", "");
                    token = "";
                    phone = "";
                    httpVersion = "";
                    showFragment(new EmptyTripFragment());
                    break;
            }
        } else if (requestType == 2) {
            // The account value is stored in prefs as received, before it is converted for
            // display.
            AccountResponse bean = new AccountResponse();
            bean.parseJson(response);
            if (bean.getCode() == 200) {
                UserPrefs.getInstance().put(this, "account", bean.getData().getAccount());
                // The account string is divided by 100 for display, so "1250" becomes 12.5 and
                // shows as ￥12.5. A non-numeric string makes Float.parseFloat throw.
                float balance = Float.parseFloat(bean.getData().getAccount()) / 100;
                moneyView.setText("￥" + balance);


                // The token field may have been cleared by an earlier order-state reply, so the
                // menu can flip to the login prompt here.
                if (!token.equals("")) {//已经登录
                    phoneView.setText(phone);
                    vipIcon.setVisibility(View.VISIBLE);
                    loadHeadImage(true, bean.getData().getHeadImage());
                    //vip等级
                    if (bean.getData().getVipLevel().equals("1")) {
                        vipIcon.setImageResource(R.drawable.leftbar_member1_img);
                    } else if (bean.getData().getVipLevel().equals("2")) {
                        vipIcon.setImageResource(R.drawable.leftbar_member2_img);
                    } else if (bean.getData().getVipLevel().equals("3")){
                        vipIcon.setImageResource(R.drawable.leftbar_member3_img);
                        licenseView.setVisibility(View.VISIBLE);
                        licenseView.setText(bean.getData().getLicense());
                    }
                }else{
                    // When logged out, the in-memory city id is cleared while prefs receive the
                    // default id "1" and the default name, and the phone view goes back to the
                    // login prompt.
                    cityId = "";
                    cityName = "北京";
                    UserPrefs.getInstance().put(this, "cityid", "1");
                    UserPrefs.getInstance().put(this, "cityname", "北京");
                    phoneView.setText("请登录");
                }

            }
        }
    }

    /**
     * 初始化指示灯View
     */
    public void setupIndicators() {

        // Each call appends a fresh set of dots to circleLayout and adds another page listener.
        // Every dot gets weight 1 and a 50-pixel left margin, and weightSum equals the page count,
        // so the dots share the row evenly.
        new Upate(this,token);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        int count = pagerAdapter.getCount();
        circleIcons = new ImageView[count];
        for (int i = 0; i < circleIcons.length; i++) {
            circleIcons[i] = new ImageView(this);
            circleIcons[i].setImageResource(R.drawable.radio_null);
            circleLayout.addView(circleIcons[i]);
            android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(50, 0, 0, 0);
            circleIcons[i].setLayoutParams(params);
        }
        circleLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
        circleLayout.setWeightSum(count);
        highlightIndicator(0);
    }

    /****************************[public]***********************************/

    public void scheduleOrderRefresh() {
        // Goes through mHandler, so callers on any path get the same clientid check and the
        // chained account refresh.
        Message msg = Message.obtain();
        msg.what = valueOne;
        mHandler.sendMessage(msg);
    }

    /***************************[protected]*************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch depends only on requestCode and ignores resultCode, so even a cancelled child
        // screen triggers its refresh.
        switch (requestCode) {
            case valueOne:
                Message msg = Message.obtain();
                msg.what = valueTwo;
                mHandler.sendMessage(msg);
                break;
            case valueTwo:
                // data is null when the balance screen finishes without a result intent; the shown
                // balance is then kept.
                if (data != null) {
                    String amount = data.getStringExtra("money");
                    moneyView.setText("￥"+amount);
                }
                break;
            case valueThree:
                scheduleOrderRefresh();
                break;
            case valueFour:
                scheduleOrderRefresh();
                break;
            case valueFive:
                scheduleOrderRefresh();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open menu takes the first back press, so exit() is reached only with the menu closed.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.toggle();
        } else {
            exit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone:
                // Tapping the phone entry while logged in does nothing.
                if (token.equals("")) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_sliding_left:
                slidingMenu.showMenu();
                break;
            case R.id.iv_sliding_right:
                startActivity(new Intent(this, PriceInfoActivity.class));
                break;
            case R.id.img_head_12:// 登录或修改头像
                // checkLogin routes to onLoggedIn or onNotLoggedIn; every gated entry sends a
                // logged-out user to LoginActivity.
                checkLogin(new LoginGateCallback() {

                    @Override
                    public void onLoggedIn() {
                        // Request code valueOne, so returning from the editor refreshes the
                        // account info and with it the head image.
                        startActivityForResult(new Intent(MainMenuActivity.this, EditDataActivity.class), valueOne);
                    }

                    @Override
                    public void onNotLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, LoginActivity.class));
                    }

                });
                break;
            // The vip, share and setting entries open without the login gate.
            case R.id.iv_vip:
                startActivity(new Intent(this, VipLevalActivity.class));
                break;
            case R.id.tv_account:
                checkLogin(new LoginGateCallback() {

                    @Override
                    public void onLoggedIn() {
                        Intent intent = new Intent(MainMenuActivity.this,AccountBalanceActivity.class);
                        // Request code valueTwo; the balance screen can hand back a "money" extra
                        // that is shown directly.
                        startActivityForResult(intent, valueTwo);
                    }

                    @Override
                    public void onNotLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, LoginActivity.class));
                    }
                });
                break;
            case R.id.tv_group_account:
                showToast("暂未开通,请等待...");
                break;
            case R.id.tv_group_right:
                checkLogin(new LoginGateCallback() {

                    @Override
                    public void onLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, RightActivity.class));
                    }

                    @Override
                    public void onNotLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, LoginActivity.class));
                    }
                });

                break;
            case R.id.tv_coupon:// 优惠券
                checkLogin(new LoginGateCallback() {

                    @Override
                    public void onLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, CouponActivity.class));
                    }

                    @Override
                    public void onNotLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, LoginActivity.class));
                    }
                });
                break;
            case R.id.tv_trip: //行程
                checkLogin(new LoginGateCallback() {

                    @Override
                    public void onLoggedIn() {
                        Intent intent = new Intent(MainMenuActivity.this,TripActivity.class);
                        // Request code valueThree, so returning from trips refreshes the order
                        // state.
                        startActivityForResult(intent, valueThree);
                    }

                    @Override
                    public void onNotLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, LoginActivity.class));
                    }
                });
                break;
            case R.id.tv_tuijian: //邀请送礼品
                checkLogin(new LoginGateCallback() {

                    @Override
                    public void onLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, GiftActivity.class));
                    }

                    @Override
                    public void onNotLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, LoginActivity.class));
                    }
                });
                break;
            case R.id.tv_share:
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.tv_feedback:
                checkLogin(new LoginGateCallback() {

                    @Override
                    public void onLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, OpinionActivity.class));
                    }

                    @Override
                    public void onNotLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, LoginActivity.class));
                    }
                });

                break;
            case R.id.tv_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_menu);
        // api and fragmentManager are set before scheduleOrderRefresh, whose queued message uses
        // both when it is handled.
        api = new ApiClient(this);
        instance = this;
        fragmentManager = getSupportFragmentManager();
        AppInit.init();

        // bindMenuViews reads the inherited token field, which is already set by this point.
        initSlidingMenu();


        initPager();
        // Starts the order-then-account refresh chain for the first display.
        scheduleOrderRefresh();

        // Signs the analytics profile in with the stored phone when one exists.
        if (!UserPrefs.getInstance().get(this, "ctel").equals("")) {
            MobclickAgent.onProfileSignIn(UserPrefs.getInstance().get(this, "ctel"));//设置登录账号
        }
        // Without a city, the default id "1" and the default name are written to prefs and then
        // read back into the fields.
        if (cityId.equals("")) {
            UserPrefs.getInstance().put(this, "cityid", "1");
            UserPrefs.getInstance().put(this, "cityname", "北京");
            cityId = UserPrefs.getInstance().get(this, "cityid");
            cityName = UserPrefs.getInstance().get(this, "cityname");
        }
        // The city entry opens the same trip screen with the same request code as the menu's trip
        // entry.
        findViewById(R.id.tv_city).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                checkLogin(new LoginGateCallback() {

                    @Override
                    public void onLoggedIn() {
                        Intent intent = new Intent(MainMenuActivity.this,TripActivity.class);
                        startActivityForResult(intent, valueThree);
                    }

                    @Override
                    public void onNotLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, LoginActivity.class));
                    }
                });
            }
        });

        // 停车台
        findViewById(R.id.tv_stop_car_info).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The park list opens without the login gate; valueFive refreshes the order state
                // on return.
                Intent intent = new Intent(MainMenuActivity.this, ParkListActivity.class);
                startActivityForResult(intent, valueFive);
            }
        });
        // 去停车
        findViewById(R.id.rl_park).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLogin(new LoginGateCallback() {

                    @Override
                    public void onLoggedIn() {
                        // valueFour refreshes the order state when the park screen returns.
                        Intent intent = new Intent(MainMenuActivity.this, ParkActivity.class);
                        startActivityForResult(intent, valueFour);
                    }

                    @Override
                    public void onNotLoggedIn() {
                        startActivity(new Intent(MainMenuActivity.this, LoginActivity.class));
                    }
                });
            }
        });

        //友盟统计 渠道
        try {
            // Reports the build's channel meta-data as a custom analytics event. Any exception in
            // this block, including the contact writes below, is swallowed.
            String value_container = getMetaData(this, "UMENG_CHANNEL");
            HashMap<String, String> map = new HashMap<>();
            map.put("channel", value_container);
            MobclickAgent.onEvent(this,"channel",map);//自定义事件

            // Contact details are stored only when a phone number is known.
            if (!phone.equals("")) {
                UserPrefs.getInstance().put(this, "contacts_name", contactName);
                UserPrefs.getInstance().put(this, "contacts_phone", phone);
                UserPrefs.getInstance().put(this, "contacts_gender", contactGender);
            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable, which stops the AutoScrollTask chain from
        // touching views after destroy.
        autoScrollHandler.removeCallbacksAndMessages(null);
        // Cleared only if it still refers to this activity, so a newer instance that set it first
        // keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the dots in step with manual swipes as well as auto-advance.
        this.highlightIndicator(arg0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so analytics can time the page.
        MobclickAgent.onPageEnd("主UI");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("主UI"); // 统计页面
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to ParkingService, which must therefore be the binder's actual type.
        parkingService = (ParkingService) service;
        if (parkingService != null) {
            parkingService.show();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Advances the carousel one page per tick and wraps to the first page.
     */
    class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            // With one page or fewer, the task returns without rescheduling, which ends the chain.
            if (pagerAdapter.getCount() > 1) {
                int current = viewPager.getCurrentItem();
                // With 3 pages and current 2, pagerCount becomes 3, which reaches the count, so
                // the pager is set to 0 and dot 0 is highlighted.
                int pagerCount = current + 1;
                viewPager.setCurrentItem(pagerCount);
                if (pagerCount >= pagerAdapter.getCount()) {
                    viewPager.setCurrentItem(0);
                    pagerCount = 0;
                }
                highlightIndicator(pagerCount);
                // Reposts itself, so there is at most one pending tick per chain.
                if (autoScrollHandler != null) {
                    autoScrollHandler.postDelayed(this, scrollDelayMs);
                }
            }
        }
    }

    /**
     * Adds no behaviour; it is only a Handler for posting runnables.
     */
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
