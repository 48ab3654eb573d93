/*
 * Three comment requests go through the base client, each tagged with a fixed type so that one
 * handler can tell the replies apart. Posting a review uses parameters the caller built, fetching
 * an order's review sends its id, and fetching a park's tags sends the park id. The version
 * arguments are not part of any request.
 */
package app.baf.com.quavirio.api;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价请求：提交评价（1）、查看评价（2）和车场的评价标签（3）。
 */
public class AppraiseRequest extends ApiClient {

    public AppraiseRequest(Context context) {
        super(context);
    }

    public void postAppraisal(Map<String, Object> params, String token, String version, ModelHandler handler) {
        request(1, AppConfig.baseUrl + "api/comment/create_comment", params, token, handler);
    }

    public void requestAppraisal(String orderId, String token, String version, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        request(2, AppConfig.baseUrl + "api/comment/view_comment", params, token, handler);
    }

    public void requestTags(String parkId, String token, String version, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("park_id", parkId);
        request(3, AppConfig.baseUrl + "api/comment/comment_tag", params, token, handler);
    }
}
