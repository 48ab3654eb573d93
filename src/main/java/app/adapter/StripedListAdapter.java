/*
 * Builds rows from the striped layout, one for each string in items, with two background colours
 * alternating by position. getView inflates a row once and keeps its views in a StripedHolder on
 * the view tag. On each call it sets the row background from whether the position is even or odd.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import java.util.List;

public class StripedListAdapter extends BaseAdapter {

    public Context context;
    public List<String> items;

    public StripedListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StripedHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_striped, null);
            holder = new StripedHolder();
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.layout_row);
            holder.titleView = (TextView) convertView.findViewById(R.id.txt_title);
            // valueView reads txt_name and noteView reads txt_time.
            holder.valueView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.noteView = (TextView) convertView.findViewById(R.id.txt_time);

            convertView.setTag(holder);
        } else {
            holder = (StripedHolder) convertView.getTag();
        }

        // Alternate row background colours
        if (position % 2 == 0) {
            // Even positions get return_list and odd ones get list_row_background, so rows 0, 2
            // and 4 share one colour. Both branches are needed because a recycled row keeps its
            // previous colour.
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.return_list));
        } else {
            holder.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.list_row_background));
        }

        return convertView;
    }

    /**
     * Holds the row layout and three text views, found once per inflated row.
     */
    public class StripedHolder {
        public RelativeLayout rowLayout;

        public TextView titleView;
        public TextView valueView;
        public TextView noteView;
    }

}
