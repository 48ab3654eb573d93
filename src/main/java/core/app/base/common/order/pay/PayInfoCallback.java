/*
 * Hides the hud first. Then, on a reply with status 200 and a body, it sets or clears the member
 * discount under key 3 of discountMap and recomputes the amounts.
 */
package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

import app.net.ApiCallback;

import org.json.JSONObject;

/**
 * Pay info loaded: the order's member discount is taken and the amounts worked out again.
 */
public class PayInfoCallback implements ApiCallback {

    public OrderPayV1Activity activity;

    public PayInfoCallback(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        activity.progressHud.dismiss();
        if (statusCode != 200 || data == null) {
            activity.showToast("网络异常，请检查网络");
            return;
        }
        // A level of 0 or below removes key 3, so no member discount counts. The reply body's
        // contents are not read here.
        if (activity.memberLevel > 0) {
            activity.discountMap.put(3, activity.memberLevel);
        } else {
            activity.discountMap.remove(3);
        }
        activity.recalculateAmount();
    }
}
