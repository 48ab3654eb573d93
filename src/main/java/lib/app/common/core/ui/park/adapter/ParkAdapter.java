/*
 * RecyclerView adapter with one card per JSONObject in data, binding map_title, map_address and
 * map_price to the three text views that Holder looks up once.
 */
package lib.app.common.core.ui.park.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车场卡片：车场名、地址和起步价。
 */
public class ParkAdapter extends RecyclerView.Adapter<ParkAdapter.Holder> {

    /**
     * Read on every bind, so replacing it needs a notify call on the adapter before the list
     * changes.
     */
    public JSONArray data;

    public ParkAdapter(JSONArray data) {
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Each entry of data must be a JSONObject, and a missing key shows as empty text.
        JSONObject park = data.optJSONObject(position);
        holder.titleView.setText(park.optString("map_title"));
        holder.addressView.setText(park.optString("map_address"));
        holder.priceView.setText(park.optString("map_price"));
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list.
        return data == null ? 0 : data.length();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView addressView;
        public TextView priceView;

        public Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            addressView = view.findViewById(R.id.tvAddress);
            priceView = view.findViewById(R.id.tvPrice);
        }
    }
}
