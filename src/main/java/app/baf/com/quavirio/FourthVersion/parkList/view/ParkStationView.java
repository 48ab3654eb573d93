/*
 * Horizontal strip of top-level stations that keeps one checked entry and reports selections
 * through ParkStationHandler. setLists prepends a checked "全部" entry to the given array and
 * reports it straight away. onItemClick moves the check to the tapped entry and reports that one.
 * Both work on the same JSONArray the adapter shows, so adapter positions and array indexes line
 * up.
 */
package app.baf.com.quavirio.FourthVersion.parkList.view;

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

public class ParkStationView extends RelativeLayout implements ItemSelectListener {

    public RecyclerView recyclerView;
    public StationAdapter stationAdapter;
    public JSONArray stations;
    public ParkStationHandler stationHandler;

    public ParkStationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_station_view, this, true);
        init();
    }

    public ParkStationView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.park_station_view, this, true);
        init();
    }

    public final void init(){
        recyclerView = findViewById(R.id.recyclerView);
        /**
         * 水平横向排列
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Must be called after setParkStationHandler, or the initial "全部" report is lost.
     */
    public void setLists(JSONArray array) {
        stations = array;
        JSONObject first = new JSONObject();
        try {
            first.put("id", "0");
            first.put("title", "全部");
            first.put("sort", "0");
            first.put("close", "0");
            first.put("ctime", "0");
            first.put("picture", "0");
            first.put("isCheck", true);
            // The handler hears about "全部" before the array is shifted, so it runs while the list
            // still lacks that entry.
            if(stationHandler != null)
                stationHandler.onStationSelected(first);
            // Shifts every item right by one in place. With [A, B]: index 2 gets B and index 1
            // gets A, giving [A, A, B]; then index 0 gets the new entry, giving [全部, A, B].
            // stations refers to this same array, so it sees the change.
            for (int i = array.length(); i > 0; i--)
                array.put(i, array.get(i - 1));
            array.put(0, first);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        stationAdapter = new StationAdapter(array);
        stationAdapter.setItemClickListener(this);
        recyclerView.setAdapter(stationAdapter);
    }

    @Override
    public void onItemClick(int position, Object t) {
        try {
            // Clears all checks first so only the tapped entry stays checked.
            for (int i=0;i<stations.length();i++){
                stations.optJSONObject(i).put("isCheck", false);
            }
            stations.optJSONObject(position).put("isCheck", true);
            stationAdapter.notifyDataSetChanged();

            if(stationHandler != null){
                stationHandler.onStationSelected(stations.optJSONObject(position));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCount(int count) {

    }

    public interface ParkStationHandler {
        public void onStationSelected(JSONObject station);
    }

    public void setParkStationHandler(ParkStationHandler handler){
        this.stationHandler = handler;
    }
}
