/*
 * Lists SceneGroup titles and highlights the one whose id equals selectedKey with the rect6
 * background and the theme text color. getView ignores convertView and inflates a fresh row on
 * every call. Because of this, the highlight only ever has to be applied and never cleared, at the
 * cost of one inflation per bind.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.R;
import app.model2.SceneGroup;

import java.util.ArrayList;

public class SelectionAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<SceneGroup> items;
    public String selectedKey;

    public SelectionAdapter(Context context, String selectedKey, ArrayList<SceneGroup> items) {
        this.context = context;
        this.items = items;
        this.selectedKey = selectedKey;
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
        // The recycled row passed in is overwritten, so no styling from an earlier bind can carry
        // over.
        convertView = LayoutInflater.from(this.context).inflate(R.layout.row_layout10, null);
        SelectionAdapter.TextHolder holder = new SelectionAdapter.TextHolder();
        holder.label = (TextView) convertView.findViewById(R.id.item_text);
        convertView.setTag(holder);
        holder.label.setText(this.items.get(position).title);
        // Calls equals on the item's id, so a null id throws, while a null selectedKey simply
        // matches no row.
        if (this.items.get(position).id.equals(selectedKey)) {
            Drawable shape = this.context.getResources().getDrawable(R.drawable.rect6);
            holder.label.setBackgroundDrawable(shape);
            holder.label.setTextColor(this.context.getResources().getColor(R.color.theme));
        }
        return convertView;
    }

    public class TextHolder
    {
        public TextView label;
    }
}
