/*
 * Renders each coupon as one list row, choosing one of a cash, a discount or an expired badge from
 * the coupon's type text, and showing its validity period, note and an optional collapsible detail
 * section. getView keeps the row's widgets in a CouponViewHolder stored as the view's tag, then
 * rebinds every widget from the coupon at that position. Whether a row is expanded is held in
 * checkedStates, which runs parallel to coupons. The expand button flips one entry and calls
 * notifyDataSetChanged, so the list redraws and getView applies the new state. Selection is kept
 * apart from this: the arrow icon follows the coupon's own isChecked flag.
 */
package app.order.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.model2.CouponResponse.Coupon;
import app.util.DateUtils;
import app.util.NumericValidator;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    public Context context;
    public List<Coupon> coupons;
    /**
     * Per-row expansion flags, aligned by index with coupons. getView and the click handler both
     * index it by position, so it needs one entry for every coupon.
     */
    public List<Boolean> checkedStates = new ArrayList<>();
    public View currentView;

    /**
     * Every row starts collapsed, with one false added per coupon. The flags are sized only here,
     * to the size the list has at this moment.
     */
    public CouponAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
        for(int i=0;i<coupons.size();i++) {
            checkedStates.add(false);
        }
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponViewHolder viewHolder;
        if(convertView == null) {
            // The row is inflated without a parent, so its root gets no layout params from the
            // list at this point.
            convertView = LayoutInflater.from(context).inflate(R.layout.item2_list_coupon, null);
            viewHolder = new CouponViewHolder();

            currentView = convertView;

            viewHolder.discountLayout = (RelativeLayout) convertView.findViewById(R.id.layout_coupon_discount);
            viewHolder.cashLayout = (RelativeLayout) convertView.findViewById(R.id.layout_coupon_cash);
            viewHolder.expiredLayout = (RelativeLayout) convertView.findViewById(R.id.layout_coupon_expired);

            viewHolder.discountText = (TextView) convertView.findViewById(R.id.text_coupon_discount);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.text_value);
            viewHolder.expiredText = (TextView) convertView.findViewById(R.id.text_coupon_expired);

            viewHolder.titleText = (TextView) convertView.findViewById(R.id.text_title);
            viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.coupon_explain);
            viewHolder.noteText = (TextView) convertView.findViewById(R.id.coupon_note);
            viewHolder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.layout__coupon_detail);
            viewHolder.expandButton = (ImageView) convertView.findViewById(R.id.button_strik);
            viewHolder.detailText = (TextView) convertView.findViewById(R.id.text_coupon_details);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.image_arrow);
            viewHolder.periodText = (TextView) convertView.findViewById(R.id.coupon_date);

            // Storing the holder as the tag lets recycled rows skip the findViewById lookups
            // above.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }
        Coupon bean = coupons.get(position);

        // All three badges are hidden first, because a recycled row may still show the previous
        // coupon's badge. The branches below then reveal exactly one of them.
        viewHolder.discountLayout.setVisibility(View.GONE);
        viewHolder.cashLayout.setVisibility(View.GONE);
        viewHolder.expiredLayout.setVisibility(View.GONE);
        // The type text picks the badge. The literal text "null" or "0" gives the cash badge. Any
        // other text that NumericValidator reports as numeric gives the discount badge showing
        // that text, and anything else gives the expired badge showing that text.
        if(!bean.getCouponType().equals("null")) {
            if(NumericValidator.isNumeric(bean.getCouponType())) {
                if(bean.getCouponType().equals("0")) {
                    viewHolder.cashLayout.setVisibility(View.VISIBLE);
                    // The price text is divided by 100 with integer division, so "1250" shows as
                    // 12. Text that is not an integer makes parseInt throw NumberFormatException.
                    int display_money_hk = Integer.parseInt(bean.getCalPrice())/100;
                    viewHolder.amountText.setText(String.valueOf(display_money_hk));
                } else {
                    viewHolder.discountLayout.setVisibility(View.VISIBLE);
                    viewHolder.discountText.setText(bean.getCouponType());
                }
                // A detail title of the literal text "null" falls back to the fixed default note.
                if(bean.getDetailTitle().equals("null")) {
                    viewHolder.noteText.setText("在有效期内使用可抵扣停车费");
                } else {
                    viewHolder.noteText.setText(bean.getDetailTitle());
                }
            } else {
                viewHolder.expiredLayout.setVisibility(View.VISIBLE);
                viewHolder.expiredText.setText(bean.getCouponType());
                if(bean.getDetailTitle().equals("null")) {
                    viewHolder.noteText.setText("在有效期内使用可抵扣停车费");
                } else {
                    viewHolder.noteText.setText(bean.getDetailTitle());
                }
            }
        } else {
            viewHolder.cashLayout.setVisibility(View.VISIBLE);
            int display_money_hk =Integer.parseInt(bean.getCalPrice())/100;
            viewHolder.amountText.setText(String.valueOf(display_money_hk));
                // With a type of "null", the note is always the fixed default, whatever the detail
                // title holds.
                viewHolder.noteText.setText("在有效期内使用可抵扣停车费");
        }



        if(checkedStates.get(position)) {
            viewHolder.detailLayout.setVisibility(View.VISIBLE);
            viewHolder.expandButton.setImageResource(R.drawable.icon_coupon_unfold);
        } else {
            viewHolder.detailLayout.setVisibility(View.GONE);
            viewHolder.expandButton.setImageResource(R.drawable.icon_coupon_fold);
        }

        // The listener is replaced on every bind, since a recycled view would otherwise keep
        // toggling the row it showed before. It captures this bind's final position.
        viewHolder.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row's flag flips. notifyDataSetChanged makes the list call getView
                // again, which shows or hides the detail layout from the flag.
                checkedStates.set(position, !checkedStates.get(position));
                notifyDataSetChanged();
            }
        });

        // If the detail or the detail title is empty or the literal text "null", the detail area
        // shows the coupon title instead. The expand button is then hidden, so the user cannot
        // toggle that row.
        if(bean.getDetail().equals("null") || bean.getDetailTitle().equals("null") || bean.getDetailTitle().equals("") || bean.getDetail().equals("")) {
            viewHolder.detailText.setText(bean.getPrTitle());
            viewHolder.expandButton.setVisibility(View.GONE);
        } else {
            viewHolder.detailText.setText(bean.getDetail());
            viewHolder.expandButton.setVisibility(View.VISIBLE);
        }

        // Appending "000" to the timestamp text scales it by 1000 before formatting, so "12"
        // becomes "12000". Only the first ten characters of the formatted text are kept, with
        // hyphens turned into dots. A result shorter than ten characters makes substring throw.
        String startDate = DateUtils.formatTimestamp(bean.getStartTime() + "000").substring(0,10).replace("-", ".");
        String endDate = DateUtils.formatTimestamp(bean.getEndTime() + "000").substring(0,10).replace("-", ".");


        viewHolder.titleText.setText(bean.getPrTitle());
        // The subtitle, not periodText, carries the start-end period.
        viewHolder.subtitleText.setText(startDate + "-" + endDate);

        // The arrow shows selection from the coupon's own isChecked flag, separate from the
        // expansion flags.
        if(bean.isChecked()) {
            viewHolder.arrowImage.setImageResource(R.drawable.icon_coupon_selected);
        } else {
            viewHolder.arrowImage.setImageResource(R.drawable.icon_coupon_unselected);
        }

        return convertView;
    }

    /**
     * Widget cache for one row, filled once at inflation and reused for as long as the view is
     * recycled.
     */
    public class CouponViewHolder {
        public TextView titleText, subtitleText, noteText, periodText, detailText;
        public RelativeLayout discountLayout, cashLayout, expiredLayout, detailLayout;
        public TextView discountText, amountText, expiredText;
        public ImageView arrowImage, expandButton;
    }
}
