/*
 * Shows the detail screen for one parking lot. onCreate builds a single ParkData model and gives
 * that same instance to a MapDetailLoader, which requests the lot's detail over the network, and
 * to a PollingController, which runs a Handler-driven polling cycle while the screen is in the
 * foreground. Every view is looked up once in onCreate and kept in a public field, so the loader,
 * the controller and the click listeners can reach the views through the activity. Taps are routed
 * by integer codes to ActionClickListener, which is bound to the controller, or to
 * ParkClickListener, which is bound to the activity. Asynchronous results come back through
 * ParkCallback instances that carry their own codes. Polling starts in onResume and is cancelled
 * in onPause, and the calendar, login and VIP screens report back through launchers registered at
 * the end of onCreate.
 */
package app.baf.com.quavirio.FourthVersion.parkInfo;

import insets.InsetsListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.baf.com.quavirio.FourthVersion.parkInfo.view.ParkLabelView;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.CalendarSelectActivity;
import app.baf.com.quavirio.weiget.FadingScrollView;
import app.baf.com.quavirio.weiget.RoundImageView;
import app.baf.com.quavirio.weiget.veil.VeilLayout2;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.SlidingTabLayout;

import app.config.AnalyticsInitializer;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.UserPrefs;
import g5.RequestTask;

import h6.CancelListener;

import hd.CouponDialog;

import id.MapDetailLoader;

import java.util.ArrayList;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import o5.AccountHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import parktime.ParkTimeManager;

import utils.JsonUtils;

import t3.ParkCallback;
import parkinfo.ParkClickListener;

import v3.ActionClickListener;
import v3.MapDetailCallback;
import v3.ParkData;
import v3.PollingController;

/**
 * 停车详情页面
 */
public class ParkDescriptionActivity extends BaseActivity {

    /**
     * Assigned in the static initializer rather than at its declaration. That makes it static
     * final but not a compile-time constant, so other classes read its value at runtime instead of
     * having 0 inlined.
     */
    public static final int DEFAULT_STATE;

    // ===== 核心组件 =====
    public ParkData parkData;
    /**
     * Configured field by field in onCreate. onPause also reads and clears its handler and
     * pollTask. Its activity field points back to this instance, which is how listeners bound to
     * the controller reach the views.
     */
    public PollingController pollingController;
    /**
     * Holds this activity and the shared ParkData. loadMapDetail sends the detail request through
     * it and then installs a ParkCallback with code 2 as its callback.
     */
    public MapDetailLoader mapDetailLoader;

