/*
 * Shows CouponInfo entries as voucher rows with a name, a receipt time, either the code or an
 * account notice, and an expiry line. The status decides whether a copy button is shown. Tapping
 * that button puts the coupon code on the clipboard and confirms with a toast.
 */
package app.ui.adapter2;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.vip.model.CouponInfo;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.ToastUtil;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

public class VoucherAdapter extends RecyclerView.Adapter {

   public Context context;
   public ArrayList<CouponInfo> items;

   public VoucherAdapter(Context cxt, ArrayList<CouponInfo> data) {
      this.context = cxt;
      this.items = data;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

      VoucherHolder holder = (VoucherHolder)viewHolder;
      holder.titleView.setText(this.items.get(position).couponName);
      holder.timeView.setText("领取时间：" + this.items.get(position).createTime);
      // Status "1" or "3": no code to copy
      if (this.items.get(position).status.equals("1") || this.items.get(position).status.equals("3")) {
         // These statuses show a fixed notice in place of the code and hide the copy button.
         holder.contentView.setText("已放至优惠券账户");
         holder.copyButton.setVisibility(View.GONE);
      } else {
         holder.contentView.setText(this.items.get(position).couponCode);
         // The button is made visible again here because a recycled holder may have had it hidden.
         holder.copyButton.setVisibility(View.VISIBLE);
      }

      // Appending "000" to the endTime string multiplies its number by 1000, so "123" becomes
      // "123000", before DateUtils formats it with a year-month-day pattern.
      holder.validityView.setText("有效期至" + DateUtils.formatTimestampWithPattern(this.items.get(position).endTime + "000","yyyy年MM月dd日"));
      // The handler captures the position given at bind time and reads couponCode on tap. It is
      // attached even when the button is GONE, where it receives no clicks.
      holder.copyButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            CommonUtil.copyToClipboard(context, items.get(position).couponCode);
            ToastUtil.showText(context,"复制到粘贴板：" + items.get(position).couponCode);
         }
      });
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

      View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_my_voucher, viewGroup, false);
      return new VoucherHolder(itemView);
   }

   public class VoucherHolder extends RecyclerView.ViewHolder {
      public TextView titleView;
      public TextView validityView;
      public TextView timeView;
      public TextView contentView;
      public RoundTextView copyButton;

      public VoucherHolder(View itemView) {
         super(itemView);
         this.titleView = (TextView)itemView.findViewById(R.id.tv_title);
         this.timeView = (TextView)itemView.findViewById(R.id.tv_time);
         this.contentView = (TextView)itemView.findViewById(R.id.tv_content);
         this.copyButton = (RoundTextView) itemView.findViewById(R.id.tv_copy);
         this.validityView = (TextView)itemView.findViewById(R.id.tv_validity);
      }
   }
}
