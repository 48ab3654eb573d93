/*
 * Renders used or expired coupons using the same badge rules as the disabled-coupon list: the
 * literal "null" and "0" show calPrice divided by 100 as an integer, other numeric types show the
 * type text, and non-numeric types show it in the time badge. The type given to the constructor
 * selects the status icon for every row: "2" gives used_coupon, and any other value gives
 * expired_coupon. Rows are reused through a holder kept in each row's tag.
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

import app.R;
import app.model2.CouponResponse;
import app.util.DateUtils;
import app.util.NumericValidator;

import java.util.List;

public class StatusAdapter extends BaseAdapter {

    public Context context;
    public List<CouponResponse.Coupon> items;
    /**
     * Must not be null, because getView calls equals on it for every row.
     */
    public String type;
    /**
     * Holds the most recently inflated row and is replaced each time a new row is inflated.
     */
    public View convertView;

    public StatusAdapter(Context context, List<CouponResponse.Coupon> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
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
        ItemHolder itemHolder = null;
        if(convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_layout34, null);
            itemHolder = new ItemHolder();
            this.convertView=convertView;
            itemHolder.layoutCoupon =(RelativeLayout)convertView.findViewById(R.id.layout_coupon);
            itemHolder.layoutDiscount =(RelativeLayout)convertView.findViewById(R.id.layout_discount);
            itemHolder.layoutTime =(RelativeLayout)convertView.findViewById(R.id.layout_expired);
            itemHolder.couponText  = (TextView) convertView.findViewById(R.id.title);
            itemHolder.discountText = (TextView) convertView.findViewById(R.id.count1);
            itemHolder.timeText = (TextView) convertView.findViewById(R.id.expired_count1);
            itemHolder.titleText = (TextView) convertView.findViewById(R.id.name);
            itemHolder.dateText = (TextView) convertView.findViewById(R.id.date);
            itemHolder.tipText= (TextView) convertView.findViewById(R.id.text);
            itemHolder.statusIcon = (ImageView) convertView.findViewById(R.id.status);
            itemHolder.tagText = (TextView)convertView.findViewById(R.id.tag);
            convertView.setTag(itemHolder);
        }
        else
        {
            itemHolder = (ItemHolder)convertView.getTag();
        }
        CouponResponse.Coupon couponInfo = this.items.get(position);
        itemHolder.layoutCoupon.setVisibility(View.GONE);
        itemHolder.layoutDiscount.setVisibility(View.GONE);
        itemHolder.layoutTime.setVisibility(View.GONE);
        if(couponInfo.getCouponType().equals("null")){
            itemHolder.layoutDiscount.setVisibility(View.VISIBLE);
            // calPrice must parse as an int: "2500" shows 25, and a decimal value throws
            // NumberFormatException.
            int aa = Integer.parseInt(couponInfo.getCalPrice())/100;
            itemHolder.discountText.setText(String.valueOf(aa));
            itemHolder.tipText.setText("在有效期内使用可抵扣停车费");
        }else {
            if (NumericValidator.isNumeric(couponInfo.getCouponType())) {
                if(couponInfo.getCouponType().equals("0")){
                    itemHolder.layoutDiscount.setVisibility(View.VISIBLE);
                    int aa = Integer.parseInt(couponInfo.getCalPrice())/100;
                    itemHolder.discountText.setText(String.valueOf(aa));
                }else{
                    itemHolder.layoutCoupon.setVisibility(View.VISIBLE);
                    itemHolder.couponText.setText(couponInfo.getCouponType());
                }

            }
            else {
                itemHolder.layoutTime.setVisibility(View.VISIBLE);
                itemHolder.timeText.setText(couponInfo.getCouponType());
            }
            // For every typed coupon, the tip comes from detailTitle; only the literal "null"
            // falls back to the default text.
            itemHolder.tipText.setText(couponInfo.getDetailTitle().equals("null") ? "在有效期内使用可抵扣停车费" : couponInfo.getDetailTitle());
        }
        // The tag here depends on couponType being "1", which is also the numeric case that puts
        // the text "1" in the coupon badge.
        if(couponInfo.getCouponType().equals("1")){
            itemHolder.tagText.setVisibility(View.VISIBLE);
            itemHolder.tagText.setBackgroundResource(R.drawable.coupon_tag_new2);
        }else{
            itemHolder.tagText.setVisibility(View.GONE);
        }
        // Timestamps are in seconds; append "000" for milliseconds
        String begintime = DateUtils.formatTimestamp(couponInfo.getStartTime()+"000");
        // Keeps the first ten characters of the formatted time with dashes changed to dots;
        // shorter output throws.
        String starttime = begintime.substring(0,10).replace("-",".");
        String endtime = DateUtils.formatTimestamp(couponInfo.getEndTime()+"000");
        endtime=endtime.substring(0,10).replace("-",".");
        itemHolder.titleText.setText(couponInfo.getPrTitle());
        itemHolder.dateText.setText(starttime+"-"+endtime);

        // Chosen per adapter, not per coupon, so one adapter's list shows only one kind of status
        // icon.
        if(type.equals("2"))
            itemHolder.statusIcon.setImageResource(R.drawable.used_coupon);
        else
            itemHolder.statusIcon.setImageResource(R.drawable.expired_coupon);

        return convertView;
    }

    public class ItemHolder {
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
        public ImageView statusIcon;
    }
}
