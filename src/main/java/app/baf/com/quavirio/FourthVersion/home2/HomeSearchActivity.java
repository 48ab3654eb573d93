/*
 * Runs the parking search screen. On creation it shows up to three recent picks from saved
 * preferences and sends two requests built with the stored token and the city and site ids from
 * the launching intent. Replies of type 1 fill the hot list, and replies of type 2 fill the result
 * list. Choosing an item, whether from the hot list, the history or the search results, leads to
 * onItemClick. That method appends the item to the saved history and then does one of three
 * things: it returns a city entry to the caller, opens a park's details, or opens a park list for
 * a station.
 */
package app.baf.com.quavirio.FourthVersion.home2;

import a5.JsonItemAdapter;

import insets.InsetsListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.appcompat.widget.HostTextWatcher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.FourthVersion.parkList.ParkListActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.veil.VeilRecyclerFrameView;

import com.flyco.roundview.RoundRelativeLayout;

import app.config.AnalyticsInitializer;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import o5.ItemSelectListener;

import order.OrderListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import listener.ItemClickListener;
import listener.ViewClickListener;

import prefs.PrefsUtil;

public class HomeSearchActivity extends BaseActivity implements  ItemSelectListener, ApiCallback {

    public static final int RESERVED_FLAG = 0;

