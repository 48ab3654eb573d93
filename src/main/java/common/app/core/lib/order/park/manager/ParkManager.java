/*
 * Keeps one shared form state for an order together with the server's last answers for it.
 * requestPrice stores the lot type, park, city and help choice in orderParams and then calls
 * refreshPrice. refreshPrice sends those values along with the start and end times that callers
 * set on orderParams directly. loadPark asks for one park's services. Both requests name this
 * object as their callback, and onResult tells them apart by request code: 1 for the price, 2 for
 * the services.
 */
package common.app.core.lib.order.park.manager;

import android.content.Context;

import app.baf.com.quavirio.MyApplication;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.UserPrefs;

import org.json.JSONObject;

/**
 * 下单表单的车场与价格：holds the park, lot type, city, help choice and times of the order being
 * filled in. requestPrice and refreshPrice ask the server for its price (api/orderV2/preview_order),
 * loadPark for the park's value-added services (api/parkV2/park_service); the last answers are
 * kept in price and services.
 */
public class ParkManager implements ApiCallback {

    public static class OrderParams {
        public String startTime = "";
        public String endTime = "";
        public String lotType = "";
        public String parkId = "";
        public String cityId = "";
        public boolean help;
    }

    public static ParkManager instance;

    /**
     * Created on the first call and returned on every later one; synchronized so two threads
     * calling at once cannot each create their own.
     */
    public static synchronized ParkManager getInstance() {
        if (instance == null) {
            instance = new ParkManager();
        }
        return instance;
    }

    public OrderParams orderParams = new OrderParams();
    public JSONObject price;
    public JSONObject services;

    // 换了车场或车位类型后重新计价
    public void requestPrice(String lotType, String parkId, String cityId, boolean help) {
        orderParams.lotType = lotType;
        orderParams.parkId = parkId;
        orderParams.cityId = cityId;
        orderParams.help = help;
        refreshPrice();
    }

    // 按当前参数计价
    public void refreshPrice() {
        // Uses the application instance as the context, so pricing can run without any screen.
        Context context = MyApplication.instance;
        JsonParams p = new JsonParams(1, "api/orderV2/preview_order", UserPrefs.getInstance().getToken(context));
        p.putString("plan_park_time", orderParams.startTime);
        p.putString("plan_pick_time", orderParams.endTime);
        p.putString("order_source", "user_android");
        p.putString("city_id", orderParams.cityId);
        p.putString("park_id", orderParams.parkId);
        // A help value of true sends "help" and false sends "self"; the lot type is sent
        // lowercased, so "VIP" goes out as "vip".
        p.putString("service_type", orderParams.help ? "help" : "self");
        p.putString("park_lot_type", orderParams.lotType.toLowerCase());
        p.putString("client_id", UserPrefs.getInstance().getClientId(context));
        p.putString("order_version", "3.0");
        ApiClient.getInstance().executeJson(p, this);
    }

    // 车场的增值服务
    public void loadPark(String parkId) {
        Context context = MyApplication.instance;
        UrlRequest request = new UrlRequest(2, "api/parkV2/park_service");
        request.addParam("park_id", parkId);
        request.addParam("client_id", UserPrefs.getInstance().getClientId(context));
        request.addParam("order_source", "user_android");
        ApiClient.getInstance().execute(request, this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // For the services request a failed HTTP status keeps the previous services, while for the
        // price request it clears the price.
        if (statusCode != 200) {
            if (code == 1) {
                price = null;
            }
            return;
        }
        if (code == 1) {
            // 计价失败时清掉旧价格
            price = data.optInt("code") == 200 ? data.optJSONObject("data") : null;
        } else if (code == 2 && data.optInt("code") == 200) {
            // A body code other than 200 also leaves the previous services in place.
            services = data.optJSONObject("data");
        }
    }
}
