/*
 * RecyclerView adapter of station tags, one per JSONObject in data. Each tag shows its title, is
 * marked selected and blue when isCheck is true, and grey otherwise. A tap reports the position
 * and the item to the ItemSelectListener. The adapter never changes isCheck itself, so the
 * listener must update data and refresh for the highlight to move.
 */
package lib.app.common.core.ui.park.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 站点标签：一级（全部、机场、高铁…）或二级（各机场、车站），选中的（isCheck）高亮；点击告诉监听者位置和站点。
 */
public class StationAdapter extends RecyclerView.Adapter<StationAdapter.Holder> {

    public JSONArray data;
    public ItemSelectListener itemClickListener;

    public StationAdapter(JSONArray data) {
        this.data = data;
    }

    public void setItemClickListener(ItemSelectListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_station, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final JSONObject item = data.optJSONObject(position);
        // A missing isCheck reads as false.
        boolean checked = item.optBoolean("isCheck");
        holder.titleView.setText(item.optString("title"));
        // Selected state and colour are both set on every bind because a recycled holder keeps the
        // previous item's look.
        holder.titleView.setSelected(checked);
        holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                checked ? R.color.color_blue : R.color.color_333333));
        // Each bind installs a new listener that captures this bind's position and item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setItemClickListener has been called.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array shows no tags.
        return data == null ? 0 : data.length();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
        }
    }
}
