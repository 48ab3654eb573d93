/*
 * Finds the booked coupon by its code in a coupon-list reply. When it is found, the coupon is
 * applied with number as the promotion id and the amounts are recomputed. Every failure, including
 * a body code other than 200, is silent.
 */
package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

import app.net.ApiCallback;

import org.json.JSONObject;

/**
 * The coupon the order was booked with (code, coupon id number): taken into the amounts.
 */
public class OrderCouponCallback implements ApiCallback {

    public OrderPayV1Activity activity;
    public String code;
    public String number;

    public OrderCouponCallback(OrderPayV1Activity activity, String code, String number) {
        this.activity = activity;
        this.code = code;
        this.number = number;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null || data.optInt("code") != 200) {
            return;
        }
        // this.code is needed because the parameter code shadows the field.
        JSONObject coupon = OrderPayPresenter.findCoupon(data, this.code);
        if (coupon != null) {
            OrderPayPresenter.useCoupon(activity, coupon, number);
            activity.recalculateAmount();
        }
    }
}
