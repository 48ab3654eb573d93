/*
 * Shows one row per entry of a map from day keys to JSON day records, in the map's key order as
 * copied at construction. Each row's text is derived from its record. Today's key is shown as a
 * word instead of a date. A state of "1" enables the row, and only enabled rows report a tap, with
 * position and key, to callback. The selected key is final and set at construction, so marking a
 * different day needs a new adapter.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import o5.ItemSelectListener;

import org.json.JSONObject;

/**
 * The park calendar's days in order: date and weekday, the day's price (when shown), and the free
 * spaces or the lock. A day that can be booked tells the callback its key ("yyyy-MM-dd") when
 * tapped; today and the chosen day are marked.
 */
public class DateAdapter extends RecyclerView.Adapter<DateAdapter.Holder> {

    public ItemSelectListener callback;
    private final List<String> keys;
    private final Map<String, JSONObject> days;
    private final String todayKey;
    private final String selectedKey;
    private final boolean showPrice;

    public DateAdapter(Map<String, JSONObject> days, String todayKey, String selectedKey, boolean showPrice) {
        this.days = days;
        // The key list is a copy taken now, so days added to or removed from the map later are not
        // listed; positions index this list, not the map.
        this.keys = new ArrayList<>(days.keySet());
        this.todayKey = todayKey;
        this.selectedKey = selectedKey;
        this.showPrice = showPrice;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final String key = keys.get(position);
        JSONObject day = days.get(key);
        boolean open = day.optString("state").equals("1");
        // substring(5) drops the year and its dash, so a "yyyy-MM-dd" key shows as "MM-dd" before
        // the weekday.
        holder.dateView.setText((key.equals(todayKey) ? "今天" : key.substring(5)) + " 周" + day.optString("week"));
        // The price is in hundredths and divided as a float, so 1250 shows as ￥12.5; with
        // showPrice off the text is cleared rather than left from a recycled row.
        holder.priceView.setText(showPrice ? "￥" + day.optInt("price") / 100f : "");
        // The lock is checked first: a locked day reads as paused even when its state is open;
        // otherwise open days show the stock count and all others show as full.
        holder.stateView.setText(day.optString("is_lock").equals("1") ? "暂停预约" : open ? "余" + day.optInt("stock") : "已满");
        holder.itemView.setSelected(key.equals(selectedKey));
        holder.itemView.setEnabled(open);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enabled check repeats the state rule at tap time, so closed days stay silent
                // even though every row gets a listener.
                if (v.isEnabled() && callback != null) {
                    callback.onItemClick(position, key);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView priceView;
        public TextView stateView;

        public Holder(View view) {
            super(view);
            dateView = view.findViewById(R.id.tv_day_date);
            priceView = view.findViewById(R.id.tv_day_price);
            stateView = view.findViewById(R.id.tv_day_state);
        }
    }
}
