/*
 * Shows JingCaiData.Item rows in a RecyclerView, with a picture, a title and a description in each
 * row. The adapter keeps the caller's list, so getItemCount and each bind follow that list. Taps
 * pass their position to an optional listener. JingCaiItemListener resolves that position against
 * the fragment's jingCaiData.list, so the adapter must be given that same list for the positions
 * to match.
 */
package shared.app.core.base.module.vip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import app.config.AppConfig;
import app.util.ImageLoader2;

import java.util.List;

import shared.app.core.base.module.vip.model.JingCaiData;

/**
 * The members' special activities in a row: picture, title and description.
 */
public class JingCaiAdapter extends RecyclerView.Adapter<JingCaiAdapter.JingCaiHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public List<JingCaiData.Item> list;
    public OnItemClickListener listener;

    public JingCaiAdapter(Context context, List<JingCaiData.Item> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public JingCaiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JingCaiHolder(LayoutInflater.from(context).inflate(R.layout.promotion_item, parent, false));
    }

    @Override
    public void onBindViewHolder(JingCaiHolder holder, final int position) {
        JingCaiData.Item item = list.get(position);
        // pic is a relative path joined to AppConfig.baseUrl by plain concatenation; an item with
        // an empty pic yields just the base address. image_holder is passed as the placeholder.
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, AppConfig.baseUrl + item.pic, holder.image, R.mipmap.image_holder);
        holder.title.setText(item.title);
        holder.description.setText(item.describe);
        // The position is captured when the row is bound; a null listener makes the tap a no-op.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class JingCaiHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, description;

        public JingCaiHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
        }
    }
}
