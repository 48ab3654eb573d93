/*
 * Lets the user pick a city and station and lists the parking lots for that choice, opening
 * ReservedParking when a lot is tapped. onCreate reads the city and station from the intent,
 * builds the views and the progress HUD, then asks for the station list. The station reply (ID 2)
 * fills stationAdapter, sets the station label and starts a park request, either for every park in
 * the city or for one station. Each park reply (ID 1) puts a new ParkListAdapter on lv_list with
 * this activity as item listener, so taps arrive in onValue. Listeners in other packages receive
 * this activity and use its public fields and static helpers to rerun these requests.
 */
package app.baf.com.quavirio.thirdVersion.park.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.ParkListBean;

import app.config.AnalyticsInitializer;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.park.adapter.ParkListAdapter;
import app.util.UserPrefs;
import app.util.ValueCallback;
import common.app.base.core.thirdversion.park.listener.CityClickListener;
import common.app.base.core.thirdversion.park.listener.CityListCallback;
import common.app.base.core.thirdversion.park.listener.StationClickListener;
import common.app.base.core.thirdversion.park.listener.StationSelectListener;
import common.app.base.core.thirdversion.station.bean.StationListBean;
import common.app.base.core.ui.StationAdapter;
import common.app.base.core.util.ParkListListener;

import com.bigkoo.svprogresshud.SVProgressHUD;

import org.json.JSONObject;

/**
 * @describe: 选择车站停车场
 */

