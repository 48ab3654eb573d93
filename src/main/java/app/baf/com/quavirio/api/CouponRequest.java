/*
 * Sends an order id and a client id with the token to fetch that order's coupons; the handler
 * receives the reply as type 1.
 */
package app.baf.com.quavirio.api;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单可用和不可用的优惠券（1）。
 */
public class CouponRequest extends ApiClient {

    public CouponRequest(Context context) {
        super(context);
    }

    public void request(String orderId, String clientId, String token, String version, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("client_id", clientId);
        request(1, AppConfig.baseUrl + "api/coupon/get_my_coupon", params, token, handler);
    }
}
