/*
 * Fetches the body colours for a car brand and type, with the reply as type 1.
 */
package app.baf.com.quavirio.api;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 车型可选的车身颜色（1）。
 */
public class ColorRequest extends ApiClient {

    public ColorRequest(Context context) {
        super(context);
    }

    public void request(String carType, String carBrand, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        // carType goes out as brand_tid and carBrand as brand_id, and an empty token is sent.
        params.put("brand_tid", carType);
        params.put("brand_id", carBrand);
        request(1, AppConfig.baseUrl + "api/client/vehicle_color", params, "", handler);
    }
}
