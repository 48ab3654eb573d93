/*
 * Shows the detail screen of one parking lot, whose id comes from the "parkID" intent extra.
 * onCreate binds the section views, raises a loading veil and wires the click, scroll, label and
 * refresh handlers, then starts the map_detail request. The remaining loaders (comments, lots,
 * airport parks) are public methods that other code calls. Each request goes through ApiClient
 * with a numbered ParkInfoHandler variant that receives the response. State is shared through
 * public fields such as parkData and the flags, and through the static instance. A delayed scroll
 * check is posted on each resume and cancelled on pause.
 */
package app.baf.com.quavirio.FourthVersion.park;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.emoji2.text.ParkScrollCheckTask;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.park.view.ParkAppraiseView;
import app.baf.com.quavirio.FourthVersion.park.view.ParkLabelView;
import app.baf.com.quavirio.FourthVersion.park.view.ParkOrderView;
import app.baf.com.quavirio.FourthVersion.park.view.ParkPhotoView2;
import app.baf.com.quavirio.FourthVersion.park.view.ParkRecommendView;
import app.baf.com.quavirio.FourthVersion.park.view.ParkServiceView;
import app.baf.com.quavirio.FourthVersion.park.view.ParkTitleView;
import app.baf.com.quavirio.FourthVersion.park.view.ParkWebView1;
import app.baf.com.quavirio.FourthVersion.park.view.ParkWebView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.FadingScrollView;
import app.baf.com.quavirio.weiget.veil.VeilLayout2;
import app.config.AnalyticsInitializer;
import app.config.AppConfig;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import o5.PriceFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

import parktime.ParkTimeManager;

import s4.ParkSignClickHandler;

import t3.ParkClickListener;
import t3.ParkInfoHandler;
import t3.ParkLayoutListener;
import t3.ParkRefreshListener;

import v3.ParkLabelHandler;

/**
 * Implements ParkLabelHandler so that labelView, which gets this activity as its handler in
 * onCreate, reports label taps to onLabelClick.
 */
public class ParkInfoActivity extends BaseActivity implements ParkLabelHandler {

