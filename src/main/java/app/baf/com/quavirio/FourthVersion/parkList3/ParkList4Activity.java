/*
 * Lists parking lots for a chosen city, site and station, with the filter and sort choices held in
 * public fields that loadParkList sends as request parameters. onCreate reads the intent extras,
 * binds the views and attaches click, refresh and load-more handlers built from listener classes
 * with integer codes. It also shows the park and pick-up times and asks for the city's station
 * list. The sort and site callbacks reset paging and clear the items before reloading, so a new
 * query never appends to an old result. bindCard shows or hides the card image and the one-money
 * view from card data and oneMoneyEnabled.
 */
package app.baf.com.quavirio.FourthVersion.parkList3;

import a4.ParkFilterInterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.FourthVersion.parkList3.view.ParkFilterView2;
import app.baf.com.quavirio.FourthVersion.parkList3.view.ParkNoCarView;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.RoundImageView;
import app.baf.com.quavirio.weiget.veil.VeilRecyclerFrameView;
import app.config.AnalyticsInitializer;
import app.config.AppConfig;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.Analytics;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.UserPrefs;

import c5.ImageClickListener;
import c5.ParkListCallback;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import o5.JsonStringHelper;
import o5.ItemSelectListener;

import org.json.JSONObject;

import parktime.ParkTimeManager;

import s4.ClickAction;
import s4.ParkSignClickHandler;

import t2.CollectionCallback;

import y3.ParkListApiCallback;
import y3.ParkListClickListener;

public class ParkList4Activity extends BaseActivity implements ParkFilterInterface, ParkListCallback, ItemSelectListener {


    /**
     * The default "1" lasts only until onCreate assigns the site_id extra, which is null when the
     * intent lacks it.
     */
    public String siteId = "1";
    public String cityId = "";
    public String stationId = "";
    public String isOfficialPark = "";
    public String parkIndoor = "";
    public String isFerry = "";
    public String chargeId = "";
    public String facilityId = "";
    public String distance = "";
    public String mapSortType = "";
    public VeilRecyclerFrameView recyclerView;
    public ParkFilterView2 filterView;
    /**
     * Sent as the "sort" parameter and replaced by onSortChanged.
     */
    public String sort = "asc";
    public TextView titleView, multiLabel, parkTimeView, pickTimeView, parkDayView, officialPriceView;

    public RoundLinearLayout oneMoneyView, cardView;
    public RoundRelativeLayout timeView, officialView;
    public ParkNoCarView noCarView;
    public SmartRefreshLayout refreshLayout;
    public RoundImageView cardBuyView;
    public JSONObject cardData;
    /**
     * Sent as is_card, 1 when true and 0 when false.
     */
    public boolean isCard;
    public boolean oneMoneyEnabled;
    /**
     * Sent as flat_rate, 1 or 0; selecting a site sets it back to false.
     */
    public boolean flatRate;
    public String terminalTitle = "";
    /**
     * 1-based page number sent with each list request; every new query resets it to 1.
     */
    public int page = 1;
    /**
     * Raw list of loaded rows; it is cleared whenever a new query starts from page 1.
     */
    public final ArrayList items = new ArrayList();
    public boolean flag = true;
    public androidx.activity.result.ActivityResultLauncher resultLauncher;

    @Override
    public final void onSortChanged(String mapSortType, String sortType) {
        this.sort = sortType;
        this.mapSortType = mapSortType;
        this.page = 1;
        items.clear();
        loadParkList();
    }

    @Override
    public final void onSiteSelected(JSONObject jsonItem) {
        String cityId = jsonItem.optString("city_id");
        String title = jsonItem.optString("title");
        String siteID = jsonItem.optString("siteID");
        String stationID = jsonItem.optString("stationID");
        String officialPriceStr = jsonItem.optString("official_price");
        if (officialPriceStr.isEmpty()) {
            officialView.setVisibility(View.GONE);
        } else {
            officialView.setVisibility(View.VISIBLE);
            // Keeps the price text from its third character on; for example, "xx35" shows "35".
            officialPriceView.setText(officialPriceStr.substring(2, officialPriceStr.length()));
        }
        titleView.setText(title);
        this.cityId = cityId;
        this.siteId = siteID;
        this.stationId = stationID;
        flatRate = false;
        page = 1;
        items.clear();
        loadParkList();
    }

