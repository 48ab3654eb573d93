/*
 * Sends two account requests through the shared ApiClient and passes the JSON reply to a callback
 * the caller supplies. checkSignInterests sends a UrlRequest with a client_id parameter, and
 * bindWeixin sends a JsonParams body with three string fields. Each request is tagged with an
 * action number. Its anonymous ApiCallback forwards the reply only when the status is 200 and the
 * returned action matches that number. On any other status the caller's callback is not invoked,
 * so the caller hears nothing.
 */
package api.account;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;

import org.json.JSONObject;

public class AccountApi {
    public interface InterestCallback {
        void onResult(JSONObject json);
    }

    /**
     * Action 3 tags this request so the reply handler below accepts only its own reply.
     */
    public void checkSignInterests(String clientId, final InterestCallback callback) {
        UrlRequest request = new UrlRequest(
                3,
                "api/client/is_sign_interests"
        );
        request.addParam("client_id", clientId);
        ApiClient.getInstance().execute(request, new ApiCallback() {
            @Override
            public void onResult(int action, int statusCode, JSONObject json) {
                // A non-200 reply returns here, so callback is never reached for it.
                if (statusCode != 200) {
                    return;
                }
                if (action == 3) {
                    callback.onResult(json);
                }
            }
        });
    }

    public interface BindCallback {
        void onResult(JSONObject json);
    }

    /**
     * The wechatId argument is sent under is_bind, ctel under phone and openId under openid;
     * action 4 is matched in the reply handler.
     */
    public void bindWeixin(String wechatId, String ctel, String openId, final BindCallback callback) {
        JsonParams request = new JsonParams(
                4,
                "api/login/wx_bind_weixin"
        );
        request.putString("is_bind", wechatId);
        request.putString("phone", ctel);
        request.putString("openid", openId);
        ApiClient.getInstance().executeJson(request, new ApiCallback() {
            @Override
            public void onResult(int action, int statusCode, JSONObject json) {
                if (statusCode != 200) {
                    return;
                }
                if (action == 4) {
                    callback.onResult(json);
                }
            }
        });
    }
}
