/*
 * Loads parks for two sites into a two-column grid and opens a park's detail page when one is
 * tapped. requestParks sends the site 1 query with flag 4. That response is stored in parkList and
 * triggers the site 2 query with flag 5, whose results are appended, so site 1 parks come first.
 * Parks are then moved to the end if their first lot entry has a lock value of "9" and an end time
 * still ahead; they are also flagged with show_limit_time. Only the flag 5 response builds the
 * adapter and sets visibility.
 */
package app.baf.com.quavirio.FourthVersion.home.subview2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import helper.FragmentHelper;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.R;

import app.net.UrlRequest;
import app.net.ApiClient;
import app.net.ApiCallback;

import app.util.UserPrefs;

import adapter.JsonListAdapter;

import app.util.DateUtils;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeParkView extends RelativeLayout implements ItemSelectListener, ApiCallback {
    public final RecyclerView recyclerView;
    public JsonListAdapter adapter = null;
    /**
     * Replaced by the site 1 data and then extended with the site 2 data. If the site 1 response
     * has no data array, the earlier contents stay and site 2 is appended to them.
     */
    public JSONArray parkList = new JSONArray();

    public HomeParkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_park_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    public HomeParkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_park_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    public final void requestParks() {
        UrlRequest request = FragmentHelper.createRequest(4, 0, "api/parkV2/get_park_by_station", "site_id", "1");
        UserPrefs.getInstance();
        // Falls back to city id "1" when no temporary city is stored.
        request.addParam("cid", (UserPrefs.getInstance().getTempCityId(getContext()).isEmpty() ? "1" : UserPrefs.getInstance().getTempCityId(getContext())));
        request.addParam("sort", "asc");
        request.addParam("map_sort_type", "");
        request.addParam("single_service", "");
        request.addParam("more_park", "1");
        request.addParam("is_time", "1");
        request.addParam("client_id", UserPrefs.getInstance().getClientId(getContext()));
        ApiClient.getInstance().send(request, getContext(), this);
    }

    @Override
    public final void onItemClick(int position, Object value) {
        // Items are JSONObjects from parkList; map_id becomes the parkID extra, or an empty string
        // when the key is missing.
        JSONObject item = (JSONObject) value;
        String parkId = item.optString("map_id");

        getContext().startActivity(new Intent(getContext(), ParkInfoActivity.class)
                .putExtra("parkID", parkId)
                .putExtra("orderInto", false)
        );
    }

    @Override
    public final void onResult(int flag, int status, JSONObject resp) {
        // The status is not checked; any non-null body with flag 4 or 5 is processed.
        if (resp == null) return;
        if (flag == 4) {
            JSONArray parks = resp.optJSONArray("data");
            if (parks != null) {
                parkList = parks;
            }
            // Sent only after the site 1 response arrives, which fixes the order of the combined
            // list. Its parameters match requestParks apart from the flag and site_id.
            UrlRequest request = FragmentHelper.createRequest(5, 0, "api/parkV2/get_park_by_station", "site_id", "2");
            UserPrefs.getInstance();
            request.addParam("cid", (UserPrefs.getInstance().getTempCityId(getContext()).isEmpty() ? "1" : UserPrefs.getInstance().getTempCityId(getContext())));
            request.addParam("sort", "asc");
            request.addParam("map_sort_type", "");
            request.addParam("single_service", "");
            request.addParam("more_park", "1");
            request.addParam("is_time", "1");
            request.addParam("client_id", UserPrefs.getInstance().getClientId(getContext()));
            ApiClient.getInstance().send(request, getContext(), this);
        }
        if (flag == 5) {
            JSONArray parks = resp.optJSONArray("data");
            if (parks != null) {
                for (int i = 0; i < parks.length(); i++) {
                    parkList.put(parks.optJSONObject(i));
                }
                //有大大限制时间的停车场，需要移动他列表的顺序
                JSONArray limitParkList = new JSONArray();
                try {
                    for (int i = 0; i < parkList.length(); i++) {
                        JSONObject parkObj = parkList.optJSONObject(i);
                        JSONArray subTime = parkObj.optJSONArray("map_lot_info");

                        if (subTime != null && subTime.length() > 0) {
                            JSONObject subObj = subTime.optJSONObject(0);
                            // end_time is in seconds, so it is scaled to milliseconds before
                            // comparing it with the current time.
                            long end_time = subObj.optLong("end_time") * 1000;
                            long localTime = DateUtils.parseToMillis(DateUtils.getCurrentTime());
                            boolean timeIs3Level = false;
                            // Only the first map_lot_info entry is checked; either lock field
                            // equal to "9" marks the park.
                            if (subTime.optJSONObject(0).optString("order_lock_state").equals("9") || subTime.optJSONObject(0).optString("level3_order_lock").equals("9")) {
                                timeIs3Level = true;
                            }
                            if (timeIs3Level && end_time > localTime) {
                                //把他移动到列表的最后。
                                try {
                                    parkList.optJSONObject(i).put("show_limit_time", true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                limitParkList.put(parkList.optJSONObject(i));
                                // Removing index i shifts the next park into i, and i-- makes the
                                // loop visit it. With parks A, B (limited) and C, B is removed at
                                // 1, i drops to 0, and the loop continues with C at 1.
                                parkList.remove(i);
                                i--;
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the scan; parks already moved stay in limitParkList and
                    // are still appended below.
                    Log.e("error", "改列表出现错误。。。。。。。");
                }
                // Moved parks are put back at the end in their original relative order.
                for (int i = 0; i < limitParkList.length(); i++) {
                    parkList.put(limitParkList.optJSONObject(i));
                }
                adapter = new JsonListAdapter(parkList, 7);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                setVisibility(View.VISIBLE);
            } else {
                // If the site 2 response has no data array, the view is hidden behind an empty
                // adapter, even when site 1 returned parks.
                adapter = new JsonListAdapter(new JSONArray(), 7);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
                setVisibility(View.GONE);
            }
        }
    }
}
