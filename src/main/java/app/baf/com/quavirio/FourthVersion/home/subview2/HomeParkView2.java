/*
 * Shows a two-column staggered grid of parking lots for the user's city, fetched from the park
 * list endpoint. requestParkList shows the loading dialog and posts the query with request code 4.
 * onResult closes the dialog and moves parks under a running limited-time lock to the end. It then
 * builds the adapter rows: one header row of hot stations, followed by one row per park.
 * onItemClick opens the tapped park's details.
 */
package app.baf.com.quavirio.FourthVersion.home.subview2;

import a2.RecyclerAdapter;

import o3.JsonArrayHelper;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.R;

import app.util.DateUtils;

import java.util.ArrayList;

import app.dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.net.ApiClient;

import app.net.JsonParams;

import o5.ItemSelectListener;

import app.util.UserPrefs;

public class HomeParkView2 extends RelativeLayout implements ItemSelectListener, ApiCallback {
    public RecyclerView recyclerView;
    public LoadingDialog progressDialog;


    public HomeParkView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_park_view2, this, true);
        initViews();
    }

    public HomeParkView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_park_view2, this, true);
        initViews();
    }

    public final void initViews() {
        progressDialog = new LoadingDialog(getContext());
        recyclerView = findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * This must be called to fill the view, since construction only sets up an empty grid; city_id
     * and client_id come from the stored city and token.
     */
    public final void requestParkList() {
        progressDialog.show();
        JsonParams request = new JsonParams(4, "/api/parkV2/get_parking_lot_list");
        request.putString("city_id", UserPrefs.getInstance().getCityId(getContext()));
        request.putString("site_id", "1,2");
        request.putString("station_id", "");
        request.putString("map_sort_type", "map_sales");
        request.putString("sort", "desc");
        request.putString("client_id", UserPrefs.getInstance().getToken(getContext()));
        ApiClient.getInstance().sendJson(request, getContext(), this);
    }

    @Override
    public final void onItemClick(int position, Object object) {
        JSONObject data = (JSONObject) object;
        String parkID = data.optString("map_id");
        getContext().startActivity(new Intent(getContext(), ParkInfoActivity.class).putExtra("parkID", parkID).putExtra("orderInto", false));
    }

    @Override
    public final void onResult(int requestCode, int responseCode, JSONObject response) {
        // The progress dialog closes on any reply; a null response leaves the list unchanged.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (response != null) {
            // Only replies with code 4, the code requestParkList uses, are handled; a body code
            // other than 200 installs an empty adapter, which clears the earlier rows.
            if (requestCode == 4) {
                if (response.optInt("code") == 200) {
                    JSONObject o = response.optJSONObject("data");
                    JSONArray parkList = o.optJSONArray("park_list");
                    JSONArray hotList = o.optJSONArray("hot_station");

                    // Collect parks with a still running limited-time lock
                    JSONArray limitList = new JSONArray();
                    for (int i = 0; i < parkList.length(); i++) {
                        JSONObject item = parkList.optJSONObject(i);
                        JSONArray mapLotInfo = item.optJSONArray("map_lot_info");
                        if (mapLotInfo != null) {
                            for (int j = 0; j < mapLotInfo.length(); j++) {
                                JSONObject lotInfo = mapLotInfo.optJSONObject(j);
                                // end_time arrives in seconds and is scaled to milliseconds to
                                // compare with the current time, so 90 becomes 90000.
                                long endTime = lotInfo.optLong("end_time") * 1000;
                                long nowTime = DateUtils.parseToMillis(DateUtils.getCurrentTime());
                                // A lot qualifies when park_type is "p", either lock field is "9",
                                // and its end time is still ahead. The first qualifying lot adds
                                // its park to limitList once.
                                if (JsonArrayHelper.valueEquals(mapLotInfo, j, "park_type", "p") &&
                                        (JsonArrayHelper.valueEquals(mapLotInfo, j, "order_lock_state", "9") || JsonArrayHelper.valueEquals(mapLotInfo, j, "level3_order_lock", "9"))
                                        && endTime > nowTime) {
                                    limitList.put(parkList.optJSONObject(i));
                                    try {
                                        // The flag is set on the same object that limitList holds,
                                        // so it stays with the park when the park is appended at
                                        // the end.
                                        parkList.optJSONObject(i).put("show_limit_time", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // Move those parks to the end of the list
                    for (int i = 0; i < parkList.length(); i++) {
                        for (int j = 0; j < limitList.length(); j++) {
                            if (parkList.optJSONObject(i).optString("map_id").equals(limitList.optJSONObject(j).optString("map_id"))) {
                                // remove shifts the later parks down, so i is decremented to
                                // recheck this index; parks are matched by map_id. For example,
                                // [A, B, C] with B locked removes B at i=1 and then checks C at
                                // i=1, leaving [A, C]; the loop below appends B, giving [A, C, B].
                                parkList.remove(i);
                                i--;
                                break;
                            }
                        }
                    }

                    for (int k = 0; k < limitList.length(); k++) {
                        parkList.put(limitList.optJSONObject(k));
                    }

                    ArrayList<Object> items = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The first item is one header row with view_type 1; its type1 array keeps
                        // only hot stations whose park_nums is above zero, so a station with 0 is
                        // dropped.
                        jsonObject.put("view_type", 1);
                        JSONArray type1 = new JSONArray();
                        for (int i = 0; i < hotList.length(); i++) {
                            if (hotList.optJSONObject(i).optInt("park_nums") > 0) {
                                type1.put(hotList.optJSONObject(i));
                            }
                        }
                        jsonObject.put("type1", type1);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    items.add(jsonObject);

                    for (int i = 0; i < parkList.length(); i++) {
                        try {
                            // Each park is tagged view_type 2 so it follows the header as a park
                            // row.
                            parkList.optJSONObject(i).put("view_type", 2);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        items.add(parkList.optJSONObject(i));
                    }

                    // A new adapter is created on each reply, so the earlier rows are discarded.
                    RecyclerAdapter adapter = new RecyclerAdapter(4, items);
                    recyclerView.setAdapter(adapter);
                } else {
                    ArrayList<Object> items = new ArrayList<>();
                    RecyclerAdapter adapter = new RecyclerAdapter(4, items);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }
}
