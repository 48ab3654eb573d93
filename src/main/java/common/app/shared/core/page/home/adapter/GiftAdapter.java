/*
 * Binds a list of HomeData.MenuItem to grid cells inflated from item_icon_grid, each showing the
 * item's title and an icon fetched from the server. The adapter keeps the list that was passed in,
 * not a copy, so changes to it show once the adapter is notified. Taps report only the position,
 * and the listener is read at tap time.
 */
package common.app.shared.core.page.home.adapter;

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

import common.app.shared.core.page.home.model.HomeData;

import java.util.List;

/**
 * The home tab's menu: an icon and a name each.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftHolder> {

    public interface OnGiftClickListener {
        void onGiftClick(int position);
    }

    public Context context;
    public List<HomeData.MenuItem> items;
    public OnGiftClickListener listener;

    public GiftAdapter(Context context, List<HomeData.MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(context).inflate(R.layout.item_icon_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, final int position) {
        HomeData.MenuItem item = items.get(position);
        holder.name.setText(item.title);
        // item.icon is appended to AppConfig.baseUrl with nothing between them, so the icon path
        // must fit directly onto the base address.
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, AppConfig.baseUrl + item.icon, holder.icon, R.mipmap.image_holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This is the position the row had when it was bound; if the list changes
                    // without a rebind, the row reports its old index.
                    listener.onGiftClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GiftHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public GiftHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
