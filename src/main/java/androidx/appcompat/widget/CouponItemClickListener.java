package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.baf.com.quavirio.thirdVersion.coupon.OrderCouponActivity;
import app.model2.CouponResponse.Coupon;

/**
 * Item taps of a list, the number choosing the list: 3 the order coupon picker, where a usable
 * coupon is chosen (the others unchosen) or, tapped again, given up.
 */
public class CouponItemClickListener implements AdapterView.OnItemClickListener {

    public final Object host;
    public final int kind;

    public CouponItemClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 3:
                chooseCoupon((OrderCouponActivity) host, position);
                break;
            default:
                break;
        }
    }

    public static void chooseCoupon(OrderCouponActivity activity, int position) {
        // Only the usable tab can be chosen from.
        if (activity.couponStatus != 1) {
            return;
        }
        Coupon coupon = activity.couponResponse.coupons.get(position);
        boolean choose = !coupon.isChecked();
        for (Coupon c : activity.couponResponse.coupons) {
            c.setChecked(false);
        }
        coupon.setChecked(choose);
        Coupon chosen = choose ? coupon : null;
        if (activity.checkSingleService) {
            activity.selectedSingleCoupon = chosen;
        } else {
            activity.selectedCoupon = chosen;
        }
        activity.couponAdapter.notifyDataSetChanged();
    }
}
