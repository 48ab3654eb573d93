/*
 * Shows photo items in a RecyclerView; each row has a title and an image fetched from the
 * configured server base URL, and row taps are forwarded to an optional ValueCallback.
 * onCreateViewHolder inflates the row and ImageHolder looks up its views once. onBindViewHolder
 * then fills those views for a position and installs the click handler.
 */
package app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.baf.com.quavirio.R;
import app.parking.data.ParkMapData;
import app.util.ImageLoader2;
import app.util.ValueCallback;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<ParkMapData.PhotoItem> items;
    /**
     * Set by the caller after construction; while it is null, taps are ignored.
     */
    public ValueCallback listener;

    public ImageListAdapter(Context context, ArrayList<ParkMapData.PhotoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageHolder h = (ImageHolder) holder;

        h.titleView.setText(items.get(position).title);
        // picUrl is treated as a path relative to AppConfig.baseUrl, and the square placeholder
        // shows until the image loads.
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, AppConfig.baseUrl + items.get(position).picUrl, h.imageView, R.mipmap.image_placeholder_square);
        // Rebuilt on each bind so the callback receives the position and item currently shown in
        // this recycled row.
        h.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onValue(position, items.get(position));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.list_image, parent, false);
        return new ImageHolder(contentView);
    }

    /**
     * The constructor parameter is the whole row view despite its name; all three child views are
     * looked up from it.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView imageView;
        public RelativeLayout itemLayout;

        public ImageHolder(View imageView) {
            super(imageView);

            this.imageView = (ImageView) imageView.findViewById(R.id.img_image);
            this.titleView = (TextView) imageView.findViewById(R.id.txt_image_title);
            this.itemLayout = (RelativeLayout) imageView.findViewById(R.id.layout_item);
        }
    }
}
