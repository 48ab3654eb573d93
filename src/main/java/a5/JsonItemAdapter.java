package a5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import o5.AccountHelper;
import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list over the items of a JSON array; type picks what a row shows: 27 a review tag, 8 a station
 * of the order park list, 9 a site type of it (each a title, highlighted while isCheck), tapped to
 * toggle; 11 a service of a park (title and price), highlighted while isCheck, tapped to toggle.
 */
public class JsonItemAdapter extends RecyclerView.Adapter<JsonItemAdapter.Holder> {

    public JSONArray data;
    public int type;
    public ItemSelectListener onItemSelectListener;

    public JsonItemAdapter(JSONArray data, int type) {
        this.data = data;
        this.type = type;
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_judgment_tag, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final JSONObject item = data.optJSONObject(position);
        switch (type) {
            case 8:
            case 9:
            case 27:
                boolean checked = item.optBoolean("isCheck");
                holder.titleView.setText(item.optString("title"));
                holder.titleView.setSelected(checked);
                holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                        checked ? R.color.color_blue : R.color.color_333333));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemClick(position, item);
                        }
                    }
                });
                break;
            case 11:
                boolean picked = item.optBoolean("isCheck");
                holder.titleView.setText(item.optString("title") + "  ¥"
                        + AccountHelper.formatMoney(item.optInt("strike_price") / 100f));
                holder.titleView.setSelected(picked);
                holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                        picked ? R.color.color_blue : R.color.color_333333));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onItemClick(position, item);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.length();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.judgment_tag_text);
        }
    }
}
