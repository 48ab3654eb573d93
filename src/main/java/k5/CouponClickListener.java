/*
 * Dispatches taps in OrderCouponActivity by the kind given at construction. Kinds 0 and 4 both
 * leave without a coupon, 1 and 2 switch the tab by its label, 3 returns the chosen coupons, and 5
 * opens the newcomer screen. Unknown kinds are ignored.
 */
package k5;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.newcomer.NewComerActivity;
import app.baf.com.quavirio.thirdVersion.coupon.OrderCouponActivity;

/**
 * The order coupon picker's buttons: 0 no coupon, 1 the usable tab, 2 the other tab, 3 done
 * (returns the chosen coupons), 4 cancel, 5 the newcomer banner.
 */
public class CouponClickListener implements View.OnClickListener {

    public final OrderCouponActivity activity;
    public final int kind;

    public CouponClickListener(OrderCouponActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 4:
                activity.returnWithoutCoupon();
                break;
            case 1:
                activity.selectTab("可用");
                break;
            case 2:
                activity.selectTab("不可用");
                break;
            case 3:
                returnCoupons();
                break;
            case 5:
                activity.startActivity(new Intent(activity, NewComerActivity.class));
                break;
            default:
                break;
        }
    }

    /** The chosen coupon under the "1" names, the chosen service coupon under the "2" names. */
    public final void returnCoupons() {
        Intent intent = new Intent();
        // Each coupon is optional, and with neither chosen the result is still RESULT_OK with an
        // intent carrying no extras.
        if (activity.selectedCoupon != null) {
            intent.putExtra("coupon_code1", activity.selectedCoupon.getNumber());
            // Only the first coupon carries an is_all flag; the service coupon has no matching
            // extra.
            intent.putExtra("is_all1", activity.selectedCoupon.getIsAll());
            intent.putExtra("couponTitle1", activity.selectedCoupon.getPrTitle());
        }
        if (activity.selectedSingleCoupon != null) {
            intent.putExtra("coupon_code2", activity.selectedSingleCoupon.getNumber());
            intent.putExtra("couponTitle2", activity.selectedSingleCoupon.getPrTitle());
        }
        // The result is set before finish so the caller receives these extras.
        activity.setResult(OrderCouponActivity.RESULT_OK, intent);
        activity.finish();
    }
}
