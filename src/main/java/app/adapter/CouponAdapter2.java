/*
 * Renders a list of coupons, giving each row one of three price layouts chosen from the coupon's
 * type string, and keeps a checked flag for each row in a list that runs parallel to the items.
 * getView reuses inflated rows through a CouponHolder stored as the view tag. On every bind it
 * resets each conditional view, then fills in the price, rule, description, tag and date range.
 * Tapping a row's check icon flips that row's flag and calls notifyDataSetChanged, so the list
 * redraws and the next getView shows the new state.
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

import app.baf.com.quavirio.R;
import app.model2.CouponResponse;
import app.util.DateUtils;
import app.util.NumericValidator;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter2 extends BaseAdapter {

    public Context context;
    public List<CouponResponse.Coupon> items;

    /**
     * Holds one flag per item, indexed by position. It is filled with false only in the
     * constructor, so items added after construction need matching entries here before getView
     * reaches their positions.
     */
    public List<Boolean> checked = new ArrayList<>();
    /**
     * Holds the most recently inflated row; it is assigned only when a new view is created, not
     * when one is reused.
     */
    public View currentView;

    public CouponAdapter2(Context context, List<CouponResponse.Coupon> items) {
        this.context = context;
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            checked.add(false);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_coupon, null);
            holder = new CouponHolder();

            currentView = convertView;

            holder.amountLayout = (RelativeLayout) convertView.findViewById(R.id.layout_amount);
            holder.freeLayout = (RelativeLayout) convertView.findViewById(R.id.layout_free);
            holder.limitLayout = (RelativeLayout) convertView.findViewById(R.id.layout_limit);
            holder.amountText = (TextView) convertView.findViewById(R.id.txt_amount);
            holder.freeText = (TextView) convertView.findViewById(R.id.txt_money);
            holder.limitText = (TextView) convertView.findViewById(R.id.txt_limit);
            holder.nameText = (TextView) convertView.findViewById(R.id.txt_coupon_name);
            holder.dateText = (TextView) convertView.findViewById(R.id.txt_time);
            holder.ruleText = (TextView) convertView.findViewById(R.id.txt_rule);

            holder.checkLayout = (RelativeLayout) convertView.findViewById(R.id.layout_check);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.img_check);
            holder.descText = (TextView) convertView.findViewById(R.id.txt_desc);
            holder.tagText = (TextView) convertView.findViewById(R.id.txt_coupon_tag);

            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }

        CouponResponse.Coupon coupon = items.get(position);
        // A recycled row may still show the layout of an earlier coupon, so all three price
        // layouts are hidden before exactly one is shown below.
        holder.amountLayout.setVisibility(View.GONE);
        holder.freeLayout.setVisibility(View.GONE);
        holder.limitLayout.setVisibility(View.GONE);

        // A type that arrives as the text "null" gets the free layout with the price reduced by
        // integer division, e.g. calPrice "1550" gives 15, and always gets the default rule text.
        if (coupon.getCouponType().equals("null")) {
            holder.freeLayout.setVisibility(View.VISIBLE);
            int amount = Integer.parseInt(coupon.getCalPrice()) / 100;
            holder.freeText.setText(String.valueOf(amount));
            holder.ruleText.setText("在有效期内使用可抵扣停车费");
        } else if (NumericValidator.isNumeric(coupon.getCouponType())) {
            // Type "0" shows the price the same way as the "null" case; any other number is shown
            // as-is in the amount layout. In both cases the rule text falls back to the default
            // when detailTitle is the text "null".
            if (coupon.getCouponType().equals("0")) {
                holder.freeLayout.setVisibility(View.VISIBLE);
                int amount = Integer.parseInt(coupon.getCalPrice()) / 100;
                holder.freeText.setText(String.valueOf(amount));
            } else {
                holder.amountLayout.setVisibility(View.VISIBLE);
                holder.amountText.setText(coupon.getCouponType());
            }

            holder.ruleText.setText(coupon.getDetailTitle().equals("null") ? "在有效期内使用可抵扣停车费" : coupon.getDetailTitle());
        } else {
            // Any non-numeric type is shown verbatim in the limit layout.
            holder.limitLayout.setVisibility(View.VISIBLE);
            holder.limitText.setText(coupon.getCouponType());
            holder.ruleText.setText(coupon.getDetailTitle().equals("null") ? "在有效期内使用可抵扣停车费" : coupon.getDetailTitle());
        }

        // Both branches set the visibility and the icon, so a reused row never keeps the check
        // state of another position.
        if (checked.get(position)) {
            holder.checkLayout.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.mipmap.icon_selected);
        } else {
            holder.checkLayout.setVisibility(View.GONE);
            holder.checkIcon.setImageResource(R.mipmap.icon_unselected);
        }

        // The listener is reattached on every bind so that it captures this row's position rather
        // than the one the recycled view last showed.
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked.set(position, !checked.get(position));
                CouponAdapter2.this.notifyDataSetChanged();
            }
        });

        // When either detail field is the text "null" or empty, the row shows prTitle instead and
        // hides the check icon, so that coupon's flag cannot be flipped from the row.
        if (coupon.getDetail().equals("null") || coupon.getDetailTitle().equals("null") || coupon.getDetailTitle().equals("") || coupon.getDetail().equals("")) {
            holder.descText.setText(coupon.getPrTitle());
            holder.checkIcon.setVisibility(View.GONE);
        } else {
            holder.descText.setText(coupon.getDetail());
            holder.checkIcon.setVisibility(View.VISIBLE);
        }

        // Type "1" is the only case that shows the tag label.
        if (coupon.getCouponType().equals("1")) {
            holder.tagText.setVisibility(View.VISIBLE);
        } else {
            holder.tagText.setVisibility(View.GONE);
        }



        // Timestamps are in seconds; append "000" to get milliseconds
        String startTime = DateUtils.formatTimestamp(coupon.getStartTime() + "000").substring(0, 10).replace("-", ".");
        // Keeps the first ten characters of the formatted time and swaps hyphens for dots, which
        // relies on DateUtils output starting with a hyphenated date.
        String endTime = DateUtils.formatTimestamp(coupon.getEndTime() + "000").substring(0, 10).replace("-", ".");
        holder.nameText.setText(coupon.getPrTitle());
        holder.dateText.setText(startTime + "-" + endTime);

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    public class CouponHolder {
        public RelativeLayout amountLayout;
        public RelativeLayout freeLayout;
        public RelativeLayout limitLayout;
        public TextView amountText;
        public TextView freeText;
        public TextView limitText;

        public TextView nameText;
        public TextView dateText;

        public RelativeLayout checkLayout;
        public TextView descText;
        public TextView tagText;

        public TextView ruleText;
        public ImageView checkIcon;
    }

}