    // ===== UI引用 =====
    public String parkId = "";
    /**
     * Spacer at the top of the content. onCreate sets its height to the status bar height, so the
     * content below it starts under the bar once edge-to-edge drawing is on. Its parent must
     * supply LinearLayout.LayoutParams, or the cast in onCreate throws ClassCastException.
     */
    public View topView;
    public RelativeLayout titleLayout;
    public LinearLayout addTypeLayout;
    public RelativeLayout vipButtonLayout;
    public RelativeLayout serviceProcessLayout;
    public ImageView shareIcon;
    public ImageView serviceIcon;
    public ImageView backIcon;
    public TextView secondTitleText;
    public TextView appraiseText;
    public TextView webHintText;
    public TextView datePickText;
    public TextView dateParkText;
    public TextView checkAllText;
    public TextView parkFeeText;
    public TextView reminderText;
    public TextView moneyText;
    public TextView bookText;
    public ImageView vipIcon;
    public RoundTextView submitButton;
    public TextView reminderTitleText;
    public TextView dayHourText;
    public TextView originalPriceText;
    public TextView startFeeText;
    public RoundTextView buyVipButton;
    public TextView vipMoneyText;
    public RoundLinearLayout newManHelpLayout;
    public RoundTextView newManSelfPriceButton;
    public RoundTextView newManSelfCouponButton;
    public RoundTextView newManHelpPriceButton;
    public RoundTextView zhiYinButton;
    public RoundLinearLayout helpCouponLayout;
    public RoundImageView activityIcon;
    public RoundLinearLayout zhuanCheLayout;
    public RoundTextView functionButton1;
    public RoundTextView functionButton2;
    public RoundTextView dateDayButton;
    public RoundTextView vipDiscountButton;
    public RoundTextView vipCouponButton;
    public RoundTextView selfButton;
    public TextView mapTitleText;
    public TextView distanceText;
    public TextView scoreText;
    public TextView mapSalesText;
    public TextView parkIndoorText;
    public TextView baiduCheText;
    public TextView parkCountText;
    public TextView parkStateText;
    public TextView commentCountText;
    public TextView reviewCountText;
    public TextView parkNumberStateText;
    public RoundTextView itemButton1;
    public RoundTextView itemButton2;
    public RoundTextView itemButton3;
    public RoundTextView itemButton4;
    public RoundTextView itemButton5;
    public RoundTextView itemButton6;
    public RoundTextView itemButton7;
    public FadingScrollView contentScrollView;
    public TextView titleText;
    public ImageView goodCatIcon;
    public ImageView closeIcon;
    public TextView goodReviewText;
    public TextView numberText6;
    public TextView numberText5;
    public TextView numberText4;
    public TextView numberText3;
    public TextView numberText2;
    public TextView numberText1;
    public TextView numberTitleText1;
    public TextView numberTitleText2;
    public TextView numberTitleText3;
    public TextView numberTitleText4;
    public TextView numberTitleText5;
    public TextView numberTitleText6;
    public RoundRelativeLayout mapLayout;
    public RoundLinearLayout fullLayout;
    public RoundLinearLayout parkingLayout;
    public RoundLinearLayout computeLayout;
    public RoundLinearLayout openLayout;
    public LinearLayout selectDateLayout;
    public ImageView fullIcon1;
    public ImageView fullIcon2;
    public ImageView fullIcon3;
    public ParkLabelView parkLabelView;
    /**
     * Loading overlay. onCreate shows it, and each loadMapDetail call shows it again; nothing in
     * this class hides it.
     */
    public VeilLayout2 veilLayout;
    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;
    public RoundLinearLayout closeLayout;
    public TextView pathText1;
    public TextView pathText2;
    public TextView pathText3;
    public ImageView pathIcon3;
    public TextView pathText4;
    public TextView checkWebText;
    public ImageView officeIcon;
    public ImageView checkWebIcon;
    public RoundLinearLayout serviceBeiLayout;
    public RelativeLayout checkWebLayout;
    public RoundRelativeLayout reviewTagsLayout;
    public RoundLinearLayout problemLayout2;
    public RelativeLayout problemLayout;
    public RelativeLayout reminderLayout;
    public TextView parkTimeText;
    public TextView parkDayText;
    public RoundRelativeLayout otherDateLayout;
    public RoundRelativeLayout parkingStateLayout;
    public TextView originalPriceTitleText;

    // ===== 内部状态 =====
    public RelativeLayout newManLayout;
    public RelativeLayout service4Layout;
    public RecyclerView service4Recycler;
    public RecyclerView serviceRecycler;
    public RecyclerView reviewRecycler;
    public RoundLinearLayout reviewAllLayout;
    public RoundLinearLayout recommendLayout;
    public RelativeLayout receiveVipLayout;
    public RecyclerView recommendRecycler;
    public RoundRelativeLayout commendLayout;
    public RecyclerView recommendRecyclerView;
    public Bitmap cachedBitmap;
    public RelativeLayout openReviewLayout;
    public RelativeLayout checkReviewLayout;
    /**
     * Taken from the "isFastInto" extra in onCreate. It is false when the extra is absent.
     */
    public boolean fastIntoFlag;
    /**
     * Taken from the "orderInto" extra in onCreate. It is false when the extra is absent.
     */
    public boolean orderIntoFlag;

    // ===== launcher =====
    public ActivityResultLauncher loginLauncher;
    /**
     * Results delivered through this launcher reach ParkCallback code 6. openVipPage does not use
     * it: it opens the VIP screen with plain startActivity, so that screen has no result path back
     * here.
     */
    public ActivityResultLauncher vipLauncher;
    public ActivityResultLauncher calendarLauncher;

