package a5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.config.AppConfig;
import app.util.CommonUtil;
import app.util.ImageLoader2;

import java.util.List;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list over the items of a JSON array (data) or a list of JSON objects (items); type picks what
 * a row shows: 27 a review tag (title, highlighted while isCheck), tapped to toggle; 7 an official
 * park; 28 an annual card on sale; 29 a card of the user; 30 a card that can be refunded (checked
 * while isCheck); 2 and 3 the newcomer's free and paid coupons; 21 a place searched before and 22
 * a hot station (a title each); 8 a station and 9 a site type of the order park list (shown as
 * the review tag); 11 a service of a park (title and price, highlighted while isCheck); 4 a city
 * found by the city search (its title); 10 a hot park of the order form (shown as an official park);
 * 0 a way to and from the park on the order form (title and remark, highlighted while isCheck).
 */
public class JsonItemAdapter extends RecyclerView.Adapter<JsonItemAdapter.Holder> {

    public JSONArray data;
    public List items;
    public int type;
    public ItemSelectListener onItemSelectListener;
    public ItemSelectListener listener;
    public ItemSelectListener callback;
    public ItemSelectListener onItemClickListener;
    public ItemSelectListener itemListener;

    public JsonItemAdapter(int type) {
        this.type = type;
    }

    public JsonItemAdapter(JSONArray data, int type) {
        this.data = data;
        this.type = type;
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    public JSONObject getItem(int position) {
        if (data != null) {
            return data.optJSONObject(position);
        }
        return (JSONObject) items.get(position);
    }

    /** Tells whichever listener the row's screen set. */
    public final void select(int position, JSONObject item) {
        ItemSelectListener target = onItemSelectListener != null ? onItemSelectListener
                : listener != null ? listener : callback != null ? callback
                : onItemClickListener != null ? onItemClickListener : itemListener;
        if (target != null) {
            target.onItemClick(position, item);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (type) {
            case 7:
            case 10:
                layout = R.layout.item_official_park;
                break;
            case 28:
            case 29:
            case 30:
                layout = R.layout.item_annual_card;
                break;
            case 2:
            case 3:
                layout = R.layout.item_newcomer_coupon;
                break;
            case 21:
            case 22:
                layout = R.layout.item_search_result;
                break;
            default:
                layout = R.layout.item_judgment_tag;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final JSONObject item = getItem(position);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position, item);
            }
        };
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
            case 0:
                // 下单页的接送方式（班车、摆渡车、代泊及其它接送服务）：标题和说明，选中的高亮
                boolean chosen = item.optBoolean("isCheck");
                holder.titleView.setText(item.optString("title") + "  " + item.optString("remark"));
                holder.titleView.setSelected(chosen);
                holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                        chosen ? R.color.color_blue : R.color.color_333333));
                holder.itemView.setOnClickListener(click);
                break;
            case 11:
                boolean picked = item.optBoolean("isCheck");
                holder.titleView.setText(item.optString("title") + "  ¥"
                        + CommonUtil.formatPrice(item.optInt("strike_price") / 100f));
                holder.titleView.setSelected(picked);
                holder.titleView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                        picked ? R.color.color_blue : R.color.color_333333));
                holder.itemView.setOnClickListener(click);
                break;
            case 7:
            case 10:
                holder.text(R.id.tvTitle, item.optString("map_title"));
                holder.text(R.id.tvAddress, item.optString("map_address"));
                ImageLoader2.getInstance().loadImageWithPlaceholder(holder.itemView.getContext(),
                        AppConfig.baseUrl + item.optString("map_pic"), (ImageView) holder.itemView.findViewById(R.id.ivPic),
                        R.drawable.img_baf_logo);
                holder.itemView.setOnClickListener(click);
                break;
            case 28:
                // Money in fen, shown in yuan.
                holder.text(R.id.tvTitle, item.optString("title"));
                holder.text(R.id.tvDesc, item.optString("describe"));
                holder.text(R.id.tvMoney, "¥" + CommonUtil.formatPrice(item.optInt("total_money") / 100f));
                holder.text(R.id.tvTime, item.optInt("is_default") == 1 ? "推荐" : "");
                holder.itemView.setOnClickListener(click);
                break;
            case 29:
                holder.text(R.id.tvTitle, item.optString("title"));
                holder.text(R.id.tvDesc, item.optString("car_number"));
                holder.text(R.id.tvMoney, "¥" + CommonUtil.formatPrice(item.optInt("total_money") / 100f));
                holder.text(R.id.tvTime, item.optString("starttime") + "至" + item.optString("endtime"));
                holder.itemView.setOnClickListener(click);
                break;
            case 30:
                holder.text(R.id.tvTitle, item.optString("title"));
                holder.text(R.id.tvDesc, item.optString("car_number"));
                holder.text(R.id.tvMoney, "¥" + CommonUtil.formatPrice(item.optInt("total_money") / 100f));
                holder.text(R.id.tvTime, item.optBoolean("isCheck") ? "已选择" : "");
                holder.itemView.setSelected(item.optBoolean("isCheck"));
                holder.itemView.setOnClickListener(click);
                break;
            case 4:
                holder.titleView.setText(item.optString("title"));
                holder.itemView.setOnClickListener(click);
                break;
            case 21:
            case 22:
                holder.text(R.id.tvTitle, item.optString("title"));
                holder.text(R.id.tvType, "");
                holder.itemView.setOnClickListener(click);
                break;
            case 2:
            case 3:
                // The pack's state decides the button: the free pack is taken once, the paid one
                // bought once.
                holder.text(R.id.tvMoney, "¥" + CommonUtil.formatPrice(item.optInt("calprice") / 100f));
                holder.text(R.id.tvTitle, item.optString("title"));
                holder.text(R.id.tvDesc, item.optString("info"));
                boolean done = type == 2 ? item.optBoolean("isFree1") : item.optBoolean("isFree2");
                holder.text(R.id.tvState, done ? (type == 2 ? "已领取" : "去使用") : (type == 2 ? "待领取" : "待购买"));
                holder.itemView.setOnClickListener(click);
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.length();
        }
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public Holder(View view) {
            super(view);
            titleView = view.findViewById(R.id.judgment_tag_text);
        }

        public void text(int id, String value) {
            ((TextView) itemView.findViewById(id)).setText(value);
        }
    }
}
