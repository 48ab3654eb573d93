/*
 * RecyclerView adapter for the featured page's special-service grid. Each item_icon_grid cell
 * shows an Item's title and its icon, whose relative iconPath is appended to AppConfig.baseUrl.
 * Taps are forwarded as a position to the optional OnItemClickListener. The caller owns the list
 * and maps the position back into it.
 */
package app.client.common.core.feature.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.client.common.core.feature.home.model.HomeData;

import app.config.AppConfig;
import app.util.ImageLoader2;

import java.util.List;

/**
 * The special services of the featured page: an icon and a name each.
 */
public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.SpecialHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public List<HomeData.Item> list;
    public OnItemClickListener listener;

    public SpecialAdapter(Context context, List<HomeData.Item> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SpecialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpecialHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(SpecialHolder holder, final int position) {
        HomeData.Item item = list.get(position);
        holder.name.setText(item.title);
        // Plain concatenation: iconPath must be relative to baseUrl, with whatever slash the two
        // together need.
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, AppConfig.baseUrl + item.iconPath, holder.icon, R.mipmap.image_holder);
        // The click reports the position this cell was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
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

    public static class SpecialHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public SpecialHolder(View view) {
            super(view);
            // The views are found once per holder, not on every bind.
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