    static {
        // Runs once, when the class is initialized, before any instance exists.
        DEFAULT_STATE = 0;
    }

    // =========================================================
    // 生命周期
    // =========================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled before setContentView, so the layout draws behind the system bars. The topView
        // spacer and the insets listener set up further down compensate for that.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_park_description);

        AnalyticsInitializer.init(this);

        // 获取intent参数
        parkId = getIntent().getStringExtra("parkID");
        // The parkID extra read just above comes from getStringExtra, which returns null when the
        // extra is missing. parkId is then null, not the empty string it was initialized with.
        orderIntoFlag = getIntent().getBooleanExtra("orderInto", false);
        getIntent().getBooleanExtra("help", false);
        fastIntoFlag = getIntent().getBooleanExtra("isFastInto", false);

        // 初始化数据模型
        parkData = new ParkData();
        // Every collection in the model starts empty rather than null, so code that reads it
        // before the first response sees zero entries instead of a null reference. Paging starts
        // at page 1 with tab 0 selected. mapJson and couponJson are not set here, and
        // openCalendarSelect depends on them.
        parkData.ready = true;
        parkData.itemList = new ArrayList<>();
        parkData.parkId = "";
        parkData.title = "";
        parkData.pageIndex = 1;
        parkData.selectedTab = 0;
        parkData.totalCount = 0;
        parkData.detailText = new String();
        parkData.serviceArray = new JSONArray();
        parkData.reviewArray = new JSONArray();
        parkData.recommendArray = new JSONArray();
        parkData.service4Array = new JSONArray();
        parkData.tagArray = new JSONArray();

        // 初始化Map加载器
        mapDetailLoader = new MapDetailLoader();
        // The loader and the polling controller below both receive this same ParkData object.
        // Anything either one writes into the model is visible to the other and to this activity.
        // This is also why the later assignment of parkData.parkId reaches both of them without
        // being passed again.
        mapDetailLoader.activity = this;
        mapDetailLoader.parkData = parkData;

        // 初始化轮询控制器
        pollingController = new PollingController();
        // The controller starts idle, with status "0", no load in progress, not finished and no
        // data held. polling stays false until onResume calls startPolling.
        pollingController.status = "0";
        pollingController.isLoading = false;
        pollingController.isFinished = false;
        pollingController.lastData = null;
        pollingController.nextData = null;
        // The no-argument Handler binds to the Looper of the calling thread. onCreate runs on the
        // main thread, so posted tasks run on the UI thread, and onPause removes the pending one
        // from this same handler.
        pollingController.handler = new Handler();
        pollingController.pollDelay = 2000;
        pollingController.polling = false;
        pollingController.retryDelay = 3000;
        // activity and context both point to this instance. The controller can use the Context for
        // framework calls and the activity for the view fields.
        pollingController.activity = this;
        pollingController.context = this;
        pollingController.parkData = parkData;

        // 使用intent中的parkId
        parkData.parkId = parkId;

