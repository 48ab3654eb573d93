/*
 * Runs a three-step selection through one ApiCallback: request 1 brings site types, answer 2
 * brings the stations of a type, and request 3 brings a station's parking lots. onResult switches
 * on the request code, and onSortChanged sends the lot request again in the new order. index,
 * help, search, city_id and site_id come from the arguments. The sort fields and the selected site
 * and station JSON are shared between the handlers and loadParks.
 */
package parklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.parkList2.view.ParkFilterView;
import app.baf.com.quavirio.FourthVersion.parkList2.view.ParkLeftView;
import app.baf.com.quavirio.FourthVersion.parkList2.view.ParkNoCarView;
import app.baf.com.quavirio.FourthVersion.parkList2.view.ParkStationTitleView;
import app.baf.com.quavirio.R;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import callback.ParkFilterHandler;
import callback.ParkLeftHandler;
import callback.ParkStationHandler;

import lib.app.common.core.ui.park.adapter.ParkAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选车场：上面一排站点类型（机场、高铁…），左边一列该类型的站点，右边是所选站点的车场，可按价格、
 * 距离、销量、评价排序。index 是先选中的站点类型（或 site_id 指定的那个），help 为真时只列有代泊服务的车场；
 * 城市取 city_id，没有时取用户选的城市。
 */
public class ParkListFragment extends Fragment implements ApiCallback, ParkStationHandler, ParkLeftHandler, ParkFilterHandler {

    /**
     * Preferred position in the site-type list; it is used only when no site's id matches siteId.
     */
    public int index = 0;
    /**
     * Site id to preselect, kept as text so it can be compared with each site's "id" string.
     */
    public String siteId = "";
    public boolean help = false;
    public boolean search = false;
    public String cityId = "";
    /**
     * Read by onSortChanged for the site id (stationJson) and the station id (regionJson) of the
     * reload.
     */
    public JSONObject stationJson = new JSONObject();
    public JSONObject regionJson = new JSONObject();
    /**
     * Sort field and direction sent with every lot request; both are empty until onSortChanged
     * first runs.
     */
    public String mapSortType = "";
    public String sort = "";

    public ParkStationTitleView titleView;
    public ParkLeftView leftView;
    public ParkFilterView filterView;
    public ParkNoCarView noCarView;
    public RecyclerView parkList;
    public ParkAdapter parkAdapter;

    /**
     * Only index, help and search are packed here. city_id and site_id, which onCreate also reads,
     * must be put into the arguments by whoever needs them.
     */
    public static ParkListFragment newInstance(int index, boolean help, boolean search) {
        ParkListFragment fragment = new ParkListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putBoolean("help", help);
        bundle.putBoolean("search", search);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            help = getArguments().getBoolean("help");
            search = getArguments().getBoolean("search");
            cityId = getArguments().getString("city_id", "");
            if (getArguments().containsKey("site_id")) {
                // site_id is stored as an int argument, so 12 becomes "12" for the comparison with
                // the server's ids.
                siteId = String.valueOf(getArguments().getInt("site_id"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_park_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.parkStationTitleView);
        leftView = view.findViewById(R.id.parkLeftView);
        filterView = view.findViewById(R.id.parkFilterView);
        noCarView = view.findViewById(R.id.parkNoCar);
        parkList = view.findViewById(R.id.recyclerView);
        parkList.setLayoutManager(new LinearLayoutManager(getContext()));
        titleView.setParkStationTitleHandler(this);
        leftView.setParkLeftHandler(this);
        filterView.setParkFilerHandler(this);
        noCarView.setVisibility(View.GONE);

        // A missing city_id argument was read as "", so the user's saved city is used instead.
        if (cityId == null || cityId.isEmpty()) {
            cityId = UserPrefs.getInstance().getCityId(getContext());
        }
        // 站点类型
        UrlRequest request = new UrlRequest(1, "api/parkV2/get_site");
        request.addParam("cid", cityId);
        ApiClient.getInstance().send(request, getContext(), this);
    }

    /** Loads the parks of one station of a site type, in the current sort. */
    public void loadParks(String siteId, String stationId) {
        UrlRequest request = new UrlRequest(3, "api/parkV2/get_parking_lot_list");
        request.addParam("city_id", cityId);
        request.addParam("site_id", siteId);
        request.addParam("station_id", stationId);
        request.addParam("map_sort_type", mapSortType);
        request.addParam("sort", sort);
        // charge_id 3 narrows the lots only when help is set; otherwise the parameter is left out.
        if (help) {
            request.addParam("charge_id", "3");
        }
        ApiClient.getInstance().send(request, getContext(), this);
    }

    @Override
    public void onSortChanged(String sortName, boolean ascending) {
        mapSortType = sortName;
        sort = ascending ? "asc" : "desc";
        loadParks(stationJson.optString("id"), regionJson.optString("id"));
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Failed HTTP answers are dropped. So is any answer that arrives after the fragment's view
        // is gone, since the views below would no longer be on screen.
        if (statusCode != 200 || getView() == null) {
            return;
        }
        if (code == 1) {
            // 站点类型：选中 index 指的那一个，再请求它下面的站点
            JSONArray sites = data.optJSONArray("data");
            if (sites == null || sites.length() == 0) {
                noCarView.setHelp(help);
                noCarView.setVisibility(View.VISIBLE);
                return;
            }
            titleView.setJson(sites);
            // Example: with index 5 and three site types, selected starts at 0. If the site at
            // position 2 has an id equal to siteId, selected becomes 2. If several match, the last
            // one wins.
            int selected = index < sites.length() ? index : 0;
            for (int i = 0; i < sites.length(); i++) {
                if (sites.optJSONObject(i).optString("id").equals(siteId)) {
                    selected = i;
                }
            }
            titleView.onItemClick(selected, sites.optJSONObject(selected));
        } else if (code == 2) {
            // 站点：默认第一个
            JSONArray stations = data.optJSONArray("data");
            if (stations == null) {
                stations = new JSONArray();
            }
            // Every station is marked unchecked before the list gets it. Then the first station is
            // selected, if there is one.
            for (int i = 0; i < stations.length(); i++) {
                try {
                    stations.optJSONObject(i).put("isCheck", false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            leftView.setJson(stations);
            if (stations.length() > 0) {
                leftView.onItemClick(0, stations.optJSONObject(0));
            }
        } else if (code == 3) {
            JSONObject result = data.optJSONObject("data");
            // A missing data object or park_list is treated as an empty list, which shows the
            // no-parks view instead of failing.
            JSONArray parks = result == null ? null : result.optJSONArray("park_list");
            if (parks == null) {
                parks = new JSONArray();
            }
            // A fresh adapter is built for each answer, so each reload replaces the previous
            // results.
            parkAdapter = new ParkAdapter(parks);
            parkList.setAdapter(parkAdapter);
            noCarView.setHelp(help);
            noCarView.setVisibility(parks.length() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
