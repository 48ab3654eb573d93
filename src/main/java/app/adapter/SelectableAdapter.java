/*
 * Backs a dropdown of categories, showing each title and highlighting the one whose id equals
 * selectedId. getView reuses the row's TextView through the view tag and resets the background on
 * every call.
 */
package app.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.model2.CategoryResponse;

import java.util.List;

public class SelectableAdapter extends BaseAdapter {

    public Context context;
    public List<CategoryResponse.Category> items;
    /**
     * Compared with each category id on every getView call; it must be non-null, because equals is
     * called on it.
     */
    public String selectedId;

    public SelectableAdapter(Context context, List<CategoryResponse.Category> items, String selectedId) {
        this.context = context;
        this.items = items;
        this.selectedId = selectedId;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item2, null);
            textView = (TextView) convertView.findViewById(R.id.spinner_textview);
            // The TextView itself is stored as the tag, so no holder class is needed.
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(items.get(position).getTitle());
        // Highlight the currently selected entry
        if (selectedId.equals(items.get(position).getId())) {
            textView.setBackgroundResource(R.mipmap.grey_background);
        } else {
            // Setting a colour here clears any highlight left on a recycled row.
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.return_list));
        }

        return convertView;
    }

}