        // 初始化所有UI控件
        this.topView = findViewById(R.id.topView);
        // Each cast below must match the view type the layout declares for that id, or it throws
        // ClassCastException. An id missing from the layout leaves its field null, and the
        // setOnClickListener or setLayoutManager call further down then fails with
        // NullPointerException.
        this.titleLayout = (RelativeLayout) findViewById(R.id.titleView2);
        this.backIcon = (ImageView) findViewById(R.id.ivBack);
        this.shareIcon = (ImageView) findViewById(R.id.tvShare);
        this.serviceIcon = (ImageView) findViewById(R.id.tvKefu);
        this.secondTitleText = (TextView) findViewById(R.id.tvTitle2);
        this.parkLabelView = (ParkLabelView) findViewById(R.id.parkLabelView);
        this.veilLayout = (VeilLayout2) findViewById(R.id.veilLayout2);
        this.slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingView);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.itemButton1 = (RoundTextView) findViewById(R.id.tvItem1);
        this.itemButton2 = (RoundTextView) findViewById(R.id.tvItem2);
        this.itemButton3 = (RoundTextView) findViewById(R.id.tvItem3);
        this.itemButton4 = (RoundTextView) findViewById(R.id.tvItem4);
        this.itemButton5 = (RoundTextView) findViewById(R.id.tvItem5);
        this.itemButton6 = (RoundTextView) findViewById(R.id.tvItem6);
        this.itemButton7 = (RoundTextView) findViewById(R.id.tvItem7);
        this.parkNumberStateText = (TextView) findViewById(R.id.tvParkNumberState);
        this.moneyText = (TextView) findViewById(R.id.tvMoney);
        this.dayHourText = (TextView) findViewById(R.id.tvDayHour);
        this.originalPriceText = (TextView) findViewById(R.id.tvYuanJia);
        this.startFeeText = (TextView) findViewById(R.id.tvQiTing);
        this.mapSalesText = (TextView) findViewById(R.id.tvMapSales);
        this.titleText = (TextView) findViewById(R.id.tvTitle);
        this.goodCatIcon = (ImageView) findViewById(R.id.ivGoodCat);
        this.parkIndoorText = (TextView) findViewById(R.id.tvParkIndoor);
        this.baiduCheText = (TextView) findViewById(R.id.tvBaiDuChe);
        this.parkCountText = (TextView) findViewById(R.id.tvParkCount);
        this.mapTitleText = (TextView) findViewById(R.id.tvMapTitle);
        this.distanceText = (TextView) findViewById(R.id.tvDistance);
        this.scoreText = (TextView) findViewById(R.id.tvScore);
        this.commentCountText = (TextView) findViewById(R.id.tvPingLun);
        this.appraiseText = (TextView) findViewById(R.id.tvAppraise);
        this.reminderTitleText = (TextView) findViewById(R.id.tvTiXingTitle);
        this.reminderText = (TextView) findViewById(R.id.tvTiXing);
        this.dateParkText = (TextView) findViewById(R.id.tvDatePark);
        this.datePickText = (TextView) findViewById(R.id.tvDatePick);
        this.dateDayButton = (RoundTextView) findViewById(R.id.tvDateDay);
        this.functionButton1 = (RoundTextView) findViewById(R.id.tvFunction1);
        this.functionButton2 = (RoundTextView) findViewById(R.id.tvFunction2);
        this.parkStateText = (TextView) findViewById(R.id.tvCheWeiState);
        TextView secondParkChargeText = (TextView) findViewById(R.id.tvSecondParkCharge);
        this.reviewCountText = (TextView) findViewById(R.id.tvPingJiaNumber);
        this.goodReviewText = (TextView) findViewById(R.id.tvGoodEvaluate);
        this.numberText6 = (TextView) findViewById(R.id.tvNumber6);
        this.numberText5 = (TextView) findViewById(R.id.tvNumber5);
        this.numberText4 = (TextView) findViewById(R.id.tvNumber4);
        this.numberText3 = (TextView) findViewById(R.id.tvNumber3);
        this.numberText2 = (TextView) findViewById(R.id.tvNumber2);
        this.numberText1 = (TextView) findViewById(R.id.tvNumber1);
        this.numberTitleText1 = (TextView) findViewById(R.id.tvNumberTitle1);
        this.numberTitleText2 = (TextView) findViewById(R.id.tvNumberTitle2);
        this.numberTitleText3 = (TextView) findViewById(R.id.tvNumberTitle3);
        this.numberTitleText4 = (TextView) findViewById(R.id.tvNumberTitle4);
        this.numberTitleText5 = (TextView) findViewById(R.id.tvNumberTitle5);
        this.numberTitleText6 = (TextView) findViewById(R.id.tvNumberTitle6);
        this.reviewTagsLayout = (RoundRelativeLayout) findViewById(R.id.viewTagsPingJia);
        TextView reviewTagsText = (TextView) findViewById(R.id.tvProblemTitle);
        TextView reviewTagsContentText = (TextView) findViewById(R.id.tvProblemContext);
        this.webHintText = (TextView) findViewById(R.id.webView);
        this.vipIcon = (ImageView) findViewById(R.id.imgVipIcon);
        this.fullIcon1 = (ImageView) findViewById(R.id.ivFull1);
        this.fullIcon2 = (ImageView) findViewById(R.id.ivFull2);
        this.fullIcon3 = (ImageView) findViewById(R.id.ivFull3);
        this.mapLayout = (RoundRelativeLayout) findViewById(R.id.viewMap);
        this.fullLayout = (RoundLinearLayout) findViewById(R.id.viewFull);
        this.parkingLayout = (RoundLinearLayout) findViewById(R.id.viewCheWei);
        this.computeLayout = (RoundLinearLayout) findViewById(R.id.tvCompute);
        this.openLayout = (RoundLinearLayout) findViewById(R.id.viewOpen);
        this.recommendLayout = (RoundLinearLayout) findViewById(R.id.viewTuiJian);
        this.receiveVipLayout = (RelativeLayout) findViewById(R.id.viewLingQuVip);
        this.openReviewLayout = (RelativeLayout) findViewById(R.id.viewOpenPingJia);
        this.checkReviewLayout = (RelativeLayout) findViewById(R.id.viewCheckPingJia);
        this.problemLayout2 = (RoundLinearLayout) findViewById(R.id.viewProblem2);
        this.problemLayout = (RelativeLayout) findViewById(R.id.viewProblem);
        this.serviceProcessLayout = (RelativeLayout) findViewById(R.id.viewCheckServiceProcess);
        RelativeLayout orderNoticeLayout = (RelativeLayout) findViewById(R.id.viewOrderNotice);
        this.checkWebLayout = (RelativeLayout) findViewById(R.id.viewCheckWeb);
        this.closeLayout = (RoundLinearLayout) findViewById(R.id.viewClose);
        this.addTypeLayout = (LinearLayout) findViewById(R.id.viewAddType);
        this.serviceRecycler = (RecyclerView) findViewById(R.id.recyclerViewService);
        this.reviewRecycler = (RecyclerView) findViewById(R.id.recyclerViewPingJia);
        this.recommendRecycler = (RecyclerView) findViewById(R.id.recyclerViewTuiJian);
        this.service4Layout = (RelativeLayout) findViewById(R.id.view4Service);
        this.service4Recycler = (RecyclerView) findViewById(R.id.recyclerview4Service);
        this.reminderLayout = (RelativeLayout) findViewById(R.id.viewTiXing);
        this.vipDiscountButton = (RoundTextView) findViewById(R.id.tvVipDiscount);
        this.vipCouponButton = (RoundTextView) findViewById(R.id.tvVipMoneyCoupon);
        this.bookText = (TextView) findViewById(R.id.tvYuDing);
        this.selectDateLayout = (LinearLayout) findViewById(R.id.viewSelectDate);
        this.checkAllText = (TextView) findViewById(R.id.tvCheckAll);
        RelativeLayout orderDteilLayout = (RelativeLayout) findViewById(R.id.viewJieBo);
        this.parkFeeText = (TextView) findViewById(R.id.tvParkFee);
        this.contentScrollView = (FadingScrollView) findViewById(R.id.scrollView);
        this.closeIcon = (ImageView) findViewById(R.id.ivClose);
        this.commendLayout = (RoundRelativeLayout) findViewById(R.id.viewCommend);
        this.recommendRecyclerView = (RecyclerView) findViewById(R.id.recommendRecyclerView);
        this.activityIcon = (RoundImageView) findViewById(R.id.ivHuoDong);
        this.submitButton = (RoundTextView) findViewById(R.id.tvSubmit);
        this.parkTimeText = (TextView) findViewById(R.id.tvParkTime);
        this.parkDayText = (TextView) findViewById(R.id.tvParkDay);
        this.otherDateLayout = (RoundRelativeLayout) findViewById(R.id.viewOtherDate);
        this.vipButtonLayout = (RelativeLayout) findViewById(R.id.viewVIPButton);
        this.vipMoneyText = (TextView) findViewById(R.id.tvVipMoney);
        this.buyVipButton = (RoundTextView) findViewById(R.id.tvBuyVip);
        this.pathText4 = (TextView) findViewById(R.id.tvPath4);
        this.pathText3 = (TextView) findViewById(R.id.tvPath3);
        this.pathText2 = (TextView) findViewById(R.id.tvPath2);
        this.pathText1 = (TextView) findViewById(R.id.tvPath1);
        this.pathIcon3 = (ImageView) findViewById(R.id.ivPath3);
        this.zhuanCheLayout = (RoundLinearLayout) findViewById(R.id.viewZhuanChe);
        this.helpCouponLayout = (RoundLinearLayout) findViewById(R.id.viewHelpCoupon);
        this.newManLayout = (RelativeLayout) findViewById(R.id.viewNewMan);
        this.newManSelfPriceButton = (RoundTextView) findViewById(R.id.tvNewManSelfPrice);
        this.newManSelfCouponButton = (RoundTextView) findViewById(R.id.tvNewManSelfCoupon);
        this.newManHelpPriceButton = (RoundTextView) findViewById(R.id.tvNewManHelpPrice);
        this.newManHelpLayout = (RoundLinearLayout) findViewById(R.id.viewNewManHelp);
        this.checkWebText = (TextView) findViewById(R.id.tvCheckWeb);
        this.officeIcon = (ImageView) findViewById(R.id.ivOffice);
        this.zhiYinButton = (RoundTextView) findViewById(R.id.tvZhiYin);
        this.checkWebIcon = (ImageView) findViewById(R.id.imgCheckWeb);
        this.serviceBeiLayout = (RoundLinearLayout) findViewById(R.id.viewServiceBei);
        this.selfButton = (RoundTextView) findViewById(R.id.tvSelf);
        this.parkingStateLayout = (RoundRelativeLayout) findViewById(R.id.viewCheWeiState);
        this.reviewAllLayout = (RoundLinearLayout) findViewById(R.id.viewPingJiaAll);
        this.originalPriceTitleText = (TextView) findViewById(R.id.tvYuanJiaTitle);

        // 加载中遮罩
        veilLayout.setLoadingLayout(R.layout.your_park_layout);
        veilLayout.showVeil();

        // RecyclerView布局
        service4Recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        serviceRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        reviewRecycler.setLayoutManager(new LinearLayoutManager(this));
        recommendRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 适配系统UI
        int statusBarHeight = AccountHelper.getStatusBarHeight(this);
        LinearLayout.LayoutParams topLayoutParams = (LinearLayout.LayoutParams) topView.getLayoutParams();
        topLayoutParams.height = statusBarHeight;
        topView.setLayoutParams(topLayoutParams);
        ViewCompat.setOnApplyWindowInsetsListener(veilLayout, new InsetsListener(19));

        // 设置点击监听器
        PollingController controller = this.pollingController;
        ParkDescriptionActivity activity = controller.activity;
        // Every listener in this group shares the controller and differs only by its integer code,
        // which selects the action run on a tap. Giving two views the same code would make them
        // trigger the same action, so a new view needs a code not already used here.
        activity.itemButton1.setOnClickListener(new ActionClickListener(controller, 7));
        activity.itemButton2.setOnClickListener(new ActionClickListener(controller, 8));
        activity.itemButton3.setOnClickListener(new ActionClickListener(controller, 9));
        activity.itemButton4.setOnClickListener(new ActionClickListener(controller, 11));
        activity.itemButton5.setOnClickListener(new ActionClickListener(controller, 12));
        activity.itemButton6.setOnClickListener(new ActionClickListener(controller, 13));
        activity.itemButton7.setOnClickListener(new ActionClickListener(controller, 14));
        activity.appraiseText.setOnClickListener(new ActionClickListener(controller, 10));
        activity.checkAllText.setOnClickListener(new ActionClickListener(controller, 25));
        activity.checkReviewLayout.setOnClickListener(new ActionClickListener(controller, 26));
        activity.problemLayout.setOnClickListener(new ActionClickListener(controller, 0));
        activity.problemLayout2.setOnClickListener(new ActionClickListener(controller, 1));
        activity.serviceProcessLayout.setOnClickListener(new ActionClickListener(controller, 2));
        activity.mapLayout.setOnClickListener(new ActionClickListener(controller, 3));
        activity.baiduCheText.setOnClickListener(new ActionClickListener(controller, 4));
        activity.parkCountText.setOnClickListener(new ActionClickListener(controller, 5));
        activity.zhiYinButton.setOnClickListener(new ActionClickListener(controller, 6));
        activity.reminderLayout.setOnClickListener(new ActionClickListener(controller, 16));
        activity.computeLayout.setOnClickListener(new ActionClickListener(controller, 20));
        activity.parkFeeText.setOnClickListener(new ActionClickListener(controller, 21));
        activity.service4Layout.setOnClickListener(new ActionClickListener(controller, 22));
        activity.buyVipButton.setOnClickListener(new ActionClickListener(controller, 23));
        activity.reviewTagsLayout.setOnClickListener(new ActionClickListener(controller, 24));
        // These listeners are bound to the activity rather than the controller. Codes 0 through 8
        // are each used exactly once across this group.
        receiveVipLayout.setOnClickListener(new ParkClickListener(this, 3));
        selectDateLayout.setOnClickListener(new ParkClickListener(this, 4));
        otherDateLayout.setOnClickListener(new ParkClickListener(this, 5));
        shareIcon.setOnClickListener(new ParkClickListener(this, 6));
        serviceIcon.setOnClickListener(new ParkClickListener(this, 7));
        backIcon.setOnClickListener(new ParkClickListener(this, 8));
        closeIcon.setOnClickListener(new ParkClickListener(this, 0));
        submitButton.setOnClickListener(new ParkClickListener(this, 1));
        // Set here, before the first onResume calls startPolling, so the controller already has
        // its ParkCallback (code 1) when polling begins.
        pollingController.callback = new ParkCallback(this, 1);
        newManLayout.setOnClickListener(new ParkClickListener(this, 2));

        parkData.ready = true;
        // Starts the detail request while onCreate is still running. The launchers registered
        // below only have to exist before the activity is started, not before the request goes
        // out.
        loadMapDetail();

        // All three use the same result contract; only the ParkCallback code (0, 5, 6) tells
        // their results apart. calendarLauncher must be assigned before openCalendarSelect runs,
        // or that method throws NullPointerException.
        calendarLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ParkCallback(this, 0));
        loginLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ParkCallback(this, 5));
        vipLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ParkCallback(this, 6));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one after onCreate. Each
        // pause and resume pair therefore stops polling and then starts it again.
        pollingController.startPolling();
    }

    @Override
    public final void onPause() {
        super.onPause();
        PollingController controller = this.pollingController;
        // Clearing the flag first marks the cycle as stopped. The removal below then drops any
        // task already posted, so no poll runs while the activity is paused.
        controller.polling = false;
        Handler handler = controller.handler;
        // handler is assigned in onCreate. pollTask is null whenever no poll is pending, and in
        // that case nothing needs removing.
        if (handler != null) {
            RequestTask pollTask = controller.pollTask;
            if (pollTask != null) {
                handler.removeCallbacks(pollTask);
                // After onPause, pollTask stays null until the controller posts another task.
                controller.pollTask = null;
            }
        }
    }

    // =========================================================
    // 工具方法
    // =========================================================

    /**
     * 打开日历选择器
     */
    public final void openCalendarSelect() {
        // Builds the request payload for CalendarSelectActivity, which receives it as a string
        // extra under "orderJson".
        JSONObject orderJson = new JSONObject();
        // The two planned times are written outside the try block, so they are present even when
        // the lot fields below cannot be read.
        JsonUtils.put(orderJson, "plan_park_time", ParkTimeManager.getInstance().parkTime);
        JsonUtils.put(orderJson, "plan_pick_time", ParkTimeManager.getInstance().pickTime);

        // An exception from any put in this block stops the block, and the keys already written
        // are kept. For example, if couponJson is null, city_id through park_lot_type are set but
        // is_coupon_able, is_member_able and charge_type are missing. A key that is merely absent
        // from mapJson or couponJson does not throw, because optString returns "" for it.
        try {
            JsonUtils.put(orderJson, "city_id", parkData.mapJson.optString("map_city"));
            JsonUtils.put(orderJson, "park_id", parkData.mapJson.optString("map_id"));
            JsonUtils.put(orderJson, "leave_terminal_id", "");
            JsonUtils.put(orderJson, "service_type", parkData.mapJson.optString("map_service_type"));
            JsonUtils.put(orderJson, "park_lot_type", "p");
            JsonUtils.put(orderJson, "is_coupon_able", parkData.couponJson.optString("coupon_able"));
            JsonUtils.put(orderJson, "is_member_able", parkData.couponJson.optString("member_able"));
            JsonUtils.put(orderJson, "charge_type", parkData.mapJson.optString("charge_type"));
        } catch (Exception e) {
            // 忽略
        }

        android.content.Intent intent = new android.content.Intent(this, CalendarSelectActivity.class);
        intent.putExtra("orderJson", orderJson.toString());
        calendarLauncher.launch(intent);
    }

    /**
     * 加载Map详情
     */
    public final void loadMapDetail() {
        // The overlay goes up before the request is sent, so the screen stays covered while the
        // response is outstanding.
        veilLayout.showVeil();
        MapDetailLoader loader = mapDetailLoader;
        // parkId comes from the "parkID" extra and can be null when that extra was not supplied.
        // It is sent as-is under park_id.
        String id = this.parkId;
        // loader.activity is this activity, so the token is read through the same context the rest
        // of the screen uses.
        String token = UserPrefs.getInstance().getToken(loader.activity);
        UrlRequest request = new UrlRequest(1, "apiv2/parkV2/map_detail", token);
        request.addParam("park_id", id);
        // Reads the same shared ParkTimeManager times that openCalendarSelect sends, at the moment
        // of the call, so a reload after those times change requests the new window.
        request.addParam("park_time", ParkTimeManager.getInstance().parkTime);
        request.addParam("pick_time", ParkTimeManager.getInstance().pickTime);
        // The callback receives the loader and the id captured for this call, so later changes to
        // parkId do not alter what this request was made for.
        ApiClient.getInstance().execute(request, new MapDetailCallback(loader, id, 0));
        // Each call creates a new ParkCallback with code 2 and replaces the loader's previous one.
        // It is assigned after the request has been handed to ApiClient.
        mapDetailLoader.callback = new ParkCallback(this, 2);
    }

    /**
     * 打开VIP页面
     */
    public final void openVipPage() {
        UserPrefs session = UserPrefs.getInstance();
        String userId = session.getClientId(ParkDescriptionActivity.this);

        // getClientId must return a non-null string, or isEmpty throws. An empty id opens
        // CouponDialog with code 4, whose cancel path is CancelListener code 26. Any other id goes
        // straight to Vip2Activity.
        if (userId.isEmpty()) {
            CouponDialog couponDialog = new CouponDialog(ParkDescriptionActivity.this, 4);
            couponDialog.show(new CancelListener(ParkDescriptionActivity.this, 26));
        } else {
            // isMain is passed as true, and the screen is opened without vipLauncher, so no result
            // comes back from it.
            startActivity(new android.content.Intent(ParkDescriptionActivity.this, Vip2Activity.class)
                    .putExtra("isMain", true));
        }
    }

    /**
     * 使用accessToken登录
     */
    public static void loginByToken(ParkDescriptionActivity activity, String token) {
        // Being static, it takes the activity explicitly. The device id is sent alongside the
        // token, and the response goes to ParkCallback code 3 on that activity, which is separate
        // from the login screen result handled by loginLauncher.
        String device = CommonUtil.getDeviceId(activity);
        JsonParams request = new JsonParams(1001, "apiv2/LocalLogin/login", null);
        request.putString("accessToken", token);
        request.putString("device", device);
        // executeJson sends the JsonParams built above. Any outcome is handled by the callback,
        // and this method returns right after dispatch.
        ApiClient.getInstance().executeJson(request, new ParkCallback(activity, 3));
    }
}
