/*
 * Lists the objects of a JSON array. Type 21 selects the service layout and any other type the
 * recommendation layout, both when inflating and when binding. Image paths in the data are
 * relative and get the configured base URL prepended before loading. The array may be assigned
 * after construction through the public field; until then the list counts as empty. Taps hand
 * position and object to listener, which setOnItemClickListener or the field can supply.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.config.AppConfig;
import app.util.ImageLoader2;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list over the items of a JSON array; type picks what a row shows: 21 a service of a park (its
 * icon and name), 22 a park recommended beside another (its picture, name and price). A tap goes
 * to the listener.
 */
public class JsonListAdapter extends RecyclerView.Adapter<JsonListAdapter.Holder> {

    public final int type;
    public JSONArray jsonArray;
    public ItemSelectListener listener;

    public JsonListAdapter(int type) {
        this.type = type;
    }

    public JsonListAdapter(JSONArray jsonArray, int type) {
        this.jsonArray = jsonArray;
        this.type = type;
    }

    public void setOnItemClickListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type other than 21 falls to the recommendation layout, so an unknown type still
        // binds the recommendation fields.
        int layout = type == 21 ? R.layout.item_park_service : R.layout.item_park_recommend;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // optJSONObject gives null for an entry that is not an object; each row takes its object
        // by position.
        final JSONObject item = jsonArray.optJSONObject(position);
        if (type == 21) {
            holder.titleView.setText(item.optString("title"));
            ImageLoader2.getInstance().loadImage(holder.itemView.getContext(), AppConfig.baseUrl + item.optString("pic"), holder.imageView);
        } else {
            holder.titleView.setText(item.optString("map_title"));
            holder.priceView.setText(item.optString("map_price"));
            // Recommendations show a placeholder drawable while the picture loads; service icons
            // load without one.
            ImageLoader2.getInstance().loadImageWithPlaceholder(holder.itemView.getContext(), AppConfig.baseUrl + item.optString("map_pic"),
                    holder.imageView, R.drawable.loadiong_logo);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return jsonArray == null ? 0 : jsonArray.length();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView priceView;

        public Holder(View view) {
            super(view);
            // The two layouts name their image differently: the icon id is tried first and the
            // picture id is used when it is absent, so one holder class fits both.
            ImageView icon = view.findViewById(R.id.ivIcon);
            imageView = icon != null ? icon : view.findViewById(R.id.ivPic);
            titleView = view.findViewById(R.id.tvTitle);
            // priceView may be null in the service layout; only the non-21 branch touches it.
            priceView = view.findViewById(R.id.tvPrice);
        }
    }
}
