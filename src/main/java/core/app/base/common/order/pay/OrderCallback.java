/*
 * Turns an order-detail reply into an OrderDetail and hands it to the page's onOrderLoaded. On a
 * network failure, or a body code other than 200, it hides the progress hud and shows a toast. On
 * success the hud is left showing while onOrderLoaded carries on.
 */
package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;
import app.baf.com.quavirio.thirdVersion.orderInfo.bean.OrderDetail;

import app.net.ApiCallback;

import org.json.JSONObject;

/**
 * The order's detail: shown on the page, which then loads the rest.
 */
public class OrderCallback implements ApiCallback {

    public OrderPayV1Activity activity;

    public OrderCallback(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null) {
            activity.progressHud.dismiss();
            activity.showToast("网络异常，请检查网络");
            return;
        }
        if (data.optInt("code") != 200) {
            activity.progressHud.dismiss();
            activity.showToast(data.optString("message"));
            return;
        }
        OrderDetail detail = new OrderDetail();
        detail.parse(data);
        activity.onOrderLoaded(detail);
    }
}
