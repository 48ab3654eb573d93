/*
 * Renders the list of usable coupons as rows and reuses inflated rows through a holder kept in
 * each row's tag. getView picks one of three badges from couponType. The literal "null" and "0"
 * show calprice divided by 100, any other numeric type shows the type text, and a non-numeric type
 * shows it in the third badge. The checked list is shared per-row state: it starts all false, is
 * flipped by the arrow click, and is read on every bind to show or hide the detail section.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.model2.CouponResponse2;
import app.util.DateUtils;
import app.util.NumericValidator;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    public Context context;
    /**
     * Its size is read only once, in the constructor, to build checked, so getView expects items
     * to keep that length unless checked is grown to match.
     */
    public List<CouponResponse2.CouponData.Coupon> items;
    // Per-row expanded state of the detail section
    public List<Boolean> checked = new ArrayList<>();

    public CouponAdapter(Context context, List<CouponResponse2.CouponData.Coupon> items) {
        this.context = context;
        this.items = items;
        // One false per item, so every row starts with its detail section collapsed.
        for (int i = 0; i < items.size(); i++)
            this.checked.add(false);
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
        CouponHolder holder = null;
        // A non-null convertView is a recycled row whose tag already holds the holder stored
        // below, so the findViewById lookups run only when a row is first inflated.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_layout14, null);
            holder = new CouponHolder();
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            holder.layoutCoupon =(RelativeLayout)convertView.findViewById(R.id.layout_coupon);
            holder.layoutDiscount =(RelativeLayout)convertView.findViewById(R.id.layout_discount);
            holder.layoutExpired =(RelativeLayout)convertView.findViewById(R.id.layout_expired);
            holder.titleText  = (TextView) convertView.findViewById(R.id.title);
            holder.countText = (TextView) convertView.findViewById(R.id.count1);
            holder.expiredText = (TextView) convertView.findViewById(R.id.expired_count1);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.dateText = (TextView) convertView.findViewById(R.id.date);
            holder.tipText= (TextView) convertView.findViewById(R.id.text);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkbox);
            holder.layoutDetail = (RelativeLayout)convertView.findViewById(R.id.layout_detail);
            holder.detailText = (TextView)convertView.findViewById(R.id.detail_text);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
            holder.tagText = (TextView) convertView.findViewById(R.id.tag);

            convertView.setTag(holder);
        }
        else
        {
            holder = (CouponHolder)convertView.getTag();
        }
        CouponResponse2.CouponData.Coupon couponInfo = this.items.get(position);
        // All three badges are hidden first so that a recycled row does not keep the badge of the
        // coupon it showed before; each branch below then makes exactly one of them visible.
        holder.layoutCoupon.setVisibility(View.GONE);
        holder.layoutDiscount.setVisibility(View.GONE);
        holder.layoutExpired.setVisibility(View.GONE);
        // This compares against the literal string "null", not a Java null, so getCouponType()
        // must not return null or equals throws.
        if(!couponInfo.getCouponType().equals("null")) {
            if (NumericValidator.isNumeric(couponInfo.getCouponType())) {
                // Type "0" is handled like an untyped coupon: the amount badge is shown, but the
                // tip still comes from detailTitle.
                if(couponInfo.getCouponType().equals("0")){
                    holder.layoutDiscount.setVisibility(View.VISIBLE);
                    // calprice is in fen and may have decimals here; the cast and the division
                    // cut them off: "1290.5" shows 12.
                    Float price = Float.parseFloat(couponInfo.getCalprice()) ;
                    int aa=(int)price.floatValue()/100;
                    holder.countText.setText(String.valueOf(aa));
                }else{
                    // Any other numeric type, for example "5", is shown as its own text "5" in the
                    // coupon badge.
                    holder.layoutCoupon.setVisibility(View.VISIBLE);
                    holder.titleText.setText(couponInfo.getCouponType());
                }
                // The default tip is used only when detailTitle is the literal "null"; an empty
                // detailTitle is set as an empty tip.
                if(couponInfo.getDetailTitle().equals("null"))
                    holder.tipText.setText("在有效期内使用可抵扣停车费");
                else
                    holder.tipText.setText(couponInfo.getDetailTitle());
            }
            else{
                // A non-numeric type is shown word for word in the third badge.
                holder.layoutExpired.setVisibility(View.VISIBLE);
                holder.expiredText.setText(couponInfo.getCouponType());
                if(couponInfo.getDetailTitle().equals("null"))
                    holder.tipText.setText("在有效期内使用可抵扣停车费");
                else
                    holder.tipText.setText(couponInfo.getDetailTitle());
            }

        }
        else{
            // Untyped coupons always get the default tip and never read detailTitle.
            holder.layoutDiscount.setVisibility(View.VISIBLE);
            // calprice is in fen and may have decimals here; the cast and the division
            // cut them off.
            Float price = Float.parseFloat(couponInfo.getCalprice());
            int aa = (int)price.floatValue()/100;
            holder.countText.setText(String.valueOf(aa));
            holder.tipText.setText("在有效期内使用可抵扣停车费");
        }

        // Timestamps are in seconds; append "000" for milliseconds
        String begintime = DateUtils.formatTimestamp(couponInfo.getStarttime()+"000");
        // Keeps the first ten characters of the formatted time and turns dashes into dots, so a
        // dash-separated date such as year-month-day becomes dot-separated; a formatted string
        // shorter than ten characters throws StringIndexOutOfBoundsException.
        String starttime = begintime.substring(0,10).replace("-",".");
        String endtime = DateUtils.formatTimestamp(couponInfo.getEndtime()+"000");
        endtime=endtime.substring(0,10).replace("-",".");
        holder.nameText.setText(couponInfo.getPrtitle());
        holder.dateText.setText(starttime+"-"+endtime);

        // Both branches set the box because a recycled row may still carry the previous coupon's
        // state.
        if(couponInfo.isSelected()){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        // Expansion is keyed by position in checked, not stored on the coupon, so it lasts only as
        // long as this adapter does.
        if(checked.get(position)) {
            holder.layoutDetail.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageResource(R.drawable.arrow_up);
        }
        else {
            holder.layoutDetail.setVisibility(View.GONE);
            holder.arrowImage.setImageResource(R.drawable.arrow_down);
        }
        // The arrow is shown only when detail and detailTitle are both neither "null" nor empty;
        // in every other case the detail text falls back to prtitle and the arrow is hidden, so
        // the user cannot toggle that row.
        if(!couponInfo.getDetail().equals("null")&&!couponInfo.getDetailTitle().equals("null"))
        {
            if(couponInfo.getDetail().isEmpty()||couponInfo.getDetailTitle().isEmpty()) {
                holder.detailText.setText(couponInfo.getPrtitle());
                holder.arrowImage.setVisibility(View.GONE);
            }
            else {
                holder.detailText.setText(couponInfo.getDetail());
                holder.arrowImage.setVisibility(View.VISIBLE);
            }
        }
        else {
            holder.detailText.setText(couponInfo.getPrtitle());
            holder.arrowImage.setVisibility(View.GONE);
        }
        // The tag shows only when userType is exactly "1".
        if(couponInfo.getUserType().equals("1")){
            holder.tagText.setVisibility(View.VISIBLE);
        }else{
            holder.tagText.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and captures this bind's position; after the
        // toggle, notifyDataSetChanged rebinds the visible rows so that the check above applies
        // the new state.
        holder.arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked.set(position, !checked.get(position));
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Caches the views of row_layout14 so that a recycled row needs no further findViewById calls.
     */
    public class CouponHolder {
        public RelativeLayout layoutCoupon;
        public RelativeLayout layoutDiscount;
        public RelativeLayout layoutExpired;
        public TextView titleText;
        public TextView countText;
        public TextView expiredText;
        public TextView nameText;
        public TextView dateText;
        public TextView tipText;
        public CheckBox checkBox;
        public RelativeLayout layoutDetail;
        public TextView detailText;
        public ImageView arrowImage;
        public TextView tagText;
    }
}
