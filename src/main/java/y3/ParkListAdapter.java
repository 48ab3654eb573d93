/*
 * Binds each JSON park in items to one inflated row and hands taps to the listener with the row's
 * position and park. A caller can replace items with its own list and call refresh after each
 * change, because the adapter keeps no copy.
 */
package y3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import java.util.ArrayList;
import java.util.List;

import o5.ItemSelectListener;

import org.json.JSONObject;

/**
 * Rows of parks (JSON objects): name, address, price and, while show_limit_time is set, the
 * limited-booking tag; a tap goes to the listener. type 0 is laid out in one column, 1 in two, 10
 * are a city's most booked parks.
 */
public class ParkListAdapter extends RecyclerView.Adapter<ParkListAdapter.Holder> {

    public final int type;
    /**
     * Starts empty, so a fresh adapter shows no rows until items is filled or replaced.
     */
    public List items = new ArrayList();
    public ItemSelectListener listener;

    public ParkListAdapter(int type) {
        this.type = type;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Missing string fields show as empty text through optString, and a missing flag hides the
        // tag.
        final JSONObject park = (JSONObject) items.get(position);
        holder.titleView.setText(park.optString("map_title"));
        holder.addressView.setText(park.optString("map_address"));
        holder.priceView.setText(park.optString("map_price"));
        holder.limitView.setVisibility(park.optBoolean("show_limit_time") ? View.VISIBLE : View.GONE);
        // The listener is read at tap time, so one set after binding still gets the click.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position, park);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView addressView;
        public final TextView priceView;
        public final TextView limitView;

        public Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            addressView = view.findViewById(R.id.tvAddress);
            priceView = view.findViewById(R.id.tvPrice);
            limitView = view.findViewById(R.id.tvLimit);
        }
    }
}
