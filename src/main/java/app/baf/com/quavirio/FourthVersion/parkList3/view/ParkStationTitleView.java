/*
 * A horizontal tab row built from a JSON array of stations, where the chosen entry carries isCheck
 * true. setJson marks the entry at carType minus one as checked and attaches a StationAdapter
 * whose item clicks come back to onItemClick. onItemClick clears isCheck on every entry of the
 * same stations array, sets it on the clicked position, then calls notifyDataSetChanged on the
 * adapter.
 */
package app.baf.com.quavirio.FourthVersion.parkList3.view;

import a4.ParkStationTitleHandler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import lib.app.common.core.ui.park.adapter.StationAdapter;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车场分类
 */
public class ParkStationTitleView extends RelativeLayout implements ItemSelectListener {

    public final RecyclerView recyclerView;
    /**
     * Kept so that onItemClick can rewrite the isCheck flags.
     */
    public JSONArray stations;
    public StationAdapter adapter;

    public ParkStationTitleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_station_title_view, this, true);
        this.recyclerView = this.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public ParkStationTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_station_title_view, this, true);
        this.recyclerView = this.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setJson(JSONArray stations, int carType) {
        this.stations = stations;
        try {
            // carType counts from 1, so carType 1 checks index 0. An out-of-range value makes
            // optJSONObject return null, and the resulting exception is ignored, so no entry is
            // checked.
            stations.optJSONObject(carType - 1).put("isCheck", true);
        } catch (Exception ignored) {
        }
        this.adapter = new StationAdapter(stations);
        this.recyclerView.setAdapter(adapter);

        // Check events come back to onItemClick, which keeps the isCheck flags in stations.
        this.adapter.itemClickListener = this;
    }


    @Override
    public final void onItemClick(int position, Object item) {
        // 设置选中状态
        try {
            // Every flag is cleared first so that only the clicked position stays checked.
            // Example: clicking position 2 among three entries leaves false, false, true.
            for (int i = 0; i < stations.length(); i++) {
                stations.optJSONObject(i).put("isCheck", false);
            }
            stations.optJSONObject(position).put("isCheck", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        JSONObject station = (JSONObject) item;
    }

    public void setParkStationTitleHandler(ParkStationTitleHandler parkStationTitleHandler) {
    }
}
