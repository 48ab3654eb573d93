/*
 * Fetches an order's detail by id as reply type 1 through ApiClient.request, with the token as a
 * header. Picture loading is handed to ImageLoader2 along with the context ApiClient keeps.
 */
package app.baf.com.quavirio.presenter;

import android.content.Context;
import android.widget.ImageView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;
import app.util.ImageLoader2;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情（1）和订单照片。
 */
public class OrderPresenter extends ApiClient {

    public OrderPresenter(Context context) {
        super(context);
    }

    public void requestOrderDetail(String orderId, String token, String version, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        request(1, AppConfig.baseUrl + "api/order/detail", params, token, handler);
    }

    public void loadImage(String url, ImageView imageView) {
        // context is the one passed to the constructor and stored by ApiClient.
        ImageLoader2.getInstance().loadImage(context, url, imageView);
    }
}
