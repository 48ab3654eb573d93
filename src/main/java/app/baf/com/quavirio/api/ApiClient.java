/*
 * Home-screen client built on the base client's request method, which takes a reply type, a URL
 * under the configured base, the parameters and a token, and returns the reply to the handler
 * under that type. The image helpers pass through to the shared ImageLoader2 instance using the
 * context inherited from the base client.
 */
package app.baf.com.quavirio.api;

import android.content.Context;
import android.widget.ImageView;

import app.baf.com.quavirio.ModelHandler;
import app.config.AppConfig;
import app.util.ImageLoader2;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面的请求：当前订单状态（1）、账户信息（2）和首页轮播图（4），以及加载图片。
 */
public class ApiClient extends app.baf.com.quavirio.base.ApiClient {

    public ApiClient(Context context) {
        super(context);
    }

    public void getOrderState(Map<String, Object> params, String token, String version, ModelHandler handler) {
        request(1, AppConfig.baseUrl + "api/order/order_state", params, token, handler);
    }

    public void getAccountInfo(Map<String, Object> params, String token, String version, ModelHandler handler) {
        request(2, AppConfig.baseUrl + "api/client/client_info", params, token, handler);
    }

    /** Asks for the banners; they come back to the handler as type 4. */
    public void register(ModelHandler handler) {
        // The banner request carries only origin "app" and sends an empty token.
        Map<String, Object> params = new HashMap<>();
        params.put("origin", "app");
        request(4, AppConfig.baseUrl + "api/activity/rotation_chart", params, "", handler);
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader2.getInstance().loadImage(context, url, imageView);
    }

    /** A new image view showing the picture at url. */
    public ImageView loadImage(String url) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the picture to the view's bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        loadImage(url, imageView);
        return imageView;
    }
}
