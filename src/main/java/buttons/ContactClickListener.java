/*
 * Handles a button click chosen by kind. Kind 15 opens the share popup for the gift-pack page.
 * Kind 16 sends the card number typed on the JDVIPActivity host, signed with the client id and the
 * current time.
 */
package buttons;

import android.app.Activity;
import android.view.View;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.JDVIPActivity;
import app.config.AppConfig;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.popup.SharePopup;
import app.util.Sha1Utils;
import app.util.ToastUtil;
import app.util.UserPrefs;

import org.json.JSONObject;

/**
 * 按钮点击，构造参数选分支：15 礼包页分享给微信好友，16 激活会员页提交卡号（请求带签名，9000 为开通成功）。
 */
public class ContactClickListener implements View.OnClickListener {

    public final Activity host;
    public final int kind;

    public ContactClickListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 15:
                SharePopup sharePopup = new SharePopup(host);
                sharePopup.setShareUrl(AppConfig.baseUrl + "wap/activity/index");
                sharePopup.phone = "";
                sharePopup.title = "示例机场停车大礼包";
                sharePopup.description = "示例为您准备了一个超大礼包，价值99元，等您来领取。";
                sharePopup.thumbResId = R.drawable.bank_pic;
                sharePopup.showAt(v);
                break;
            case 16:
                // Kind 16 casts the host, so it must be built with a JDVIPActivity.
                bindCard(((JDVIPActivity) host).numberInput.getText().toString());
                break;
            default:
                break;
        }
    }

    private void bindCard(String number) {
        String clientId = UserPrefs.getInstance().getClientId(host);
        long time = System.currentTimeMillis();
        JsonParams params = new JsonParams(1, "api/client/bind_card");
        params.putString("number", number);
        params.putString("clientid", clientId);
        // The signature is the SHA-1 of clientId, a fixed salt and the millisecond time; the same
        // time is sent below, so the server can build the same text and compare.
        params.putString("signature", Sha1Utils.sha1(clientId + "_examplesalt_" + time));
        params.putString("time", String.valueOf(time));
        ApiClient.getInstance().sendJson(params, host, new ApiCallback() {
            @Override
            public void onResult(int code, int statusCode, JSONObject response) {
                // A non-200 HTTP status is reported as a network error before the body is read.
                if (statusCode != 200) {
                    ToastUtil.showText(host, "网络异常，请检查网络");
                } else if (response.optInt("code") == 9000) {
                    ToastUtil.showText(host, "兑换成功");
                    host.finish();
                } else if (response.optInt("code") == 9009) {
                    ToastUtil.showText(host, "未登录/验证不通过");
                } else {
                    ToastUtil.showText(host, response.optString("message"));
                }
            }
        });
    }
}
