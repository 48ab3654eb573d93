/*
 * Receives WeChat's reply to an authorisation request; the SDK's handleIntent calls back onReq or
 * onResp. A successful auth whose state is "binding" posts the returned code, with the stored
 * phone number, to the bind endpoint, then waits for onResult to show the server's message. Any
 * other successful auth opens WeixinBindingActivity with the code. Cancellation, denial and other
 * errors each show a toast. Every path ends in finish, either in onResp or in onResult.
 */
package app.baf.com.quavirio.wxapi;

import android.content.Intent;
import android.os.Bundle;

import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.weixin.view.WeixinBindingActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.CommonUtil;
import app.util.UserPrefs;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信授权回调页：微信登录（state "login"）和绑定微信（state "binding"）授权后由微信打开，按 errCode 处理结果
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, ApiCallback {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The true argument asks the SDK to check the calling app's signature.
        api = WXAPIFactory.createWXAPI(this, CommonUtil.WECHAT_APP_ID, true);
        // If the intent is not one the SDK can handle, nothing will call back, so the screen
        // closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the latest WeChat reply delivered to this running
        // instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorisation replies are handled; anything else just closes the screen.
        if (!(resp instanceof SendAuth.Resp)) {
            finish();
            return;
        }
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        switch (auth.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if ("binding".equals(auth.state)) {
                    // 已登录用户绑定微信
                    JsonParams params = new JsonParams(1, "api/login/wx_bind_weixin");
                    params.putString("is_bind", "1");
                    params.putString("phone", UserPrefs.getInstance().getCtel(this));
                    // The auth code is sent under the "openid" key.
                    params.putString("openid", auth.code);
                    ApiClient.getInstance().executeJson(params, this);
                    // The return skips the finish below, so the activity stays alive until the
                    // request's onResult.
                    return;
                }
                // 微信登录：绑定手机号后登录
                startActivity(new Intent(this, WeixinBindingActivity.class).putExtra("openid", auth.code));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showToast("已取消微信授权");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showToast("微信授权被拒绝");
                break;
            default:
                showToast("微信授权失败");
                break;
        }
        finish();
    }

    @Override
    public void onResult(int id, int code, JSONObject response) {
        // Both a 200 status and a non-null body are required; the server's "message" is shown
        // whatever it says.
        if (code == 200 && response != null) {
            showToast(response.optString("message"));
        } else {
            showToast("网络异常");
        }
        finish();
    }
}
