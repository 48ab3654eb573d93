/*
 * Opens the screen for a tapped history entry. The item data goes to the static open method, which
 * chooses the screen by whether the entry carries a city_id.
 */
package t5;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;

import o5.ItemSelectListener;

import org.json.JSONObject;

/**
 * 车场列表页的历史记录（ParkListHistoryView, 1）点了一条：车场打开车场详情，站点打开该站的车场列表，与搜索结果相同。
 */
public class HistoryItemListener implements ItemSelectListener {

    public final View view;
    public final int index;

    public HistoryItemListener(View view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onItemClick(int position, Object data) {
        // The cast expects every item to be a JSONObject; any other type throws
        // ClassCastException.
        open(view.getContext(), (JSONObject) data);
    }

    /** 车场（没有 city_id）或站点 */
    public static void open(Context context, JSONObject json) {
        // optString gives an empty string for a missing key, so an entry with no city_id, or an
        // empty one, opens as a park by its map_id.
        if (json.optString("city_id").isEmpty()) {
            context.startActivity(new Intent(context, ParkInfoActivity.class).putExtra("parkID", json.optString("map_id")));
        } else {
            // A station entry passes its id as station_id, together with its title, site and city.
            context.startActivity(new Intent(context, ParkList4Activity.class)
                    .putExtra("station_id", json.optString("id"))
                    .putExtra("terminalTitle", json.optString("title"))
                    .putExtra("site_id", json.optString("site_id"))
                    .putExtra("city_id", json.optString("city_id")));
        }
    }
}
