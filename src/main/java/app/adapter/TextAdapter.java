/*
 * Supplies plain string rows to a dropdown or list, each row a single TextView from the spinner
 * dropdown layout. getView inflates the layout once and stores the TextView as the view tag. On
 * reuse it only replaces the text with the string at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import java.util.List;

public class TextAdapter extends BaseAdapter {

    public Context context;
    public List<String> items;

    public TextAdapter(Context context, List<String> items) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, null);
            textView = (TextView) convertView.findViewById(R.id.spinner_textview);
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        // The string at the position is shown unchanged.
        textView.setText(items.get(position));

        return convertView;
    }

}
