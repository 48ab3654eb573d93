/*
 * Sets up the park list screen: binds its views, shows four veiled placeholder rows, and wires
 * clicks to ParkClickListener instances told apart by an integer code. Refresh, load more, sort,
 * appraise, activity-result and load events all go to separate ParkListCallback instances. A
 * ParkListState holds the query and is shared with the LocationCallbackTask loader; intent extras
 * fill it before loadParks is called with its city and site IDs. The date header comes from
 * ParkTimeManager's start and end dates.
 */
package app.baf.com.quavirio.FourthVersion.parkList;

import a4.ParkHelper;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.baf.com.quavirio.FourthVersion.parkList.view.ParkFilterView2;
import app.baf.com.quavirio.FourthVersion.parkList.view.ParkNoCarView;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.RoundImageView;
import app.baf.com.quavirio.weiget.veil.VeilRecyclerFrameView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.util.Analytics;

import app.config.AnalyticsInitializer;

import r4.ParkQueryCallback;

import app.util.DateUtils;

import parktime.ParkTimeManager;

import x3.InsetsListener;
import x3.ParkClickListener;
import x3.ParkListCallback;

import z3.ParkListState;

import z8.LocationCallbackTask;

/**
 * 车位列表页面
 */

public class ParkListActivity extends BaseActivity {
    /**
     * Passed both to the insets listener and as the click code for the no-car view's other button.
     */
    public static final int ZERO_VALUE = 0x0;

    // 布局控件
    public ImageView backButton;
    public ImageView customerButton;
    public ImageView descCloseButton;
    public TextView titleText;
    public TextView timeText;
    public TextView dayText;
    public SmartRefreshLayout refreshLayout;  // 刷新
    public VeilRecyclerFrameView recyclerFrameView;
    public ParkFilterView2 filterView;
    public RoundTextView button3;
    public RoundTextView button4;
    public RoundTextView button5;
    public RoundTextView button6;
    public RoundLinearLayout dateLayout;
    public RoundLinearLayout button1Layout;
    public RoundLinearLayout button2Layout;
    public RoundLinearLayout officeLayout;
    public RoundImageView cardBuyImage;

    public ImageView oneMoneyImage;
    public ImageView cardImage;
    public TextView parkDescText;
    public ParkNoCarView noCarView; // 暂无车场

    /**
     * The same instance is handed to parkLoader, so values written here later are visible to the
     * loader.
     */
    public ParkListState parkQuery;
    public ParkHelper helper;
    public boolean isFirstLoad = true;

    // 停车场服务
    public LocationCallbackTask parkLoader;

