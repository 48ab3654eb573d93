/*
 * Lists body colours as plain text rows, one per string in the list given at construction. getItem
 * returns the colour string itself, and the row id is just the position.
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
 * 车身颜色列表。
 */
public class ColorAdapter extends BaseAdapter {
    private Context context;
    private List<String> colors;

    public ColorAdapter(Context context, List<String> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list view has no recycled view to offer. Otherwise
            // the old row's text is overwritten in place.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_row_text)).setText(colors.get(position));
        return convertView;
    }
}
