/*
 * Shows service items as image tiles with a title below each. The image URL is AppConfig.baseUrl
 * followed directly by the item's pic path, loaded through ImageLoader2 with map_default_park as
 * the placeholder. The Context given to the constructor is used both to inflate rows and to load
 * images. A tap on a tile reports its position and item to the ValueCallback set by
 * setItemClickListener.
 */
package app.park.adapter;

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
import app.model2.MapResponse;
import app.util.ImageLoader2;
import app.util.ValueCallback;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<MapResponse.ServiceItem> images;
    public ValueCallback listener;

    public ImageAdapter(Context context, ArrayList<MapResponse.ServiceItem> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        imageHolder.title.setText(images.get(position).title);
        // Plain concatenation with no separator added: a pic of "x/y.png" gives baseUrl +
        // "x/y.png", so pic must already fit onto the end of baseUrl.
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, AppConfig.baseUrl + images.get(position).pic, imageHolder.image, R.drawable.map_default_park);
        imageHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position and item are those captured at bind time for this row.
                    listener.onValue(position, images.get(position));
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's; attachToRoot is false
        // so RecyclerView adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ImageHolder(view);
    }

    /**
     * Holds the image, title and clickable container for one tile, looked up once when the row is
     * inflated.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public RelativeLayout container;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            container = itemView.findViewById(R.id.container);
        }
    }

    public void setItemClickListener(ValueCallback listener) {
        this.listener = listener;
    }
}
