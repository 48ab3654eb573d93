/*
 * Lists coupons that cannot be used on the order; each row shows the title, the amount in yuan and
 * the reason given for it. No click handlers are attached, so the rows are for display only.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.quavirio.bean.CouponResponse;

import java.util.List;

/**
 * 订单不可用的优惠券及原因。
 */
public class CouponInvalidAdapter extends BaseAdapter {
    private Context context;
    private List<CouponResponse.CouponItem> coupons;

    public CouponInvalidAdapter(Context context, List<CouponResponse.CouponItem> coupons) {
        this.context = context;
        this.coupons = coupons;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_invalid, parent, false);
        }
        // The amount string is integer fen divided by 100f, so "300" shows as ￥3.0. It must parse
        // as an int, or binding the row throws NumberFormatException.
        CouponResponse.CouponItem coupon = coupons.get(position);
        ((TextView) convertView.findViewById(R.id.tv_coupon_title)).setText(coupon.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_coupon_money)).setText("￥" + Integer.parseInt(coupon.getAmount()) / 100f);
        ((TextView) convertView.findViewById(R.id.tv_coupon_reason)).setText(coupon.getReason());
        return convertView;
    }
}
