/*
 * Finds the picked coupon in a coupon-list reply by the page's couponNumber, applies it with
 * couponId as the promotion id, and recomputes the amounts. If the number is empty or not in the
 * list, useCoupon gets null and clears any coupon from the amounts.
 */
package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

import app.net.ApiCallback;

import org.json.JSONObject;

/**
 * The coupon picked on the coupon page (activity.couponNumber, coupon id couponId): taken into
 * the amounts.
 */
public class SelectedCouponCallback implements ApiCallback {

    public OrderPayV1Activity activity;
    public String couponId;

    public SelectedCouponCallback(OrderPayV1Activity activity, String couponId) {
        this.activity = activity;
        this.couponId = couponId;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null) {
            activity.showToast("网络异常，请检查网络");
            return;
        }
        OrderPayPresenter.useCoupon(activity, OrderPayPresenter.findCoupon(data, activity.couponNumber), couponId);
        activity.recalculateAmount();
    }
}
