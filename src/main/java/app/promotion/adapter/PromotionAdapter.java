/*
 * Shows promotion entries, each a raw JSONObject, as rows with an image, a title and a
 * description. onCreateViewHolder inflates the row and PromotionHolder finds its views.
 * onBindViewHolder fills the views and attaches click handlers that open PromotionActivity with
 * the entry's detail_url as address and its title. Keys missing from an entry bind as empty text,
 * because optString returns "" for them.
 */
package app.promotion.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.weiget.MLImageView;

import app.util.ImageLoader2;

import java.util.ArrayList;

import org.json.JSONObject;

public class PromotionAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference from the constructor. It must not be null, because getItemCount calls size
     * on it.
     */
    public ArrayList<JSONObject> items;

    public PromotionAdapter(ArrayList<JSONObject> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // New listeners are set on every bind and replace the earlier ones, so a reused holder
        // never opens the entry it showed before.
        final PromotionAdapter.PromotionHolder promotionHolder = (PromotionAdapter.PromotionHolder) holder;
        ImageLoader2.getInstance().loadImageWithPlaceholder(promotionHolder.context, items.get(position).optString("img_url"),
                promotionHolder.image, R.mipmap.image_holder);
        promotionHolder.title.setText(items.get(position).optString("title"));
        promotionHolder.description.setText(items.get(position).optString("describe"));
        // Both the container and the image open the promotion page
        promotionHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Intent intent = new Intent(promotionHolder.context, PromotionActivity.class);
                // The handler reads items at the position captured in this bind, not at the
                // holder's current position. An entry that moves without a rebind therefore opens
                // whichever entry is now at the old index.
                intent.putExtra("address", items.get(position).optString("detail_url"));
                intent.putExtra("title", items.get(position).optString("title"));
                promotionHolder.context.startActivity(intent);

            }
        });

        promotionHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Intent intent = new Intent(promotionHolder.context, PromotionActivity.class);
                intent.putExtra("address", items.get(position).optString("detail_url"));
                intent.putExtra("title", items.get(position).optString("title"));
                promotionHolder.context.startActivity(intent);

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promotion_item, parent, false);
        return new PromotionAdapter.PromotionHolder(view);
    }

    public class PromotionHolder extends RecyclerView.ViewHolder {
        public MLImageView image;
        public Context context;
        public TextView title;
        public TextView description;
        public LinearLayout container;

        public PromotionHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            // The row's context is used both to load the image and to start PromotionActivity.
            context = view.getContext();
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            container = view.findViewById(R.id.container);
        }
    }

}
