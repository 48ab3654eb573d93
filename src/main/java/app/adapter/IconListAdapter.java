/*
 * Shows a list of CheckedItem entries as a label next to a radio-style icon, reusing rows through
 * a holder stored in each row's tag. The icon is radio2 when the item's checked flag is set and
 * circle2 otherwise. The adapter only reads that flag, so the caller must change the flags and
 * call notifyDataSetChanged for the icons to update.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;
import app.model2.CheckedItem;

import java.util.ArrayList;

public class IconListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<CheckedItem> items;
    public IconListAdapter(Context context, ArrayList<CheckedItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconHolder holder = null;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_layout6, null);
            holder = new IconHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.icon);
            holder.label = (TextView)convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (IconHolder)convertView.getTag();
        }

        holder.label.setText(this.items.get(position).text);
        // Both branches set the icon, so a recycled row never keeps the icon of the item it showed
        // before.
        if(this.items.get(position).checked) {
            holder.icon.setImageResource(R.drawable.radio2);
        }
        else {
            holder.icon.setImageResource(R.drawable.circle2);
        }
        return convertView;
    }

    public class IconHolder
    {
        public ImageView icon;
        public TextView label;
    }
}
