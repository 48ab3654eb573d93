/*
 * Shows the stations as a horizontal list and, on a tap, marks the chosen station, stores it in
 * the ParkListFragment and requests its second-level sites for the fragment's city. ParkLeftView
 * later reloads parks with the station stored here.
 */
package app.baf.com.quavirio.FourthVersion.parkList2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import callback.ParkStationHandler;

import a5.JsonItemAdapter;

import o5.ItemSelectListener;

import app.net.ApiClient;
import app.net.UrlRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parklist.ParkListFragment;


public class ParkStationTitleView extends RelativeLayout implements ItemSelectListener {
    public final RecyclerView recyclerView;
    public ParkStationTitleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_station_title_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public ParkStationTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_station_title_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public JsonItemAdapter adapter;
    public JSONArray stations;
    /**
     * Unlike ParkLeftView.setJson, a null array is kept as is, so onItemClick needs a non-null
     * list; each call makes a new adapter with this view as listener.
     */
    public void setJson(JSONArray stations) {
        this.stations = stations;
        adapter = new JsonItemAdapter(this.stations, 9);
        this.recyclerView.setAdapter(adapter);
        this.adapter.onItemSelectListener = this;
    }

    public ParkStationHandler handler;
    public void setParkStationTitleHandler(ParkStationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Clears "isCheck" on all stations and sets it on the tapped one inside the shared
        // JSONArray, then notifyDataSetChanged redraws the marks.
        try {
            for (int i = 0; i < stations.length(); i++) {
                stations.optJSONObject(i).put("isCheck", false);
            }
            stations.optJSONObject(position).put("isCheck", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        JSONObject object = (JSONObject) data;
        if (this.handler != null) {
            // The handler must be a ParkListFragment because of this cast; stationJson is set
            // before the request so later region taps use this station's id.
            ParkListFragment fragment = (ParkListFragment) this.handler;
            fragment.stationJson = object;
            // request the second-level sites of the chosen station
            UrlRequest request = new UrlRequest(2, "api/parkV2/get_second_site").addParam("site_id", object.optString("id"));
            // The request carries the station id as site_id and the fragment's cityId as cid, and
            // the fragment is handed to the client along with its context.
            request.addParam("cid", fragment.cityId);
            ApiClient.getInstance().send(request, fragment.getContext(), fragment);
        }
    }
}
