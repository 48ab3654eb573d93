package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.baf.com.quavirio.R;
import app.net.ApiCallback;
import app.util.CommonUtil;
import app.util.ImageLoader2;

import o5.ItemSelectListener;

import org.json.JSONObject;

import photo.ProofPhoto;

/**
 * A list over an order's items; type picks what a row shows: 1 a handover photo (tapped to look at
 * it), 2 an extra service of the order with its price, ticked while isCheck (tapped to change).
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.Holder> {

    /** Told which photo was tapped. */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public List items;
    public int type;
    public ItemClickListener itemClickListener;
    public ApiCallback itemSelectListener;
    public ItemSelectListener apiListener;

    public OrderListAdapter(int type) {
        this.type = type;
    }

    public OrderListAdapter(Context context, List items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = type == 1 ? R.layout.item_proof_photo : R.layout.item_order_service;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (type == 1) {
            ProofPhoto photo = (ProofPhoto) items.get(position);
            ImageLoader2.getInstance().loadImageWithPlaceholder(holder.itemView.getContext(), photo.url(),
                    (ImageView) holder.itemView.findViewById(R.id.ivPhoto), R.drawable.img_baf_logo);
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            });
            return;
        }
        final JSONObject item = (JSONObject) items.get(position);
        // Prices in fen; a remark (e.g. the fuel grade) follows the title.
        String remark = item.optString("remark");
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(item.optString("title")
                + (remark.isEmpty() ? "" : "（" + remark + "）"));
        ((TextView) holder.itemView.findViewById(R.id.tvPrice)).setText("¥" + CommonUtil.formatPrice(item.optInt("strike_price") / 100f));
        holder.itemView.findViewById(R.id.ivCheck).setSelected(item.optBoolean("isCheck"));
        ((TextView) holder.itemView.findViewById(R.id.ivCheck)).setText(item.optBoolean("isCheck") ? "已选" : "未选");
        holder.itemView.setOnClickListener(v -> {
            if (apiListener != null) {
                apiListener.onItemClick(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
