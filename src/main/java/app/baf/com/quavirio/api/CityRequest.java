/*
 * Fetches the city list, with the reply reaching the handler as type 1.
 */
package app.baf.com.quavirio.api;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.Map;

/**
 * 开通的城市（1）。
 */
public class CityRequest extends ApiClient {

    public CityRequest(Context context) {
        super(context);
    }

    public void request(Map<String, Object> params, String userId, String token, ModelHandler handler) {
        // Writes client_id into the caller's map, so the map passed in is changed and must be
        // mutable.
        params.put("client_id", userId);
        request(1, AppConfig.baseUrl + "api/city/city_list", params, token, handler);
    }
}
