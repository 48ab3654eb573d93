/*
 * Shows a vertical list of regions from a JSONArray and, on a tap, marks the chosen region and has
 * the ParkListFragment reload its parks, using the fragment's current station and the tapped
 * region for the ids.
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

import callback.ParkLeftHandler;

import a5.JsonItemAdapter;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parklist.ParkListFragment;

public class ParkLeftView extends RelativeLayout implements ItemSelectListener {
    public final RecyclerView recyclerView;
    public JsonItemAdapter adapter;
    public JSONArray data;
    public ParkLeftHandler handler;

    public ParkLeftView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_left_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public ParkLeftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_left_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * A null array is replaced by an empty one, so data is not null once set and onItemClick can
     * loop over it; each call builds a fresh adapter with this view as its listener.
     */
    public void setJson(JSONArray data) {
        this.data = data;
        if (this.data != null) {
            adapter = new JsonItemAdapter(this.data, 8);
            this.recyclerView.setAdapter(adapter);
            this.adapter.onItemSelectListener = this;
        } else {
            this.data = new JSONArray();
            adapter = new JsonItemAdapter(this.data, 8);
            this.recyclerView.setAdapter(adapter);
            this.adapter.onItemSelectListener = this;
        }
    }

    public void setParkLeftHandler(ParkLeftHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Clears "isCheck" on every item and sets it on the tapped one, so only that item stays
        // marked; the flags are written into the same JSONArray the adapter shows, so
        // notifyDataSetChanged redraws them.
        try {
            for (int i = 0; i < this.data.length(); i++) {
                this.data.optJSONObject(i).put("isCheck", false);
            }
            this.data.optJSONObject(position).put("isCheck", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        JSONObject object = (JSONObject) data;
        if (this.handler != null) {
            // The handler must be a ParkListFragment, since it is cast to one; the tapped object
            // becomes its regionJson, and the reload pairs that region's id with the id of the
            // stationJson set by ParkStationTitleView.
            ParkListFragment fragment = (ParkListFragment) this.handler;
            fragment.regionJson = object;
            // reload the parks for the chosen station and region
            fragment.loadParks(fragment.stationJson.optString("id"), fragment.regionJson.optString("id"));
        }
    }
}
