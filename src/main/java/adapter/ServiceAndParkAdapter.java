/*
 * Binds a JSON array into tag cells that each show one line of text. Mode 1 reads service entries,
 * and any other mode reads park entries. For services, the title is joined to a price in
 * hundredths, and isCheck drives both the selected state and the text colour. Taps reach listener
 * only when it implements the interface matching the mode, so listener is typed Object and one
 * owner can pass itself for either mode. refresh rebinds every row, which is how a changed isCheck
 * becomes visible.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.util.CommonUtil;

import listener.OnItemCheckListener;
import listener.OnItemClickListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预订页“服务项 / 热门车场”卡片的列表，mode 选内容：1 增值服务（名称和价格，勾选的高亮，点一下切换勾选），
 * 0 热门车场（名称和价格，点一下打开车场）。listener 是卡片本身。
 */
public class ServiceAndParkAdapter extends RecyclerView.Adapter<ServiceAndParkAdapter.Holder> {

    public final JSONArray data;
    public final int mode;
    public Object listener;

    public ServiceAndParkAdapter(JSONArray data, int mode) {
        this.data = data;
        this.mode = mode;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_judgment_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final JSONObject item = data.optJSONObject(position);
        if (mode == 1) {
            boolean checked = item.optBoolean("isCheck");
            // Example: a strike_price of 1990 is passed to formatPrice as 19.9 and follows the
            // title after two spaces.
            holder.titleView.setText(item.optString("title") + "  ¥" + CommonUtil.formatPrice(item.optInt("strike_price") / 100f));
            holder.titleView.setSelected(checked);
            // The colour is set on every bind, checked or not, so a recycled cell does not keep
            // the previous row's colour.
            holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                    checked ? R.color.color_blue : R.color.color_333333));
        } else {
            holder.titleView.setText(item.optString("map_title") + "  " + item.optString("map_price"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Park taps need mode exactly 0, so a mode other than 0 or 1 shows park text but
                // reports no taps.
                if (mode == 1 && listener instanceof OnItemCheckListener) {
                    ((OnItemCheckListener) listener).onItemCheckChanged(position, item);
                } else if (mode == 0 && listener instanceof OnItemClickListener) {
                    ((OnItemClickListener) listener).onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty.
        return data == null ? 0 : data.length();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.judgment_tag_text);
        }
    }
}
