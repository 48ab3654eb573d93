/*
 * Binds menu items to RecyclerView rows, each with a title, an icon and a divider. A click on a
 * row's layout reports that row's adapter position to the listener set through
 * setOnItemClickListener. The adapter keeps the caller's list reference, and icons come either
 * from a bundled drawable or from littleImage appended to AppConfig.baseUrl.
 */
package ui.parking.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.config.AppConfig;
import app.home.model.HomeData;
import app.util.ImageLoader2;

import java.util.ArrayList;

public class ParkingInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<HomeData.MenuItem> items;

    public ParkingInfoAdapter(Context context, ArrayList<HomeData.MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each bind sets the icon and the divider explicitly because holders are reused. An invisible
     * divider still takes up its space, and with four items the dividers at positions 2 and 3 are
     * hidden.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((ItemViewHolder)viewHolder).titleText.setText(items.get(position).title);
        // The item with this fixed title always gets icon_vip_pic3, whatever its littleImage
        // holds.
        if (items.get(position).title.equals("车场介绍")){
            ((ItemViewHolder) viewHolder).iconView.setImageResource(R.drawable.icon_vip_pic3);
            ((ItemViewHolder) viewHolder).iconView.setVisibility(View.VISIBLE);
        }else {
            // An empty littleImage falls back to the same bundled icon, and any other value is
            // loaded as a path appended to the base URL.
            if (items.get(position).littleImage.isEmpty()) {
                ((ItemViewHolder) viewHolder).iconView.setVisibility(View.VISIBLE);
                ((ItemViewHolder) viewHolder).iconView.setImageResource(R.drawable.icon_vip_pic3);
            } else {
                ImageLoader2.getInstance().loadImage(context, AppConfig.baseUrl + items.get(position).littleImage, ((ItemViewHolder) viewHolder).iconView);
                ((ItemViewHolder) viewHolder).iconView.setVisibility(View.VISIBLE);
            }
        }

        // No divider after the 3rd and 6th items or after the last one
        if (position == 2 || position == 5 || (items.size() - 1) == position) {
            ((ItemViewHolder) viewHolder).divider.setVisibility(View.INVISIBLE);
        } else {

            ((ItemViewHolder) viewHolder).divider.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_parking_info_menu, viewGroup, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public RelativeLayout itemLayout;
        public ImageView iconView;
        public View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_parking_info_title);
            itemLayout = itemView.findViewById(R.id.rl_parking_info_menu_item);
            iconView = itemView.findViewById(R.id.iv_parking_info_menu_icon);
            divider = itemView.findViewById(R.id.v_parking_info_menu_divider);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        // The position is read when the click happens, so it reflects moves since
                        // binding, and clicks are ignored while no listener is set.
                        itemListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * This stays null until setOnItemClickListener is called; holders read it at click time, so
     * setting it after rows exist still works.
     */
    public OnItemClickListener itemListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }


}
