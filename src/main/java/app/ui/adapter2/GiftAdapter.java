/*
 * Shows PayParams entries as gift rows in a RecyclerView and reports taps to an optional listener.
 * onCreateViewHolder inflates the row, and GiftHolder looks up its views once. onBindViewHolder
 * then fills them for each position, choosing between an image-only row and a full row with title,
 * price, action label and status icon. The items list belongs to the caller and is read on every
 * bind and click, so the adapter must be notified whenever that list changes.
 */
package app.ui.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.config.AppConfig;
import app.vip.model.PayParams;
import app.util.ImageLoader2;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

public class GiftAdapter extends RecyclerView.Adapter {

   public Context context;
   public ArrayList<PayParams> items;
   public GiftActionListener giftListener;
   /**
    * When true, every bound image gets a zero-saturation color filter.
    */
   public boolean showGrayscale;

   public GiftAdapter(Context context, ArrayList<PayParams> data, boolean showGrayscale) {
      this.context = context;
      this.items = data;
      this.showGrayscale = showGrayscale;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   /**
    * Each branch sets the visibility of every view it shows or hides, because a recycled holder
    * may still carry the state of the other row type.
    */
   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

      GiftHolder holder = (GiftHolder)viewHolder;
      holder.valueView.setText(this.items.get(position).productName);

      // Items with a remark show only a remote image
      if (!this.items.get(position).remark.isEmpty()){
         // The image URL is AppConfig.baseUrl plus callbackUrl, and bg_banner is shown until it
         // loads.
         ImageLoader2.getInstance().loadImageWithPlaceholder(this.context, AppConfig.baseUrl + this.items.get(position).callbackUrl,holder.imageView, R.drawable.bg_banner);
         holder.actionView.setVisibility(View.GONE);
         holder.valueView.setVisibility(View.GONE);
         holder.titleView.setVisibility(View.GONE);
         holder.subtitleView.setVisibility(View.GONE);
         holder.statusIcon.setVisibility(View.GONE);
      } else {
         holder.actionView.setVisibility(View.VISIBLE);
         holder.valueView.setVisibility(View.VISIBLE);
         holder.titleView.setVisibility(View.VISIBLE);
         holder.subtitleView.setVisibility(View.VISIBLE);
         holder.titleView.setText(this.items.get(position).orderNo);
         holder.subtitleView.setText(this.items.get(position).price);

         // Which pair of action labels is used depends on whether orderNo contains the given
         // marker text; needCoupon then picks the done or pending label within that pair.
         if (this.items.get(position).orderNo.contains("亲友")) {
            holder.actionView.setText(this.items.get(position).needCoupon ? "已赠予" : "赠予");
         } else {
            holder.actionView.setText(this.items.get(position).needCoupon ? "已领取" : "领取");
         }

         // count is passed here as a drawable resource id, not used as a quantity.
         holder.imageView.setImageResource(this.items.get(position).count);
         // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift between
         // states.
         holder.statusIcon.setVisibility(this.items.get(position).needCoupon ? View.VISIBLE : View.INVISIBLE);
      }

      if (this.showGrayscale) {
         ColorMatrix cm = new ColorMatrix();
         cm.setSaturation(0.0f);
         ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
         holder.imageView.setColorFilter(filter);
      }

      // A new listener is attached on each bind. It reads giftListener at click time, so a
      // listener set after binding still receives taps, and it reports the position captured when
      // the row was bound.
      holder.container.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            if (giftListener != null) {
               giftListener.onGiftAction(position,items.get(position).needCoupon);
            }
         }
      });
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

      View itemView = LayoutInflater.from(this.context).inflate(R.layout.self_gift_item, viewGroup, false);
      return new GiftHolder(itemView);
   }

   public class GiftHolder extends RecyclerView.ViewHolder {
      public RelativeLayout container;
      public TextView titleView;
      public TextView subtitleView;
      public TextView valueView;
      public RoundTextView actionView;
      public ImageView imageView;
      public ImageView statusIcon;

      public GiftHolder(View itemView) {
         super(itemView);
         this.titleView = (TextView)itemView.findViewById(R.id.tv_title);
         this.subtitleView = (TextView)itemView.findViewById(R.id.tv_gift_subtitle);
         this.actionView = (RoundTextView)itemView.findViewById(R.id.tv_gift_action);
         this.imageView = (ImageView)itemView.findViewById(R.id.iv_gift_image);
         this.valueView = (TextView)itemView.findViewById(R.id.tv_value);
         this.statusIcon = (ImageView)itemView.findViewById(R.id.iv_status);
         this.container = (RelativeLayout)itemView.findViewById(R.id.rl_gift_container);
      }
   }

   public void setGiftListener(GiftActionListener listener) {
      this.giftListener = listener;
   }

   public interface GiftActionListener {
      void onGiftAction(int position,boolean needCoupon);
   }
}
