/*
 * Binds a list of photo URLs to a RecyclerView. Each row inflates item_fragment, loads its URL
 * into the row image with a placeholder, and forwards taps to an optional listener by position.
 * The constructor keeps the caller's list itself, so changes to that list show only after the
 * adapter is notified.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import app.util.ImageLoader2;

import java.util.List;

/**
 * The staff's photos of the car, in a grid; a tapped one is reported by its position.
 */
public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.PhotoHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public List<String> images;
    public OnItemClickListener listener;

    public OrderItemAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * The listener can be set or replaced after rows are bound, since each click reads the field
     * when it happens.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, final int position) {
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, images.get(position), holder.image, R.mipmap.image_holder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at binding time; with no listener, taps do
                // nothing.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PhotoHolder(View view) {
            super(view);
            // The row layout must provide an ImageView with id iv_fragment for the holder to find.
            image = view.findViewById(R.id.iv_fragment);
        }
    }
}
