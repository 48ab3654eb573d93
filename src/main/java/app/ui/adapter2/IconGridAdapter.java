/*
 * Renders SelectOption entries as a grid of icons with labels and a selection badge, and forwards
 * taps to an optional listener. Binding only copies data into views. The click handler is
 * installed once per holder in IconHolder, so it looks up the position at tap time instead of
 * capturing it.
 */
package app.ui.adapter2;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.vip.model.SelectOption;

import java.util.ArrayList;

public class IconGridAdapter extends RecyclerView.Adapter {

   public Context context;
   /**
    * Read on every bind; the caller owns this list and must notify the adapter after changing it.
    */
   public ArrayList<SelectOption> items;
   public IconSelectListener selectListener;


   public IconGridAdapter(Context context, ArrayList<SelectOption> data) {
      this.context = context;
      this.items = data;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

      IconHolder holder = (IconHolder)viewHolder;
      SelectOption data = this.items.get(position);
      // index is used as the drawable resource id for the icon.
      holder.iconView.setImageResource(data.index);
      holder.labelView.setText(data.label);
      // GONE removes the badge from layout when the option is not selected, and both cases are set
      // so a recycled holder does not keep a stale badge.
      holder.badgeView.setVisibility(data.selected ? View.VISIBLE : View.GONE);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

      View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_icon_grid, viewGroup, false);
      return new IconHolder(itemView);
   }

   public class IconHolder extends RecyclerView.ViewHolder {
      public RelativeLayout container;
      public ImageView iconView;
      public ImageView badgeView;
      public TextView labelView;


      public IconHolder(View itemView) {
         super(itemView);
         this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
         this.badgeView = (ImageView) itemView.findViewById(R.id.iv_selected);
         this.labelView = (TextView) itemView.findViewById(R.id.tv_name);
         this.container = (RelativeLayout) itemView.findViewById(R.id.rl_icon_container);
         // selectListener is read when the tap happens, so setSelectListener may be called after
         // holders already exist.
         this.container.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  if (selectListener != null) {
                     // Reports this holder's position
                     selectListener.onIconSelected(getAdapterPosition());
                  }
               }
            });
      }
   }

   public void setSelectListener(IconSelectListener listener) {
      this.selectListener = listener;
   }

   public interface IconSelectListener {
      void onIconSelected(int position);
   }
}
