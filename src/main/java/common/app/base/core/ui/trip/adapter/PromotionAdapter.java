/*
 * RecyclerView adapter for the trips-tab offers. Each row inflates promotion_item, loads imgUrl
 * with a placeholder, and shows the title. A tap reports the bound position to the click listener.
 * The offer list is held by reference, so later edits show after a notify call.
 */
package common.app.base.core.ui.trip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import app.util.ImageLoader2;

import common.app.base.core.ui.trip.model.PromotionInfo;

import java.util.ArrayList;

/**
 * The travel offers of the trips tab: picture and title.
 */
public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionHolder> {

    /**
     * Receives only a position; the receiver must look the offer up in the same list.
     */
    public interface OnPromotionClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public ArrayList<PromotionInfo> promotions;
    public OnPromotionClickListener listener;

    public PromotionAdapter(Context context, ArrayList<PromotionInfo> promotions) {
        this.context = context;
        this.promotions = promotions;
    }

    public void setOnItemClickListener(OnPromotionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PromotionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PromotionHolder(LayoutInflater.from(context).inflate(R.layout.promotion_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PromotionHolder holder, final int position) {
        PromotionInfo info = promotions.get(position);
        // Unlike BannerAdapter, imgUrl is used as given, with no base URL prefix.
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, info.imgUrl, holder.image, R.mipmap.image_holder);
        holder.title.setText(info.title);
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so taps before setOnItemClickListener do
                // nothing.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Promotions must be non-null, since its size is read directly.
        return promotions.size();
    }

    public static class PromotionHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public PromotionHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
        }
    }
}
