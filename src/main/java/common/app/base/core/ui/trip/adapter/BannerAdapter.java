/*
 * RecyclerView adapter showing one picture per trips-tab card. onBindViewHolder loads
 * AppConfig.baseUrl plus the card's pic, with a placeholder while loading, and uses the title as
 * the content description. A tap reports the bound position to the click listener. The list is
 * held by reference, so changes to it show after a notify call.
 */
package common.app.base.core.ui.trip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import app.config.AppConfig;
import app.util.ImageLoader2;

import java.util.ArrayList;

/**
 * The cards of the trips tab, one picture each.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {

    /**
     * Implemented by BannerClickListener, which maps the position back to a card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public ArrayList<BannerInfo> banners;
    public OnItemClickListener listener;

    public BannerAdapter(Context context, ArrayList<BannerInfo> banners) {
        this.context = context;
        this.banners = banners;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, final int position) {
        // Pic is a server path joined directly onto baseUrl with no separator added.
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, AppConfig.baseUrl + banners.get(position).pic,
                holder.image, R.mipmap.image_holder);
        holder.image.setContentDescription(banners.get(position).title);
        // The listener is read at click time, so it may be set after binding; a null listener
        // ignores taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one at the last bind, so after items move the list must
                    // be rebound before positions are right again.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public BannerHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_fragment);
        }
    }
}