public class ParkStationActivity extends BaseActivity implements
        View.OnClickListener, ValueCallback, ParkListListener, ApiCallback {
    /**
     * Clicks on tv_city and tv_station go to CityClickListener and StationClickListener, which
     * both receive this activity.
     */
    public TextView tv_city, tv_station;
    public RecyclerView lv_list;
    /**
     * Built in initViews and filled from the ID 2 station reply; its station clicks go to
     * StationSelectListener.
     */
    public StationAdapter stationAdapter;
    /**
     * A stationId of "0" selects all parks in the city; onCreate sets it from the "sid" extra.
     */
    public String cityId, cityName, stationId, stationName;
    public LinearLayout ll_station;
    /**
     * Created in initHud; it must exist before fetchParks or onResult runs.
     */
    public SVProgressHUD progressHud;

    // 供其他包中的监听器调用
    public static void reloadStations(ParkStationActivity activity) {
        activity.loadStations();
    }

    /**
     * Passes straight through to fetchParks, so the loading HUD is shown as well.
     */
    public static void requestParks(ParkStationActivity activity, String sid, boolean isAll) {
        activity.fetchParks(sid, isAll);
    }

    public final void loadStations() {
        String token = UserPrefs.getInstance().getToken(this);
        // Request ID 2 marks the station list in onResult, and that reply then starts a park
        // request for the current station.
        UrlRequest request = new UrlRequest(2, "api/park/get_station", token);
        // The station list is limited to cityId, so changing cityId and calling loadStations
        // refreshes it for the new city.
        request.addParam("cid", cityId);
        ApiClient.getInstance().execute(request, this);
    }

    public final void loadParksByStation(String stationId) {
        String token = UserPrefs.getInstance().getToken(this);
        // Park requests use ID 1, the same as loadAllParks, so both replies are drawn by one
        // branch of onResult.
        UrlRequest request = new UrlRequest(1, "api/parkV2/get_park_by_station", token);
        // "sid" limits the reply to the parks of one station.
        request.addParam("sid", stationId);
        ApiClient.getInstance().execute(request, this);
    }


    /**
     * The loading text goes up before either park request, and onResult dismisses the HUD on
     * every reply.
     */
    public final void fetchParks(String sid, boolean isAll) {
        progressHud.showWithStatus("加载中...");
        if (isAll)
            loadAllParks();
        else
            loadParksByStation(sid);
    }

    public final void loadAllParks() {
        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(1, "api/parkV2/get_park_by_station", token);
        // Same endpoint as the per-station request, but "type" = "all" plus the city id asks for
        // every park in the city.
        request.addParam("type", "all");
        request.addParam("cid", cityId);
        ApiClient.getInstance().execute(request, this);
    }

    public final void loadCities() {
        // City replies go to CityListCallback, not to this activity, so ID 10 never reaches
        // onResult.
        JsonParams request = new JsonParams(10, "api/city/cities_lists");
        request.putString("phone", "");
        ApiClient.getInstance().executeJson(request, new CityListCallback(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_station);
        AnalyticsInitializer.init(this);

        // 读取传入参数
        this.cityId = getIntent().getStringExtra("cityID");
        this.cityName = getIntent().getStringExtra("cityName");
        this.stationId = getIntent().getStringExtra("sid");
        this.stationName = getIntent().getStringExtra("sName");
        // A missing "sid" becomes "0", which onResult takes as the all-parks choice; it also keeps
        // stationId non-null for the equals check there.
        if (stationId == null) {
            stationId = "0";
        }
        // Order matters here. initHud writes to tv_city, so the views must come first, and
        // progressHud must exist before any reply reaches onResult.
        initViews();
        initHud();
        loadStations();
    }

    public final void initViews() {
        // The adapter must exist before its click listener is set further down.
        stationAdapter = new StationAdapter(this);

        tv_city = (TextView) findViewById(R.id.tv_city);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        tv_station = (TextView) findViewById(R.id.tv_station);
        ll_station = (LinearLayout) findViewById(R.id.ll_station);
        lv_list.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.iv_icon_back).setOnClickListener(this);
        // 选择城市
        tv_city.setOnClickListener(new CityClickListener(this));
        // 选择车站
        tv_station.setOnClickListener(new StationClickListener(this));

        // 车站点击事件
        stationAdapter.setOnStationClickListener(new StationSelectListener(this));

        // A missing "sName" becomes an empty string, and the label keeps its layout text; a given
        // name is shown.
        if (stationName == null)
            stationName = "";
        else
            tv_station.setText(stationName);


        // Without a city name the city list is requested through CityListCallback; otherwise the
        // name is shown directly.
        if (cityName == null) {
            loadCities();
        } else {
            tv_city.setText(cityName);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon is the only view registered with this listener, so it is the only
            // case.
            case R.id.iv_icon_back:
                finish();
                break;
        }
    }

    @Override
    public void onResult(int requestID, int httpCode, JSONObject json) {
        progressHud.dismiss();
        progressHud.dismiss();
        // Only an HTTP 200 reaches parsing; 404 shows a network error toast, and any other code
        // shows its number.
        if (httpCode == 200) {
            if (requestID == 1) {
                // The body must also carry "code" 200; a missing code reads as -1, and lv_list is
                // left unchanged.
                if (json.optInt("code", -1) == 200) {
                    ParkListBean parkListBean = new ParkListBean();
                    parkListBean.parseFromJson(json);
                    // Each park reply builds a new adapter that replaces the previous one on
                    // lv_list.
                    ParkListAdapter adapter = new ParkListAdapter(ParkStationActivity.this, parkListBean.getDataList(), "");
                    lv_list.setAdapter(adapter);
                    adapter.setItemClickListener(this);
                }
            }
            if (requestID == 2) {
                StationListBean stationList = new StationListBean();
                stationList.parse(json);
                stationAdapter.setData(stationList.stations);
                // Example: with no "sid" extra, stationId is "0", so all parks of the city are
                // requested and the label shows the all text; a sid of "12" requests that station
                // and shows its title.
                if (stationId.equals("0")) {
                    fetchParks(stationId, true);
                    tv_station.setText("全部");
                } else {
                    fetchParks(stationId, false);
                    String title = stationTitleById(stationId, stationList);
                    tv_station.setText(title);
                }
                // One station hides ll_station; zero or two or more stations keep it visible.
                if (stationList.stations.size() == 1) {
                    ll_station.setVisibility(View.GONE);
                } else {
                    ll_station.setVisibility(View.VISIBLE);
                }
            }
        } else {
            showToast(httpCode == 404 ? "网络异常" : "异常码：" + httpCode);
        }

    }

    /**
     * Linear search by id that stops at the first match; with no match it returns "", so the
     * station label goes blank.
     */
    public final String stationTitleById(String id, StationListBean stationList) {
        String temp = "";
        for (int i = 0; i < stationList.stations.size(); i++) {
            if (id.equals(stationList.stations.get(i).id)) {
                temp = stationList.stations.get(i).title;
                break;
            }
        }
        return temp;
    }

    @Override
    public void onParkList(ParkListBean parkListBean) {

    }

    /**
     * Runs after initViews because it writes cityName to tv_city; a null cityName is passed to
     * setText as is.
     */
    public final void initHud() {
        progressHud = new SVProgressHUD(this);
        tv_city.setText(cityName);
    }

    /**
     * 点击事件
     */
    @Override
    public void onValue(int position, Object object) {
        // The item comes from the park reply's data list, so it is cast to ParkListBean.DataBean.
        ParkListBean.DataBean item = (ParkListBean.DataBean) object;
        Intent intent = new Intent(ParkStationActivity.this, ReservedParking.class);
        // ReservedParking gets the park's map id, the current city name and the park's business
        // id.
        intent.putExtra("parkID", item.getMapId());
        intent.putExtra("cityName", cityName);
        intent.putExtra("businessId", item.getBusinessId());
        startActivity(intent);
    }
}