    @Override
    public final void onItemClick(int position, Object item) {
        JSONObject json = (JSONObject) item;
        String mapId = json.optString("map_id");
        startActivity(new Intent(this, ParkInfoActivity.class).putExtra("parkID", mapId));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list4);
        // Each extra overwrites its field's default and is null if the caller did not send it.
        terminalTitle = getIntent().getStringExtra("terminalTitle");
        stationId = getIntent().getStringExtra("station_id");
        cityId = getIntent().getStringExtra("city_id");
        siteId = getIntent().getStringExtra("site_id");
        // Help entry sets chargeId to "3", which loadParkList sends as charge_id; otherwise the
        // filter is empty.
        if (getIntent().getBooleanExtra("isHelp", false)) {
            chargeId = "3";
        } else {
            chargeId = "";
        }
        Analytics.getInstance(this).onEvent("click_park_list", "车场列表");
        AnalyticsInitializer.init(this);
        ImageView backView = (ImageView) findViewById(R.id.ivBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        ImageView messageView = (ImageView) findViewById(R.id.ivMessage);
        filterView = (ParkFilterView2) findViewById(R.id.parkFilterView);
        recyclerView = (VeilRecyclerFrameView) findViewById(R.id.recyclerView);
        multiLabel = (TextView) findViewById(R.id.tvMultil);
        noCarView = (ParkNoCarView) findViewById(R.id.parkNoCar);
        refreshLayout = findViewById(R.id.refreshLayout);
        parkTimeView = (TextView) findViewById(R.id.tvParkTime);
        pickTimeView = (TextView) findViewById(R.id.tvPickTime);
        parkDayView = (TextView) findViewById(R.id.tvParkDay);
        officialPriceView = (TextView) findViewById(R.id.tvOfficialPrice);
        oneMoneyView = (RoundLinearLayout) findViewById(R.id.viewOneMoney);
        cardView = (RoundLinearLayout) findViewById(R.id.viewCard);
        timeView = (RoundRelativeLayout) findViewById(R.id.viewTime);
        officialView = (RoundRelativeLayout) findViewById(R.id.viewGuanFang);
        cardBuyView = findViewById(R.id.cardBuyView);
        noCarView.setTitle("当前场景正在开发中，敬请期待");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Shows four placeholder rows while the first load is in progress.
        recyclerView.addVeiledItems(4);
        backView.setOnClickListener(new ParkListClickListener(this,2));
        messageView.setOnClickListener(new ParkListClickListener(this,3));
        filterView.setParkFilterInterface(this);
        titleView.setOnClickListener(new ParkListClickListener(this,4));
        filterView.appraiseLayout.setOnClickListener(new ParkListClickListener(this,5));
        noCarView.otherButton.setOnClickListener(new ParkListClickListener(this,6));
        refreshLayout.setOnRefreshListener(new ParkSignClickHandler(this,19));
        refreshLayout.setOnLoadMoreListener(new ClickAction(this,16));
        // Any exception from reading or formatting the dates is swallowed, so these three views
        // keep their layout text.
        try {
            parkTimeView.setText(DateUtils.formatTime(ParkTimeManager.getInstance().startDate, "MM-dd HH:mm"));
            pickTimeView.setText(DateUtils.formatTime(ParkTimeManager.getInstance().endDate, "MM-dd HH:mm"));
            // Day count between the stored start and end dates, shown as the estimated number of
            // days.
            int day = DateUtils.calculateDayDiff(ParkTimeManager.getInstance().startDate, ParkTimeManager.getInstance().endDate, "1");
            parkDayView.setText(String.format("预计%d天", day));
        } catch (Exception ignored) {
        }
        timeView.setOnClickListener(new ParkListClickListener(this,7));
        // Request code 2 fetches the station list for the city and site from the intent; its reply
        // goes to ParkListApiCallback with code 0.
        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(2, "apiv2/parkV2/get_city_station_list", token);
        request.addParam("city_id", cityId);
        request.addParam("site_id", siteId);
        ApiClient.getInstance().send(request, this, new ParkListApiCallback(this, 0));

        // AndroidX requires registerForActivityResult before the activity starts, so it is
        // registered here in onCreate.
        resultLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ParkListApiCallback(this,2));
    }

    /**
     * Builds request code 1 from every filter field, sending booleans as 1 or 0 and adding the
     * current page. Callers reset page and items first when the query changes; the reply goes to
     * ParkListApiCallback with code 3.
     */
    public final void loadParkList() {
        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(1, "apiv2/parkV2/get_parking_lot_list", token);
        request.addParam("city_id", cityId);
        request.addParam("site_id", siteId);
        request.addParam("station_id", stationId);
        request.addParam("is_official_park", isOfficialPark);
        request.addParam("park_indoor", parkIndoor);
        request.addParam("is_ferry", isFerry);
        request.addParam("charge_id", chargeId);
        request.addParam("facility_id", facilityId);
        request.addParam("distance", distance);
        request.addParam("map_sort_type", mapSortType);
        request.addParam("sort", sort);
        request.addParam("client_id", UserPrefs.getInstance().getClientId(this));
        request.addIntParam("flat_rate", flatRate ? 1 : 0);
        request.addIntParam("is_card", isCard ? 1 : 0);
        request.addIntParam("page", page);
        ApiClient.getInstance().send(request, this, new ParkListApiCallback(this, 3));
    }

    /**
     * Request code 3 has a callback of its own, not this screen's park-list callbacks.
     */
    public final void loadCollection() {
        // Uses execute with a CollectionCallback instead of send with this activity, so the reply
        // does not pass through the park-list callbacks.
        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(3, "apiv2/activity/ann_collection", token);
        request.addParam("city_id", cityId);
        request.addParam("source", "parking_lot");
        request.addParam("request", "app");
        ApiClient.getInstance().execute(request, new CollectionCallback(this, 10));
    }

    /**
     * With a null card and oneMoneyEnabled false, only the card image is hidden and the one-money
     * view keeps its visibility. With a card, its "picture" URL is built on AppConfig.baseUrl and
     * loaded into the image. The three click listeners are attached in every case, including a
     * null cardJson.
     */
    public static void bindCard(ParkList4Activity parkList4Activity, JSONObject cardJson) {
        if (cardJson != null || parkList4Activity.oneMoneyEnabled) {
            if (cardJson == null) {
                parkList4Activity.cardBuyView.setVisibility(View.GONE);
            } else {
                parkList4Activity.cardBuyView.setVisibility(View.VISIBLE);
                String cardUrl = JsonStringHelper.getUrl(cardJson, "picture", new StringBuilder(AppConfig.baseUrl));
                ImageLoader2.getInstance().loadImage(parkList4Activity, cardUrl, parkList4Activity.cardBuyView);
            }
            if (parkList4Activity.oneMoneyEnabled) {
                parkList4Activity.oneMoneyView.setVisibility(View.VISIBLE);
            } else {
                parkList4Activity.oneMoneyView.setVisibility(View.GONE);
            }
        } else {
            parkList4Activity.cardBuyView.setVisibility(View.GONE);
        }
        parkList4Activity.cardBuyView.setOnClickListener(new ImageClickListener(9, parkList4Activity, cardJson));
        parkList4Activity.oneMoneyView.setOnClickListener(new ParkListClickListener(parkList4Activity,0));
        parkList4Activity.cardView.setOnClickListener(new ParkListClickListener(parkList4Activity,1));
    }

}
