/*
 * Binds StationItem entries to cells inflated from promotion_item: a picture, the title, and the
 * English title shown in the view with id description. A station with an image has it fetched from
 * AppConfig.baseUrl plus its path. A station without one gets the placeholder, after any pending
 * load into that reused view is cleared. Taps report the bound position to the listener read at
 * tap time.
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

import com.bumptech.glide.Glide;

import common.app.shared.core.page.home.model.StationItem;

import java.util.ArrayList;

/**
 * The city's recommended stations in a row: picture, name and English name.
 */
public class HotLotAdapter extends RecyclerView.Adapter<HotLotAdapter.LotHolder> {

    public interface OnHotLotClickListener {
        void onStationClick(int position);
    }

    public Context context;
    public ArrayList<StationItem> stations;
    public OnHotLotClickListener listener;

    public HotLotAdapter(Context context, ArrayList<StationItem> stations) {
        this.context = context;
        this.stations = stations;
    }

    public void setOnHotLotClickListener(OnHotLotClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LotHolder(LayoutInflater.from(context).inflate(R.layout.promotion_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LotHolder holder, final int position) {
        StationItem station = stations.get(position);
        // StationItem.parse uses optString, which yields "" for a missing key, so isEmpty is the
        // only test needed for a missing picture.
        if (!station.image.isEmpty()) {
            ImageLoader2.getInstance().loadImageWithPlaceholder(context, AppConfig.baseUrl + station.image, holder.image, R.mipmap.image_holder);
        } else {
            // Cancels a load still running for the station this row showed before.
            Glide.with(context).clear(holder.image);
            // Without both steps a recycled row would keep the previous station's picture.
            holder.image.setImageResource(R.mipmap.image_holder);
        }
        holder.title.setText(station.title);
        holder.englishTitle.setText(station.englishTitle);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStationClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    /**
     * Looked up once per inflated cell and reused across every later bind of that cell.
     */
    public static class LotHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, englishTitle;

        public LotHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            // englishTitle is bound to the view with id description, not to one named after it.
            englishTitle = view.findViewById(R.id.description);
        }
    }
}
