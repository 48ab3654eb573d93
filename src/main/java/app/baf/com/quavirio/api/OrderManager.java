/*
 * Trip requests through the base client: listing a client's orders filtered by status text (reply
 * type 1), and cancelling an order (reply type 2).
 */
package app.baf.com.quavirio.api;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 行程请求：订单列表（1，状态 "1" 进行中、"2" 已完成）和取消订单（2）。
 */
public class OrderManager extends ApiClient {

    public OrderManager(Context context) {
        super(context);
    }

    public void loadTrips(String clientId, String status, String token, String version, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", clientId);
        params.put("status", status);
        request(1, AppConfig.baseUrl + "api/order/order_list", params, token, handler);
    }

    /**
     * The cancel parameters are sent as the caller built them; phone is not added to them.
     */
    public void submitCancel(Map<String, Object> params, String token, String phone, ModelHandler handler) {
        request(2, AppConfig.baseUrl + "api/orderV2/cancel", params, token, handler);
    }
}
