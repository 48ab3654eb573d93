/*
 * Requests a park's value-added services by park id and client id, with the reply delivered to the
 * handler as type 1.
 */
package app.baf.com.quavirio.api;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 车场的增值服务（1）。
 */
public class ParkingRequester extends ApiClient {

    public ParkingRequester(Context context) {
        super(context);
    }

    public void requestParkServices(String parkId, String userId, String token, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("park_id", parkId);
        params.put("client_id", userId);
        request(1, AppConfig.baseUrl + "api/park/park_service", params, token, handler);
    }
}
