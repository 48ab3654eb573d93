/*
 * List adapter of stations for the chooser dialog. setData replaces the rows and puts a "全部" entry
 * with id "0" first, so a server station at index i shows at position i + 1. select forwards the
 * station at a position to the listener, if one is set. getView reuses convertView and shows each
 * title in a single text row.
 */
package common.app.base.core.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import common.app.base.core.thirdversion.park.listener.StationSelectListener;
import common.app.base.core.thirdversion.station.bean.StationListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations to choose from, after "全部" (every station of the city, id "0").
 */
public class StationAdapter extends BaseAdapter {

    public Activity activity;
    public List<StationListBean.Station> stations = new ArrayList<>();
    public StationSelectListener listener;

    public StationAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<StationListBean.Station> data) {
        // Clearing first keeps repeated setData calls from stacking several "全部" rows. Data must
        // be non-null for addAll.
        stations.clear();
        stations.add(new StationListBean.Station("0", "全部"));
        stations.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnStationClickListener(StationSelectListener listener) {
        this.listener = listener;
    }

    /** Reports the station at this position as chosen. */
    public void select(int position) {
        // Without a listener, a selection is silently dropped.
        if (listener != null) {
            // Example: setData with A and B gives 3 rows, and select(2) reports B.
            listener.onStationSelected(stations.get(position));
        }
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public StationListBean.Station getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is given; a reused row just has its text
            // replaced.
            convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(stations.get(position).title);
        return convertView;
    }
}