    // 页面结果回调
    public ActivityResultLauncher launcher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);

        // 查询对象
        parkQuery = new ParkListState();

        // 数据加载服务
        parkLoader = new LocationCallbackTask(this, parkQuery);

        helper = new ParkHelper(this);

        // 初始化控件
        backButton = findViewById(R.id.ivBack);
        customerButton = findViewById(R.id.ivCustomer);
        descCloseButton = findViewById(R.id.tvDescClose);
        titleText = findViewById(R.id.tvTitle);
        timeText = findViewById(R.id.tvTime);
        dayText = findViewById(R.id.tvDay);
        TextView multilText = findViewById(R.id.tvMultil);
        filterView = findViewById(R.id.parkFilterView);
        button1Layout = findViewById(R.id.viewButton1);
        button2Layout = findViewById(R.id.viewButton2);
        cardBuyImage = findViewById(R.id.cardBuyView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerFrameView = findViewById(R.id.recyclerView);
        dateLayout = findViewById(R.id.viewDate);
        officeLayout = findViewById(R.id.viewOffice);
        parkDescText = findViewById(R.id.tvParkDesc);
        button3 = findViewById(R.id.viewButton3);
        button4 = findViewById(R.id.viewButton4);
        button5 = findViewById(R.id.viewButton5);
        button6 = findViewById(R.id.viewButton6);
        oneMoneyImage = findViewById(R.id.imgOneMoney);
        cardImage = findViewById(R.id.imgCard);
        noCarView = findViewById(R.id.parkNoCar);

        // 骨架视图
        recyclerFrameView.setLayoutManager(new LinearLayoutManager(this));

        // 刷新
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        // Four placeholder rows are added first, then veiled, so the list shows skeleton items
        // while loading.
        recyclerFrameView.addVeiledItems(4);
        recyclerFrameView.veil();

        // 设置标题
        noCarView.setTitle("当前场景正在开发中，敬请期待");

        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            RelativeLayout titleLayout = findViewById(R.id.viewTitle);
            getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(titleLayout, ZERO_VALUE));
        }

        // 点击回调
        backButton.setOnClickListener(new ParkClickListener(this, 6));
        customerButton.setOnClickListener(new ParkClickListener(this, 1));
        dateLayout.setOnClickListener(new ParkClickListener(this, 2));
        titleText.setOnClickListener(new ParkClickListener(this, 3));
        cardBuyImage.setOnClickListener(new ParkClickListener(this, 4));

        refreshLayout.setOnRefreshListener(new ParkListCallback(this));
        refreshLayout.setOnLoadMoreListener(new ParkListCallback(this));

        filterView.setParkFilterInterface(new ParkListCallback(this)); // 排序
        filterView.setParkFilterInterface1(new ParkListCallback(this)); // 评价

        button1Layout.setOnClickListener(new ParkClickListener(this, 5));
        button2Layout.setOnClickListener(new ParkClickListener(this, 7));
        button3.setOnClickListener(new ParkClickListener(this, 8));
        button4.setOnClickListener(new ParkClickListener(this, 9));
        button5.setOnClickListener(new ParkClickListener(this, 10));
        button6.setOnClickListener(new ParkClickListener(this, 11));

        descCloseButton.setOnClickListener(new ParkClickListener(this, 12));

        noCarView.otherButton.setOnClickListener(new ParkClickListener(this, ZERO_VALUE));

        // The query fields come straight from the intent; siteId is compared with "1" at the end
        // of onCreate.
        parkQuery.terminalTitle = getIntent().getStringExtra("terminalTitle"); // 标题
        parkQuery.stationId = getIntent().getStringExtra("station_id");
        parkQuery.cityId = getIntent().getStringExtra("city_id");
        parkQuery.siteId = getIntent().getStringExtra("site_id");
        getIntent().getBooleanExtra("isHelp", false);

        // 统计埋点
        Analytics.getInstance(this).onEvent("click_park_list", "车场列表");

        AnalyticsInitializer.init(this);

        // 注册接收
        launcher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ParkListCallback(this));

        // Any exception from formatting or counting the dates is swallowed, so the time and day
        // texts keep their layout defaults.
        try {
            String startDate = DateUtils.formatTime(ParkTimeManager.getInstance().startDate, "MM月dd日");
            String endDate = DateUtils.formatTime(ParkTimeManager.getInstance().endDate, "MM月dd日");

            timeText.setText(startDate + " - " + endDate);

            // The day count from daysBetween is shown as "共N天", for example "共3天".
            int allDay = DateUtils.daysBetween(ParkTimeManager.getInstance().startDate, ParkTimeManager.getInstance().endDate);
            dayText.setText(String.format("共%d天", allDay));
        } catch (Exception e) {
        }

        // Starts loading with the city and site IDs read from the intent above.
        parkLoader.loadParks(parkQuery.cityId, parkQuery.siteId, new ParkListCallback(this));

        // 查询成功
        parkQuery.callback = new ParkQueryCallback(this, 15);

        // button4 is shown only for site ID "1" and hidden for every other value.
        if (parkQuery.siteId.equals("1")) {
            button4.setVisibility(View.VISIBLE);
        } else {
            button4.setVisibility(View.GONE);
        }

    }


}