    public TextView titleText, clearDataText;
    public ImageView clearIcon;
    public EditText searchInput;
    public RecyclerView resultList, historyList, hotList;
    public VeilRecyclerFrameView hotVeilView;
    public ImageView backIcon;
    /**
     * Handed to the result-list adapter each time a type 2 reply arrives.
     */
    public String keyword = "";
    public LinearLayout closeLayout, historyLayout;
    public RoundRelativeLayout moreLayout;
    /**
     * Filled from the launching intent in onCreate and sent with the station-list request.
     * getStringExtra returns null when the extra is absent, which replaces the empty default.
     */
    public String cityId = "";
    public String siteId = "";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge drawing lets the content extend under the system bars. The listener set on
        // the root view receives the window insets for those bars.
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_home_search);
        View mainView = findViewById(R.id.main);
        InsetsListener listener = new InsetsListener(16);
        // reading the map makes sure the helper's static state is initialised
        ViewCompat.setOnApplyWindowInsetsListener(mainView, listener);

        Intent intent = getIntent();
        cityId = intent.getStringExtra("city_id");
        siteId = intent.getStringExtra("site_id");
        AnalyticsInitializer.init(this);
        resultList = findViewById(R.id.recyclerView);
        searchInput = findViewById(R.id.editText);
        closeLayout = findViewById(R.id.viewClose);
        clearIcon = findViewById(R.id.ivClear);
        backIcon = findViewById(R.id.ivBack);
        clearDataText = findViewById(R.id.tvClearData);
        hotVeilView = findViewById(R.id.recyclerViewHot);
        historyList = findViewById(R.id.recyclerHistory);
        historyLayout = findViewById(R.id.viewHistory);
        hotList = findViewById(R.id.recyclerHotSearchView);
        titleText = findViewById(R.id.tvTitle);
        moreLayout = findViewById(R.id.viewMore);
        // The history and hot grids each show three items per row, so the history, which holds at
        // most three items, fits in a single row.
        GridLayoutManager historyLayoutManager = new GridLayoutManager(this, 3);
        GridLayoutManager hotLayoutManager = new GridLayoutManager(this, 3);
        historyList.setLayoutManager(historyLayoutManager);
        hotList.setLayoutManager(hotLayoutManager);
        hotVeilView.setLayoutManager(new LinearLayoutManager(this));
        resultList.setLayoutManager(new LinearLayoutManager(this));
        backIcon.setOnClickListener(new ViewClickListener(this, 0));
        // Five placeholder rows are added to the hot list, and the list is covered with a veil
        // before any data is loaded.
        hotVeilView.addVeiledItems(5);
        hotVeilView.veil();
        UserPrefs.getInstance();
        // The push_activity preference defaults to true when unset and chooses the heading:
        // recommended parking lots when true, popular parking lots otherwise.
        boolean isRecommend = (boolean) PrefsUtil.get(this,"push_activity",true);
        if (isRecommend)
        {
            titleText.setText("推荐车场");
        }else {
            titleText.setText("热门车场");
        }
        JSONArray historyArray = PrefsUtil.getSearchParkList(this);
        // A null history hides the whole section. An empty array still shows the section with no
        // items, because the else branch below passes it through unchanged.
        if (historyArray != null) {
            historyLayout.setVisibility(View.VISIBLE);
            JSONArray filterHistory = new JSONArray();
            // The loop walks from the end, so at most the three newest show, newest first. For
            // example, [a,b,c,d,e] gives [e,d,c] and [a,b] gives [b,a].
            if (historyArray.length() > 0) {
                for (int i = historyArray.length() - 1; i >= 0; i--) {
                    if (filterHistory.length() < 3) {
                        filterHistory.put(historyArray.optJSONObject(i));
                    }
                }
            } else {
                filterHistory = historyArray;
            }
            JsonItemAdapter historyAdapter = new JsonItemAdapter(21);
            historyAdapter.data = filterHistory;
            historyList.setAdapter(historyAdapter);
            historyAdapter.onItemClickListener = new ItemClickListener(this, 2);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        clearIcon.setOnClickListener(new ViewClickListener(this, 1));

        searchInput.addTextChangedListener(new HostTextWatcher(this,8));
        // The input gets focus, and the cursor is placed at the end of any text it already holds.
        searchInput.requestFocus();
        searchInput.setSelection(searchInput.getText().length());
        clearDataText.setOnClickListener(new ViewClickListener(this, 2));
        String token = UserPrefs.getInstance().getToken(this);
        // The 1 here is the type that onResult checks to fill the hot list.
        UrlRequest stationListRequest = new UrlRequest(1, "apiv2/parkV2/get_all_station_list", token);
        stationListRequest.addParam("city_id", cityId);
        stationListRequest.addParam("site_id", siteId);
        ApiClient.getInstance().execute(stationListRequest, this);
        String parkToken = UserPrefs.getInstance().getToken(this);
        UrlRequest parkListRequest = new UrlRequest(3, "apiv2/parkV2/get_parking_lot_list", parkToken);
        parkListRequest.addParam("city_id", cityId);
        // The park-list request asks for sites 1 and 2 together, sorted by sales in descending
        // order, and fetches only the first page.
        parkListRequest.addParam("site_id", "1,2");
        parkListRequest.addParam("station_id", "");
        parkListRequest.addParam("map_sort_type","map_sales");
        parkListRequest.addParam("sort","desc");
        parkListRequest.addParam("client_id", UserPrefs.getInstance().getClientId(this));
        parkListRequest.addIntParam("page", 1);
        // This result goes to a separate listener, so onResult never gets type 3.
        ApiClient.getInstance().execute(parkListRequest, new ItemClickListener(this, 1));

    }

    @Override
    public final void onItemClick(int requestCode, Object item) {
        JSONObject city = (JSONObject) item;
        // When there is no saved history a new one is started. The pick is appended at the end, so
        // the last entry is the newest, which onCreate shows first. A pick that is already in the
        // history is added again rather than moved.
        JSONArray historyArray = PrefsUtil.getSearchParkList(this);
        if (historyArray == null) {
            historyArray = new JSONArray();
        }
        historyArray.put(city);
        // drop the six oldest entries once the history grows past ten
        if (historyArray.length() > 10) {
            historyArray.remove(0);
            historyArray.remove(0);
            historyArray.remove(0);
            historyArray.remove(0);
            historyArray.remove(0);
            historyArray.remove(0);
        }
        // The history is written back before any navigation, so the pick is saved even when this
        // screen finishes right after.
        PrefsUtil.put(this, "search_park_list", historyArray.toString());
        // An entry with is_city of 1 is sent back to the caller as a JSON string under the extra
        // "object", and this screen closes.
        if (city.optInt("is_city") == 1) {
            Intent intent = new Intent();
            intent.putExtra("object", city.toString());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // optString returns an empty string for a missing key. So any entry without city_id
            // opens park details by map_id, and any entry with a city_id opens the park list for
            // that station.
            if (city.optString("city_id").isEmpty() ) {
                String parkId = city.optString("map_id");
                startActivity(new Intent(this, ParkDescriptionActivity.class).putExtra("parkID", parkId));
            } else {
                Intent intent = new Intent(this, ParkListActivity.class);
                intent.putExtra("terminalTitle",city.optString("title"));
                intent.putExtra("station_id",city.optString("id"));
                intent.putExtra("city_id",city.optString("city_id"));
                intent.putExtra("site_id",city.optString("site_id"));
            startActivity(intent);
            }
        }
    }

    @Override
    public final void onResult(int type, int code, JSONObject json) {
        // Only replies with a transport code of 200 are acted on. Every other code leaves the
        // lists as they are.
        if (code == 200) {
            // A type 2 reply must also carry a body code of 200. A missing data array clears the
            // result list. Each reply builds a new adapter with this activity as its click target,
            // so choosing a result leads back into onItemClick.
            if (type == 2 && json.optInt("code") == 200) {
                JSONArray dataList = json.optJSONArray("data");
                if (dataList != null) {
                    OrderListAdapter searchAdapter = new OrderListAdapter(6);
                    searchAdapter.data = dataList;
                    searchAdapter.keyword = keyword;
                    resultList.setAdapter(searchAdapter);
                    searchAdapter.onItemClickListener = this;
                } else {
                    resultList.setAdapter(null);
                }
            }
            if ((type == 1)) {
                if (json.optInt("code") == 200) {
                    JSONArray cityEntryList = json.optJSONObject("data").optJSONArray("hot_station_list");
                    if (cityEntryList != null) {
                        JSONArray filterHistory = new JSONArray();
                        // Only the first six hot stations are kept. For example, ten entries give
                        // items 0 to 5, and three entries are all kept.
                        for (int i = 0; i < cityEntryList.length(); i++) {
                            if (i < 6) {
                                filterHistory.put(cityEntryList.optJSONObject(i));
                            }
                        }
                        JsonItemAdapter introAdapter = new JsonItemAdapter(22);
                        introAdapter.data = filterHistory;
                        hotList.setAdapter(introAdapter);
                        // Each hot-list reply replaces the adapter, and the new adapter gets its
                        // own click listener.
                        introAdapter.onItemClickListener = new ItemClickListener(this, 0);
                    }
                }
            }
        }
    }

}
