/*
 * Lists an order's progress steps, each description beside the time at the same index. The steps
 * share the two-column row layout of the payment lines.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import java.util.List;

/**
 * 订单进度：每步的说明和时间。
 */
public class OrderStateAdapter extends BaseAdapter {
    private Context context;
    /**
     * states and times are parallel lists read with the same position. The row count comes from
     * states alone, so times must be at least as long, or binding a row throws.
     */
    private List<String> states;
    private List<String> times;

    public OrderStateAdapter(Context context, List<String> states, List<String> times) {
        this.context = context;
        this.states = states;
        this.times = times;
    }

    @Override
    public int getCount() {
        return states.size();
    }

    @Override
    public Object getItem(int position) {
        return states.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_line, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_line_title)).setText(states.get(position));
        ((TextView) convertView.findViewById(R.id.tv_line_money)).setText(times.get(position));
        return convertView;
    }
}
