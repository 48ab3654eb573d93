/*
 * Shows a JSONArray of search results as rows of item_search_result. Callers replace data and
 * keyword, then notify. Binding marks the first match of the keyword in each title in blue and
 * sets a type label. A row tap passes the position and that JSON object to onItemClickListener.
 */
package order;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The results of a park search (6): each place's title with the keyword marked; a tap goes to the
 * listener.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.Holder> {

    public final int type;
    /**
     * Starts empty, so the count is 0 until results are set; a null array also counts as 0.
     */
    public JSONArray data = new JSONArray();
    public String keyword = "";
    public ItemSelectListener onItemClickListener;

    public OrderListAdapter(int type) {
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final JSONObject item = data.optJSONObject(position);
        String title = item.optString("title");
        SpannableString text = new SpannableString(title);
        // Only the first, case-sensitive match is coloured. For example, title "Airport Park" with
        // keyword "Park" gives at 8 and a span from 8 to 12. An empty keyword colours nothing.
        int at = keyword.isEmpty() ? -1 : title.indexOf(keyword);
        if (at >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#4180E9")), at, at + keyword.length(), 0);
        }
        holder.titleView.setText(text);
        // is_city 1 is labelled a city. Otherwise an empty city_id is labelled a park and any
        // other value a station.
        holder.typeView.setText(item.optInt("is_city") == 1 ? "城市" : item.optString("city_id").isEmpty() ? "车场" : "站点");
        // The listener is checked at tap time, so it can be set after rows are bound.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.length();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView typeView;

        public Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            typeView = view.findViewById(R.id.tvType);
        }
    }
}
