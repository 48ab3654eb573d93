/*
 * Builds the form parameters for the park detail screen and sends them through ApiClient.request.
 * The park detail reply is tagged 1 and the comment list reply 2, so one ModelHandler can tell
 * them apart. Both requests carry the caller's token as a header.
 */
package app.baf.com.quavirio.model;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 停车场详情页的请求：车场详情（1）和车场评论（2）。
 */
public class ImageLoader extends ApiClient {

    public ImageLoader(Context context) {
        super(context);
    }

    public void getParkDetail(String parkId, String userId, String token, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("park_id", parkId);
        params.put("client_id", userId);
        request(1, AppConfig.baseUrl + "api/parkV2/map_detail", params, token, handler);
    }

    public void getParkComments(String parkId, String userId, String token, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("park_id", parkId);
        // Only the first page of comments is asked for.
        params.put("page", "1");
        request(2, AppConfig.baseUrl + "api/parkV2/map_comment_list", params, token, handler);
    }
}
