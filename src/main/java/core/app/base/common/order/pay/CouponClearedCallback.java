package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * Runs when the coupon was taken off: the coupon row shows none.
 */
public class CouponClearedCallback implements OrderPayV1Activity.PayCallback {

    public OrderPayV1Activity activity;

    public CouponClearedCallback(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.couponApplied = false;
        activity.tv_coupon.setText("");
    }
}
