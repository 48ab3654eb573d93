/*
 * Renders the park list returned by a network request in a vertical RecyclerView, reordering parks
 * that carry an active time limit to the end of the list. Either constructor inflates the layout
 * into this view and sets up the list. The request code 10 response then arrives through onResult,
 * which flags the limited parks, moves them to the tail and installs a fresh adapter. Each call
 * replaces the previous adapter rather than appending to it.
 */
package app.baf.com.quavirio.FourthVersion.parkList3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.net.ApiCallback;
import app.util.DateUtils;

import java.util.ArrayList;

import o3.JsonArrayHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import y3.ParkListAdapter;

public class HotParkListView extends RelativeLayout implements ApiCallback {

    public final RecyclerView recyclerView;

    public HotParkListView(Context context) {
        super(context);
        // Passing this as the root with attachToRoot true adds the inflated children directly to
        // this layout, so the recyclerView lookup on the next line finds them.
        LayoutInflater.from(context).inflate(R.layout.hot_park_list_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public HotParkListView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.hot_park_list_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public final void onResult(int requestCode, int retCode, JSONObject object) {
        if (object != null) {
            // Only a request code 10 reply whose body reports code 200 is handled; any other
            // response leaves the list unchanged.
            if (requestCode == 10 && object.optInt("code") == 200) {
                final JSONArray jsonArray = object.optJSONObject("data").optJSONArray("park_list");

                // 先找出符合条件的车场
                JSONArray xmParkId = new JSONArray();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray map_lot_info = jsonArray.optJSONObject(i).optJSONArray("map_lot_info");
                    if (map_lot_info != null) {
                        for (int j = 0; j < map_lot_info.length(); j++) {
                            // 结束时间与当前时间（毫秒）
                            long end_time = map_lot_info.optJSONObject(j).optLong("end_time") * 1000L;
                            long current = DateUtils.parseToMillis(DateUtils.getCurrentTime());
                            // park_type 为 p，且任一锁定状态为 9
                            if (JsonArrayHelper.valueEquals(map_lot_info, j, "park_type", "p")
                                    && (JsonArrayHelper.valueEquals(map_lot_info, j, "order_lock_state", "9") || JsonArrayHelper.valueEquals(map_lot_info, j, "level3_order_lock", "9"))) {

                                // 尚未到结束时间
                                if (end_time > current) {
                                    // A park qualifies through its first lot that is of type p,
                                    // has a lock state of 9 and ends in the future. That park
                                    // object is queued and marked with show_limit_time.
                                    xmParkId.put(jsonArray.optJSONObject(i));
                                    try {
                                        jsonArray.optJSONObject(i).put("show_limit_time", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Stopping at the first qualifying lot queues each park only
                                    // once, even if several of its lots qualify.
                                    break;
                                }
                            }
                        }
                    }
                }
                // 删除这些车场,放到最后
                for (int i = 0; i < jsonArray.length(); i++) {
                    for (int j = 0; j < xmParkId.length(); j++) {
                        // Parks are matched by map_id, so every entry sharing a queued park's
                        // map_id is removed.
                        if (JsonArrayHelper.valueEquals(xmParkId, j, "map_id",
                                jsonArray.optJSONObject(i).optString("map_id"))) {
                            jsonArray.remove(i);
                            // Removal shifts the next park into index i, so stepping back
                            // re-examines that slot instead of skipping it.
                            i--;
                            break;
                        }
                    }
                }
                // Queued parks are appended in their original relative order; for example, [A, B,
                // C] with B qualifying ends as [A, C, B].
                for (int i = 0; i < xmParkId.length(); i++) {
                    jsonArray.put(xmParkId.optJSONObject(i));
                }

                ArrayList<JSONObject> hotList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // Every park, moved or not, is tagged with view type 2 before being handed
                        // to the adapter.
                        jsonArray.optJSONObject(i).put("view_type", 2);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    hotList.add(jsonArray.optJSONObject(i));
                }
                // Each successful response builds a new adapter from the reordered list, replacing
                // whatever the RecyclerView showed before.
                final ParkListAdapter hotParkAdapter = new ParkListAdapter(10);
                hotParkAdapter.items = hotList;
                recyclerView.setAdapter(hotParkAdapter);
            }
        }
    }
}
