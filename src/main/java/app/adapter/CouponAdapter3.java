/*
 * Binds a list of coupons to rows of one inflated layout, recycling rows through a ViewHolder kept
 * in each row's tag. getView picks exactly one of three blocks (free, price, limit) from the
 * coupon's type string. It then fills the note, tag, name and date range, and sets the background
 * from the adapter-wide type given to the constructor. The coupon list is held by reference, so
 * callers that change it must call notifyDataSetChanged themselves.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import app.R;
import app.model2.CouponResponse;
import app.util.DateUtils;
import app.util.NumericValidator;

public class CouponAdapter3 extends BaseAdapter {
    public List<CouponResponse.Coupon> coupons;
    public Context context;
    /**
     * Adapter-wide mode string: "2" gives every row the yellow background, anything else gives
     * blue. It is compared with equals, so it must not be null.
     */
    public String type;
    /**
     * Holds the row most recently inflated by getView; reusing a recycled row does not update it.
     */
    public View holderView;


    public CouponAdapter3(Context context, List<CouponResponse.Coupon> coupons, String type) {
        this.context = context;
        this.coupons = coupons;
        this.type = type;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so the layout is inflated and
        // its child lookups are cached once in a new holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon4, null);
            holder = new ViewHolder();
            holderView = convertView;
            holder.layoutPrice = (RelativeLayout) convertView.findViewById(R.id.layout_price);
            holder.layoutFree = (RelativeLayout) convertView.findViewById(R.id.layout_free);
            holder.layoutLimit = (RelativeLayout) convertView.findViewById(R.id.layout_limit);
            holder.textAmount = (TextView) convertView.findViewById(R.id.text_amount);
            holder.textValue = (TextView) convertView.findViewById(R.id.text_value);
            holder.textLimit = (TextView) convertView.findViewById(R.id.text_limit);
            holder.textName = (TextView) convertView.findViewById(R.id.text_name);
            holder.textDate = (TextView) convertView.findViewById(R.id.text_date);
            holder.textNote = (TextView) convertView.findViewById(R.id.text_note);
            holder.imageBackground = (ImageView) convertView.findViewById(R.id.image_background);
            holder.textTag = (TextView) convertView.findViewById(R.id.text_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CouponResponse.Coupon coupon = coupons.get(position);

        // All three blocks are hidden first because a recycled row may still show the block chosen
        // for a different coupon.
        holder.layoutPrice.setVisibility(RelativeLayout.GONE);
        holder.layoutFree.setVisibility(RelativeLayout.GONE);
        holder.layoutLimit.setVisibility(RelativeLayout.GONE);

        // The parser stores the literal text "null" when coupon_type is absent. Such coupons use
        // the free block, showing calPrice divided by 100 with integer division ("500" shows 5,
        // "550" also shows 5), plus the fixed note.
        if(coupon.getCouponType().equals("null")) {
            holder.layoutFree.setVisibility(RelativeLayout.VISIBLE);
            int amount = Integer.parseInt(coupon.getCalPrice())/100;
            holder.textValue.setText(String.valueOf(amount));
            holder.textNote.setText("在有效期内使用可抵扣停车费");
        }else {
            // A numeric type of "0" is shown like a missing type. Any other number is printed
            // as-is in the price block, and a non-numeric type is printed in the limit block.
            if(NumericValidator.isNumeric(coupon.getCouponType())) {
                if (coupon.getCouponType().equals("0")) {
                    holder.layoutFree.setVisibility(RelativeLayout.VISIBLE);
                    int amount = Integer.parseInt(coupon.getCalPrice()) / 100;
                    holder.textValue.setText(String.valueOf(amount));
                } else {
                    holder.layoutPrice.setVisibility(RelativeLayout.VISIBLE);
                    holder.textAmount.setText(coupon.getCouponType());
                }
            } else {
                holder.layoutLimit.setVisibility(RelativeLayout.VISIBLE);
                holder.textLimit.setText(coupon.getCouponType());
            }
            // "null" is the parser's default for a missing detail_title, and it falls back to the
            // fixed note.
            if ("null".equals(coupon.getDetailTitle())) {
                holder.textNote.setText("在有效期内使用可抵扣停车费");
            } else {
                holder.textNote.setText(coupon.getDetailTitle());
            }
        }

        // Only type "1" shows the tag; every other row hides it so a recycled row does not keep
        // it.
        if(coupon.getCouponType().equals("1")) {
            holder.textTag.setVisibility(TextView.VISIBLE);
            holder.textTag.setBackgroundResource(R.drawable.icon_coupon_tag);
        } else {
            holder.textTag.setVisibility(TextView.GONE);
        }

        // Appending "000" multiplies the timestamp string by 1000 before formatting, so "123"
        // becomes "123000". The first ten characters of the formatted text are kept and dashes
        // become dots; a formatted text shorter than ten characters makes substring throw.
        String startDate = DateUtils.formatTimestamp(coupon.getStartTime()+"000").substring(0, 10).replace("-", ".");
        String endDate = DateUtils.formatTimestamp(coupon.getEndTime()+"000").substring(0, 10).replace("-", ".");

        holder.textName.setText(coupon.getPrTitle());
        holder.textDate.setText(startDate+"-"+endDate);
        if(type.equals("2")) {
            holder.imageBackground.setImageResource(R.drawable.coupon_yellow);
        } else {
            holder.imageBackground.setImageResource(R.drawable.coupon_blue);
        }

        return convertView;
    }
    /**
     * Cached child views of one row, created once per inflation and reused through the row's tag.
     */
    public class ViewHolder {
        public RelativeLayout layoutPrice;
        public RelativeLayout layoutFree;
        public RelativeLayout layoutLimit;
        public TextView textAmount;
        public TextView textValue;
        public TextView textLimit;
        public TextView textName;
        public TextView textDate;
        public TextView textNote;
        public ImageView imageBackground;
        public TextView textTag;
    }

}
