/*
 * Shows map task tags from a parsed bean list, setting each label's text and, when a color is
 * present, its background and text colors.
 */
package app.ui.tag;

import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.ParkListBean;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter {

    public ArrayList<ParkListBean.DataBean.MapTaskSecond> tags = null;

    public TagAdapter(ArrayList<ParkListBean.DataBean.MapTaskSecond> tags) {
        this.tags = tags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_tag, parent, false);
        return new TagHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagHolder vh = (TagHolder) holder;
        vh.label.setText(tags.get(position).text);
        // A color is applied only when the string is neither empty nor the literal "null";
        // otherwise the view keeps whatever color it already had. The string must be non-null. Any
        // other value goes to parseColor with no catch here, so "#FF0000" sets red and text it
        // cannot parse throws.
        if (!tags.get(position).bgColor.isEmpty() && !tags.get(position).bgColor.equals("null")) {
            vh.label.setBackgroundColor(Color.parseColor(tags.get(position).bgColor));
        }

        // The text color is checked on its own with the same guard, so one color can be applied
        // while the other is skipped.
        if (!tags.get(position).color.isEmpty() && !tags.get(position).color.equals("null")) {
            vh.label.setTextColor(Color.parseColor(tags.get(position).color));
        }

    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Holds only the label, because this adapter needs no context for a fallback color.
     */
    public class TagHolder extends RecyclerView.ViewHolder {
        public TextView label = null;

        public TagHolder(View view) {
            super(view);
            label = view.findViewById(R.id.label);
        }
    }
}
