/*
 * Renders disabled coupons as rows, reusing inflated rows through a holder stored in each row's
 * tag. The badge choice follows couponType: the literal "null" and "0" show calprice divided by
 * 100, other numeric types show the type text, and non-numeric types show it in the time badge.
 * The adapter keeps no state between binds and has no expandable detail. calprice is parsed with
 * Integer.parseInt, so it must be a whole number: "1290" shows 12, while "1290.5" throws
 * NumberFormatException.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.model2.CouponResponse2;
import app.util.DateUtils;
import app.util.NumericValidator;

import java.util.HashMap;
import java.util.List;

public class DiscountAdapter extends BaseAdapter {

    public Context context;
    public List<CouponResponse2.CouponData.DisabledCoupon> items;

    public DiscountAdapter(Context context, List<CouponResponse2.CouponData.DisabledCoupon> items) {
        new HashMap<>();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder rowHolder = null;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_layout13, null);
            rowHolder = new RowHolder();
            rowHolder.layoutCoupon =(RelativeLayout)convertView.findViewById(R.id.layout_coupon);
            rowHolder.layoutDiscount =(RelativeLayout)convertView.findViewById(R.id.layout_discount);
            rowHolder.layoutTime =(RelativeLayout)convertView.findViewById(R.id.layout_expired);
            rowHolder.couponText  = (TextView) convertView.findViewById(R.id.title);
            rowHolder.discountText = (TextView) convertView.findViewById(R.id.count1);
            rowHolder.timeText = (TextView) convertView.findViewById(R.id.expired_count1);
            rowHolder.titleText = (TextView) convertView.findViewById(R.id.name);
            rowHolder.dateText = (TextView) convertView.findViewById(R.id.date);
            rowHolder.tipText= (TextView) convertView.findViewById(R.id.text);
            rowHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            rowHolder.tagText = (TextView)convertView.findViewById(R.id.tag);
            convertView.setTag(rowHolder);
        }
        else
        {
            rowHolder = (RowHolder)convertView.getTag();
        }
        CouponResponse2.CouponData.DisabledCoupon couponInfo = this.items.get(position);
        // All three badges are reset before one is chosen, so a recycled row drops the badge it
        // showed before.
        rowHolder.layoutCoupon.setVisibility(View.GONE);
        rowHolder.layoutDiscount.setVisibility(View.GONE);
        rowHolder.layoutTime.setVisibility(View.GONE);
        // Literal "null" type: the amount badge is shown and the tip is always the default text.
        if(couponInfo.getCouponType().equals("null")){
            rowHolder.layoutDiscount.setVisibility(View.VISIBLE);
            // Integer division truncates: "1299" becomes 12, and "99" becomes 0.
            int aa = Integer.parseInt(couponInfo.getCalprice())/100;
            rowHolder.discountText.setText(String.valueOf(aa));
            rowHolder.tipText.setText("在有效期内使用可抵扣停车费");
        }else {
            if (NumericValidator.isNumeric(couponInfo.getCouponType())) {
                // Type "0" shows the amount badge like the untyped case, but its tip comes from
                // detailTitle below.
                if(couponInfo.getCouponType().equals("0")){
                    rowHolder.layoutDiscount.setVisibility(View.VISIBLE);
                    int aa = Integer.parseInt(couponInfo.getCalprice())/100;
                    rowHolder.discountText.setText(String.valueOf(aa));
                }else{
                    // Another numeric type, for example "3", is shown as the text "3".
                    rowHolder.layoutCoupon.setVisibility(View.VISIBLE);
                    rowHolder.couponText.setText(couponInfo.getCouponType());
                }

            }
            else {
                // A non-numeric type is shown word for word in the time badge.
                rowHolder.layoutTime.setVisibility(View.VISIBLE);
                rowHolder.timeText.setText(couponInfo.getCouponType());
            }
            // For every typed coupon the tip comes from detailTitle; the literal "null" of an absent
            // detail_title gets the default text.
            rowHolder.tipText.setText(couponInfo.getDetailTitle().equals("null") ? "在有效期内使用可抵扣停车费" : couponInfo.getDetailTitle());
        }
        // The tag's background is set every time the tag is shown; when userType is anything other
        // than "1" the tag is hidden.
        if(couponInfo.getUserType().equals("1")){
            rowHolder.tagText.setVisibility(View.VISIBLE);
            rowHolder.tagText.setBackgroundResource(R.drawable.coupon_tag_new2);
        }else{
            rowHolder.tagText.setVisibility(View.GONE);
        }
        // Timestamps are in seconds; append "000" for milliseconds
        String begintime = DateUtils.formatTimestamp(couponInfo.getStarttime()+"000");
        // Takes the first ten characters of the formatted time and swaps dashes for dots; a
        // formatted string shorter than ten characters throws.
        String starttime = begintime.substring(0,10).replace("-",".");
        String endtime = DateUtils.formatTimestamp(couponInfo.getEndtime()+"000");
        endtime=endtime.substring(0,10).replace("-",".");
        rowHolder.titleText.setText(couponInfo.getPrtitle());
        rowHolder.dateText.setText(starttime+"-"+endtime);

        return convertView;
    }

    /**
     * Caches the views of row_layout13 so that recycled rows skip findViewById.
     */
    public class RowHolder {
        public RelativeLayout layoutCoupon;
        public RelativeLayout layoutDiscount;
        public RelativeLayout layoutTime;
        public TextView couponText;
        public TextView discountText;
        public TextView timeText;
        public TextView titleText;
        public TextView dateText;
        public TextView tipText;
        public TextView tagText;
        public CheckBox checkBox;
    }
}
