package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

import app.net.ApiCallback;

import org.json.JSONObject;

/**
 * The coupons usable on the order: the one of couponCode is taken (none when it is empty), the
 * amounts are worked out again and the callback runs.
 */
public class ApplyCouponCallback implements ApiCallback {

    public OrderPayV1Activity activity;
    public String couponCode;
    public OrderPayV1Activity.PayCallback callback;

    public ApplyCouponCallback(OrderPayV1Activity activity, String couponCode, OrderPayV1Activity.PayCallback callback) {
        this.activity = activity;
        this.couponCode = couponCode;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null) {
            activity.showToast("网络异常，请检查网络");
            return;
        }
        if (!couponCode.isEmpty()) {
            OrderPayPresenter.useCoupon(activity, OrderPayPresenter.findCoupon(data, couponCode), activity.payParams.proId);
        }
        activity.recalculateAmount();
        if (callback != null) {
            callback.onDone();
        }
    }
}
