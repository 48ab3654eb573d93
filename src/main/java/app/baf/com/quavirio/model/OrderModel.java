/*
 * Sends the order edit screen's requests through ApiClient.request, tagging the terminal list
 * reply 3 and the edit reply 5 for the shared ModelHandler.
 */
package app.baf.com.quavirio.model;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单修改请求：城市的航站楼（3）和修改订单（5）。
 */
public class OrderModel extends ApiClient {

    public OrderModel(Context context) {
        super(context);
    }

    public void getTerminals(String cityId, String userId, String token, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", cityId);
        params.put("client_id", userId);
        request(3, AppConfig.baseUrl + "api/parkV2/get_airmenu", params, token, handler);
    }

    public void updateOrder(Map<String, Object> params, String userId, String token, ModelHandler handler) {
        // Writes client_id into the caller's own map, replacing any client_id already there. The
        // map must therefore be mutable, and it is changed after the call.
        params.put("client_id", userId);
        request(5, AppConfig.baseUrl + "api/order/edit", params, token, handler);
    }
}