    /**
     * Registered in onCreate with ParkInfoHandler variant 7 as its result callback.
     */
    public ActivityResultLauncher resultLauncher;
    public ParkPhotoView2 photoView;
    public ParkTitleView titleView;
    public ParkServiceView serviceView;
    public ParkAppraiseView appraiseView;
    public ParkWebView1 webView1;
    public ParkWebView2 webView2;
    public ParkOrderView orderView;
    public ParkRecommendView recommendView;
    public VeilLayout2 veilLayout;
    public ParkLabelView labelView;
    public FadingScrollView scrollView;
    public RelativeLayout titleBarView;
    /**
     * Set to this activity in onCreate, so it refers to the most recently created park screen,
     * and cleared in onDestroy while it still refers to that screen.
     */
    public static ParkInfoActivity instance;
    /**
     * Starts as "", but onCreate replaces it with the "parkID" extra, which is null when the extra
     * is absent. It is sent as park_id by loadComments, loadParkLots and loadMapDetail.
     */
    public String parkId = "";
    public String parkName = "";
    public View topView;
    public TextView titleText;
    public SmartRefreshLayout refreshLayout;
    public TextView parkTimeText;
    public TextView parkDayText;
    public TextView pickTimeText;
    /**
     * loadParkByAirport treats a null value as a failed park fetch: it shows a toast and removes
     * the veil.
     */
    public JSONObject parkData;
    public JSONArray parkArray;
    public RecyclerView recommendRecyclerView;
    public RoundRelativeLayout otherView;
    /**
     * orderIntoFlag, helpFlag and fastIntoFlag come from the "orderInto", "help" and "isFastInto"
     * extras, each defaulting to false.
     */
    public boolean orderIntoFlag = false;
    public boolean helpFlag = false;
    public Bitmap bitmap;
    public boolean fastIntoFlag = false;
    public RoundTextView submitButton;
    /**
     * Registered in onCreate with ParkInfoHandler variant 0 as its result callback.
     */
    public ActivityResultLauncher loginLauncher;
    public float downX;
    public float downY;
    public float upX;
    public float upY;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_info);
        instance = this;
        parkId = getIntent().getStringExtra("parkID");
        orderIntoFlag = getIntent().getBooleanExtra("orderInto",false);
        helpFlag = getIntent().getBooleanExtra("help",false);
        fastIntoFlag = getIntent().getBooleanExtra("isFastInto",false);
        AnalyticsInitializer.init(this);
        photoView = findViewById(R.id.parkPhotoView);
        titleView = findViewById(R.id.parkTitleView);
        serviceView = findViewById(R.id.parkServiceView);
        appraiseView = findViewById(R.id.parkAppraiseView);
        webView1 = findViewById(R.id.parkWeb1);
        webView2 = findViewById(R.id.parkWeb2);
        orderView = findViewById(R.id.parkOrderView);
        scrollView = findViewById(R.id.scrollView);
        titleBarView = findViewById(R.id.titleView2);
        labelView = findViewById(R.id.parkLabelView);
        recommendView = findViewById(R.id.parkRecommendView);
        topView = findViewById(R.id.topView);
        submitButton = findViewById(R.id.tvSubmit);
        titleText = findViewById(R.id.tvTitle2);
        refreshLayout = findViewById(R.id.refreshLayout);
        parkTimeText = findViewById(R.id.tvParkTime);
        pickTimeText = findViewById(R.id.tvPickTime);
        parkDayText = findViewById(R.id.tvParkDay);
        otherView = (RoundRelativeLayout) findViewById(R.id.viewOther);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.recommendRecyclerView);
        veilLayout = findViewById(R.id.veilLayout2);
        // The loading veil stays up until something calls hideVeil, for example
        // loadParkByAirport below.
        veilLayout.showVeil();
        veilLayout.setLoadingLayout(R.layout.your_park_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendRecyclerView.setLayoutManager(linearLayoutManager);
        labelView.setParkLabelHandler(this);
        // Only pull-to-refresh is active, handled by ParkRefreshListener; paging from the footer
        // is switched off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Starts with label 0 checked, matching the scroll to the top on the next line.
        labelView.setCheck(0);
        scrollView.scrollTo(0,0);
        scrollView.setFadingDistance(33);
        scrollView.setFadingView(titleBarView);
        scrollView.setFadingHeightView(titleBarView);
        // Scroll events go to ParkInfoHandler variant 3, while the title bar fades in over the
        // fading distance.
        scrollView.setIScorllViewHandler(new ParkInfoHandler(this, 3));
        // One listener class serves all five taps; the index passed with this (0 to 4) selects the
        // action for back, customer service, share, close and the other-lot card.
        findViewById(R.id.ivBack).setOnClickListener(new ParkClickListener(this, 0));
        findViewById(R.id.tvKefu).setOnClickListener(new ParkClickListener(this, 1));
        findViewById(R.id.tvShare).setOnClickListener(new ParkClickListener(this, 2));
        findViewById(R.id.ivClose).setOnClickListener(new ParkClickListener(this, 3));
        otherView.setOnClickListener(new ParkClickListener(this, 4));
        // Sizes the spacer at the top to the status bar height so the content starts below the
        // bar. The cast requires topView's parent to be a LinearLayout, or a ClassCastException is
        // thrown.
        int statusBarHeight = PriceFormatter.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutPvm = (LinearLayout.LayoutParams) topView.getLayoutParams();
        layoutPvm.height = statusBarHeight;
        topView.setLayoutParams(layoutPvm);
        refreshLayout.setOnRefreshListener(new ParkRefreshListener(this));
        titleView.setParkTitleViewHandler(new ParkSignClickHandler(this, 4));
        loadMapDetail();
        // Both launchers must be registered during creation, because AndroidX throws
        // IllegalStateException when registerForActivityResult is called once the activity has
        // started.
        loginLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ParkInfoHandler(this, 0));
        resultLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ParkInfoHandler(this, 7));
    }
    /**
     * True while a scroll check is posted; onPause sets it back to false.
     */
    public boolean scheduled = false;
    public final int delayMillis = 2000;

    /**
     * The no-argument Handler uses the looper of the thread that constructs the activity, so the
     * check runs on the main thread.
     */
    public final Handler handler = new Handler();

    /**
     * A single runnable instance is kept so that removeCallbacks in onPause matches the exact
     * object that was posted.
     */
    public final ParkScrollCheckTask scrollRunnable = new ParkScrollCheckTask(this, 6);

    // 提供主动调用入口（如在 onResume 或 lifecycle 中）
    public final void scheduleScrollCheck() {
        // Prevents a second post while one is still pending, so at most one check waits for the
        // 2000 ms delay.
        if (scheduled) return;
        scheduled = true;
        handler.postDelayed(scrollRunnable, delayMillis);
    }

    // 在 onPause 中取消已安排的调度
    @Override
    public final void onPause() {
        super.onPause();
        // The flag is cleared together with the pending callback, so the next onResume can
        // schedule again.
        scheduled = false;
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        scheduleScrollCheck();
    }

    @Override
    public void onDestroy() {
        // Clears the reference only while it still points here. Otherwise an older screen
        // destroyed after a newer one was created would wipe the newer screen's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    //跳转到某个区域
    @Override
    public final void onLabelClick(int index) {
        if (index == 0) {
            scrollView.scrollTo(0, 0);
        }
        if (index == 1) {
            orderView.getViewTreeObserver().addOnGlobalLayoutListener(new ParkLayoutListener(this, 0));
        }
        if (index == 2) {
            serviceView.getViewTreeObserver().addOnGlobalLayoutListener(new ParkLayoutListener(this, 1));
        }
        if (index == 3) {
            appraiseView.getViewTreeObserver().addOnGlobalLayoutListener(new ParkLayoutListener(this, 2));
        }
        if (index == 4) {
            recommendView.getViewTreeObserver().addOnGlobalLayoutListener(new ParkLayoutListener(this, 3));
        }

    }

    /**
     * Has three outcomes: a missing parkData ends loading with a toast, an empty or missing
     * airport list ends loading with the recommendations hidden, and otherwise parks for the first
     * airport are requested. For example, map_air [{"id":"12"}] sends air_id=12, is_time=1 and
     * is_help=0.
     */
    public final void loadParkByAirport() {
        if (parkData == null) {
            ToastUtil.showText(this, "车场获取失败，请联系客服处理");
            veilLayout.hideVeil();
        }
        else {
            JSONArray array = parkData.optJSONArray("map_air");
            if (array != null) {
                // JSONArray.isNull returns true for an out-of-range index, so an empty map_air
                // array takes this branch's else path as well.
                if(!array.isNull(0)) {
                    String id = array.optJSONObject(0).optString("id");
                    String token = UserPrefs.getInstance().getToken(this);
                    UrlRequest request = new UrlRequest(4, "apiv2/parkV2/get_park_by_aid", token);
                    request.addParam("air_id", id);
                    request.addParam("is_time", "1");
                    request.addParam("is_help", "0");
                    String baseUrl = AppConfig.baseUrl;
                    // The response goes to ParkInfoHandler variant 6, which on an error shows the
                    // page without the recommendations.
                    ApiClient.getInstance().send(request, this, new ParkInfoHandler(this, 6));
                }
                else {
                    veilLayout.hideVeil();
                    recommendView.setVisibility(View.GONE);
                }
            }
            else {
                veilLayout.hideVeil();
                recommendView.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("CheckResult")
    public final void loadComments() {
        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(2, "apiv2/parkV2/map_comment_list", token);
        request.addParam("park_id", parkId);
        request.addIntParam("page", 1);
        String baseUrl = AppConfig.baseUrl;
        ApiClient.getInstance().send(request, this, new ParkInfoHandler(this, 1));
    }

    /**
     * Loads every lot of parkId. Variant 4 handles the result, and a failure leaves the cards empty.
     */
    public final void loadParkLots() {
        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(3, "apiv2/parkV2/park_lot_all", token);
        request.addParam("park_id", parkId);
        String baseUrl = AppConfig.baseUrl;
        ApiClient.getInstance().send(request, this, new ParkInfoHandler(this, 4));
    }

    @SuppressLint("CheckResult")
    public final void loadMapDetail() {
        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(1, "apiv2/parkV2/map_detail", token);
        request.addParam("park_id", parkId);
        request.addParam("park_time", ParkTimeManager.getInstance().parkTime);     //停车时间
        request.addParam("pick_time", ParkTimeManager.getInstance().pickTime);     //取车时间
        String baseUrl = AppConfig.baseUrl;
        ApiClient.getInstance().send(request, this, new ParkInfoHandler(this, 9));
    }
}
