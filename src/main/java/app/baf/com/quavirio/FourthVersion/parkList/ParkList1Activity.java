/*
 * Shows a park list screen driven by two station pickers and a two-column grid of parks, fetched
 * through a chain of three requests that share one callback. onCreate loads top-level sites
 * (request 1), and their result fills stationView. A selection there loads second-level sites
 * (request 2) into stationView2, and a selection there loads parks (request 3) into the grid. The
 * int given to each UrlRequest comes back as what in onResult and picks the branch. selectedTitle,
 * set by the first picker, decides whether the second picker's handler loads every park or one
 * station's parks.
 */
package app.baf.com.quavirio.FourthVersion.parkList;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.baf.com.quavirio.FourthVersion.parkList.view.ParkStationView;
import app.baf.com.quavirio.FourthVersion.parkList.view.ParkStationView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import lib.app.common.core.ui.park.adapter.ParkAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkList1Activity extends BaseActivity implements ApiCallback{

    public ParkStationView stationView;
    public ParkStationView2 stationView2;
    public RecyclerView recyclerView;
    public ParkAdapter parkAdapter = null;
    public LoadingDialog loadingDialog;
    /**
     * Title of the station last picked in stationView; starts as "全部", the same title stationView
     * gives the entry it adds at the front of each list.
     */
    public String selectedTitle = "全部";

    public String communityId = "";

    public int siteCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list);

        // The saved city id is sent as cid by every request except loadParksByStation.
        communityId = UserPrefs.getInstance().getCityId(this);

        loadingDialog = new LoadingDialog(this);

        bindViews();

        // Starts the chain: the sites result fills stationView, which at once reports its added
        // "全部" entry, so the second-level and park requests follow without any tap.
        loadSites();
    }

    public final void bindViews() {
        stationView = findViewById(R.id.parkStationView);
        stationView2 = findViewById(R.id.parkStationView2);
        recyclerView = findViewById(R.id.recycler);

        stationView.setParkStationHandler(new ParkStationView.ParkStationHandler() {
            @Override
            public void onStationSelected(JSONObject station) {
                String sid = station.optString("id");
                selectedTitle = station.optString("title");
                loadSecondSite(sid);
            }
        });

        stationView2.setParkStationHandler(new ParkStationView2.ParkStation2Handler() {
            @Override
            public void onStationSelected(JSONObject station) {
                Log.i("tag", station.toString());

                // Entries from request 2 arrive with isCheck false, and stationView2's onItemClick
                // sets it true before calling here. So while "全部" is selected above, the automatic
                // report after a load fetches all parks, but a tap on a station fetches only that
                // station's parks.
                boolean isCheck = station.optBoolean("isCheck");
                if(selectedTitle.equals("全部") && !isCheck){
                    loadAllParks();
                }
                else{
                    String sid = station.optString("id");
                    loadParksByStation(sid);
                }
            }
        });


    }

    public final void loadSites(){
        loadingDialog.show();
        UrlRequest apiRequest = new UrlRequest(1, "api/parkV2/get_site");
        apiRequest.addParam("cid", communityId);
        ApiClient.getInstance().execute(apiRequest, this);
    }

    public final void loadSecondSite(String sid){
        loadingDialog.show();
        UrlRequest apiRequest = new UrlRequest(2, "api/parkV2/get_second_site");
        apiRequest.addParam("site_id", sid);
        apiRequest.addParam("cid", communityId);
        ApiClient.getInstance().execute(apiRequest, this);
    }

    public final void loadAllParks(){
        loadingDialog.show();
        // Same request id as loadParksByStation, so both results go through the grid branch of
        // onResult.
        UrlRequest apiRequest = new UrlRequest(3, "api/parkV2/get_park_by_station");
        apiRequest.addParam("type", "all");
        apiRequest.addParam("cid", communityId);
        apiRequest.addParam("is_time", "1");
        ApiClient.getInstance().execute(apiRequest, this);
    }

    public final void loadParksByStation(String id){
        loadingDialog.show();
        UrlRequest apiRequest = new UrlRequest(3, "api/parkV2/get_park_by_station");
        apiRequest.addParam("sid", id);
        apiRequest.addParam("is_time", "1");
        ApiClient.getInstance().execute(apiRequest, this);
    }

    @Override
    public void onResult(int what, int response, JSONObject baseJson) {
        // Hidden before any status check, so the dialog also closes when the HTTP status or the
        // body code is not 200.
        if(loadingDialog.isShowing())
            loadingDialog.hide();

        if (response == 200) {
            int code = baseJson.optInt("code");
            if(what == 1 && code == 200){
                JSONArray array = baseJson.optJSONArray("data");
                if(array != null){
                    for(int i=0;i<array.length(); i++){
                        try {
                            // Every station starts unchecked; stationView then adds its own
                            // checked "全部" entry at the front.
                            array.optJSONObject(i).put("isCheck", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    stationView.setLists(array);
                }
            }
            if(what == 2 && code == 200){
                JSONArray array = baseJson.optJSONArray("data");
                if(array != null){
                    for(int i=0;i<array.length(); i++){
                        try {
                            array.getJSONObject(i).put("isCheck", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Lists longer than four get a trailing "收起" entry that has only a title;
                    // stationView2 treats a tap on it as collapse, not as a station choice. E.g.
                    // five stations become six items.
                    if(array.length() > 4){
                        JSONObject end = new JSONObject();
                        try {
                            end.put("title", "收起");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        array.put(end);
                    }
                    stationView2.setLists(array);
                }
            }
            if(what == 3 && code == 200){
                if(baseJson.optJSONArray("data") != null){
                    JSONArray parks = baseJson.optJSONArray("data");
                    // Counts the parks in this response, not the stations.
                    siteCount = parks.length();
                    stationView.setCount(siteCount);
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);/** 第一个参数是列数，第二个参数是方向*/
                    recyclerView.setLayoutManager(layoutManager);
                    // A new adapter replaces the previous one on every park load instead of
                    // updating it.
                    parkAdapter = new ParkAdapter(parks);
                    recyclerView.setAdapter(parkAdapter);
                    parkAdapter.notifyDataSetChanged();
                }

            }

        }
    }
}
