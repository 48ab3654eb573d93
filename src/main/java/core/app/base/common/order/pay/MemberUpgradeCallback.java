/*
 * Passes a successful reply on to the page's showMemberUpgrade. It checks only the HTTP status and
 * body presence, not the body's code field, and shows no toast on failure, unlike the other
 * callbacks.
 */
package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

import app.net.ApiCallback;

import org.json.JSONObject;

/**
 * What upgrading the membership would save on this order.
 */
public class MemberUpgradeCallback implements ApiCallback {

    public OrderPayV1Activity activity;

    public MemberUpgradeCallback(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode == 200 && data != null) {
            activity.showMemberUpgrade(data);
        }
    }
}
