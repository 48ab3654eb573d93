/*
 * Opens the tapped station or park by using the row position directly as an index into view.items,
 * so the list must hold one JSONObject per row in the same order; the stored index is not
 * consulted.
 */
package a4;

import android.view.View;
import android.widget.AdapterView;

import app.baf.com.quavirio.FourthVersion.parkList3.view.ParkListZiMuView;

import org.json.JSONObject;

import t5.HistoryItemListener;

/**
 * 字母列表（ParkListZiMuView, 0）点了一项：打开该站点（或车场）。
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final ParkListZiMuView view;
    public final int index;

    public ItemClickListener(ParkListZiMuView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        HistoryItemListener.open(view.getContext(), (JSONObject) view.items.get(position));
    }
}
