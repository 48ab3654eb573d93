/*
 * Lists ItemList entries as rows with a remote image, title, description and button text, and
 * hands the tapped entry to an optional listener. onCreateViewHolder inflates item_image_list, and
 * ImageHolder finds its views. onBindViewHolder fills those views and attaches a click handler
 * that resolves the item at tap time.
 */
package app.ui.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.RoundRectImageView;

import app.config.AppConfig;
import app.vip.model.ItemList;
import app.util.ImageLoader2;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter {

   public Context context;
   public ArrayList<ItemList> items;
   public ItemClickListener itemClickListener;

   public ImageListAdapter(Context context, ArrayList<ItemList> data) {
      this.context = context;
      this.items = data;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

      ImageHolder holder = (ImageHolder)viewHolder;
      holder.titleView.setText(this.items.get(position).title);
      holder.subtitleView.setText(this.items.get(position).description);
      holder.actionView.setText(this.items.get(position).buttonText);
      // The image URL is AppConfig.baseUrl followed by picture, with bg_placeholder shown while it
      // loads.
      ImageLoader2.getInstance().loadImageWithPlaceholder(this.context, AppConfig.baseUrl + this.items.get(position).picture,holder.image, R.drawable.bg_placeholder);

      // A fresh handler is set on every bind, replacing the one left from the holder's previous
      // item.
      holder.container.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (itemClickListener != null) {
               // The current adapter position is used instead of the bound position argument, so
               // the right item is reported even if rows have moved since binding.
               int current = holder.getAdapterPosition();
               // NO_POSITION means the holder no longer maps to an item, for example after a
               // removal before the next layout, so the tap is ignored rather than indexing the
               // list with -1.
               if (current != RecyclerView.NO_POSITION) {
                  itemClickListener.onItemClick(items.get(current));
               }
            }
         }
      });
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

      View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_image_list, viewGroup, false);
      return new ImageHolder(itemView);
   }

   public class ImageHolder extends RecyclerView.ViewHolder {
      public RelativeLayout container;
      public RoundRectImageView image;
      public TextView titleView;
      public TextView subtitleView;
      public RoundTextView actionView;


      public ImageHolder(View itemView) {
         super(itemView);
         this.image = (RoundRectImageView) itemView.findViewById(R.id.iv_image);
         this.titleView = (TextView) itemView.findViewById(R.id.tv_name);
         this.subtitleView = (TextView) itemView.findViewById(R.id.tv_summary);
         this.actionView = (RoundTextView) itemView.findViewById(R.id.tv_action);
         this.container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
      }
   }

   public void setItemClickListener(ItemClickListener listener) {
      this.itemClickListener = listener;
   }

   /**
    * Receives the ItemList object itself, not its index.
    */
   public interface ItemClickListener {
      void onItemClick(ItemList data);
   }
}
