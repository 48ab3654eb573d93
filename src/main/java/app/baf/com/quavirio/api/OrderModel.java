/*
 * Booking requests go through the base client. Each one builds its parameter map and tags the
 * reply with a fixed type so that one handler can route them. Terminals (11) and a terminal's
 * parks (12) are keyed by city or terminal id along with the client id. City parks (1), park
 * detail (2) and order creation (4) follow the same path.
 */
package app.baf.com.quavirio.api;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约请求：航站楼、停车场、车场详情和下单。每个请求的回复以固定的类型号交给 ModelHandler。
 */
public class OrderModel extends ApiClient {

    public OrderModel(Context context) {
        super(context);
    }

    /** 城市的航站楼（11） */
    public void getTerminals(String cityId, String userId, String token, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", cityId);
        params.put("client_id", userId);
        request(11, AppConfig.baseUrl + "api/parkV2/get_airmenu", params, token, handler);
    }

    /** 航站楼的停车场（12） */
    public void getParksByTerminal(String terminalId, String userId, String token, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("air_id", terminalId);
        params.put("client_id", userId);
        request(12, AppConfig.baseUrl + "api/parkV2/get_park_by_aid", params, token, handler);
    }

    /** 航站楼的停车场列表（12） */
    public void requestParkList(String terminalId, String userId, String token, ModelHandler handler) {
        // Same request and same reply type 12 as getParksByTerminal, so the handler cannot tell
        // which of the two was called.
        getParksByTerminal(terminalId, userId, token, handler);
    }

    /** 城市的停车场列表（1） */
    public void getParkList(String cityId, String userId, String token, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", cityId);
        params.put("client_id", userId);
        request(1, AppConfig.baseUrl + "api/parkV2/official_park", params, token, handler);
    }

    /** 车场详情（2） */
    public void getParkDetail(String parkId, String token, String version, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("park_id", parkId);
        // Park detail sends only park_id with the token; no client id goes with it.
        request(2, AppConfig.baseUrl + "api/parkV2/map_detail", params, token, handler);
    }

    /** 下单（4）；服务以 JSON 对象随订单发送 */
    public void createOrder(Map<String, Object> params, String token, String version, ModelHandler handler) {
        // The caller's map goes out unchanged, so every order field must already be in it.
        request(4, AppConfig.baseUrl + "api/order/add", params, token, handler);
    }
}
