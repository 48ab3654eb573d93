/*
 * Fetches one order's detail and routes the result to a Callback. A transport failure only shows a
 * toast and the screen stays. A server refusal shows the server's message and calls back().
 * Success parses the reply into an OrderDetail and passes it to showOrderData.
 * DialogConfirmListener calls loadOrderInfo again after a cancel to refresh the page.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.presenter;

import android.content.Context;

import app.baf.com.quavirio.thirdVersion.orderInfo.bean.OrderDetail;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.ToastUtil;

import org.json.JSONObject;

/**
 * Loads an order's detail and hands it to the screen; an order the server doesn't know closes
 * the screen.
 */
public class OrderInfoPresenter {

    /**
     * The screen implements this, and both methods run from the network reply.
     */
    public interface Callback {
        void showOrderData(OrderDetail orderData);

        void back();
    }

    public Callback callback;

    public OrderInfoPresenter(Callback callback) {
        this.callback = callback;
    }

    public void loadOrderInfo(String orderId, final Context context) {
        UrlRequest request = new UrlRequest(1, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().send(request, context, new ApiCallback() {
            @Override
            public void onResult(int code, int statusCode, JSONObject data) {
                if (statusCode != 200) {
                    ToastUtil.showText(context, "网络异常，请检查网络");
                    return;
                }
                // optInt gives 0 when "code" is missing, so a reply without it also counts as
                // refused and calls back().
                if (data.optInt("code") != 200) {
                    ToastUtil.showText(context, data.optString("message"));
                    callback.back();
                    return;
                }
                OrderDetail detail = new OrderDetail();
                detail.parse(data);
                callback.showOrderData(detail);
            }
        });
    }
}
