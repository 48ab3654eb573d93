/*
 * Sends the equity account requests through ApiClient.request with the caller's form fields,
 * tagging the card list reply 1 and the bind reply 2.
 */
package app.baf.com.quavirio.model;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.Map;

/**
 * 权益账户：绑定手机的权益卡（1）和绑定新卡（2）。
 */
public class PermissionModel extends ApiClient {

    public PermissionModel(Context context) {
        super(context);
    }

    public void getRightList(Map<String, Object> params, String userId, String token, ModelHandler handler) {
        // The caller's map gains client_id, so it must be mutable; bindCard does the same.
        params.put("client_id", userId);
        request(1, AppConfig.baseUrl + "api/client/equity_account", params, token, handler);
    }

    public void bindCard(Map<String, Object> params, String userId, String token, ModelHandler handler) {
        params.put("client_id", userId);
        request(2, AppConfig.baseUrl + "api/client/equity_bind", params, token, handler);
    }
}
