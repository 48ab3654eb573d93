/*
 * Builds its message from totalMoney and each coupon's title. Its button sends a WeChat pay
 * request for tradeNo, with the dialog itself as callback. On the reply, a body code of 200 starts
 * WeChat with the returned pay info; otherwise the message is shown as a toast. totalMoney and
 * coupons must be set before the first show, since onCreate reads them.
 */
package coupondialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.order.pay.model.WechatPayInfo;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.WxPayHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pays the paid newcomer pack (tradeNo) through WeChat; afterwards the pack's state is asked
 * again for the view (callback), which shows it.
 */
public class CouponPayDialog extends Dialog implements ApiCallback {

    public JSONArray coupons;
    public int totalMoney;
    public String tradeNo = "";
    public ApiCallback callback;

    public CouponPayDialog(Context context) {
        super(context, R.style.dialog_3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_result);
        StringBuilder text = new StringBuilder(totalMoney + "元新人超值礼包");
        // A null coupons array leaves only the heading.
        for (int i = 0; coupons != null && i < coupons.length(); i++) {
            text.append("\n").append(coupons.optJSONObject(i).optString("title"));
        }
        ((TextView) findViewById(R.id.tvMessage)).setText(text.toString());
        TextView button = findViewById(R.id.tvButton);
        button.setText("微信支付0.99元");
        button.setOnClickListener(v -> pay());
    }

    public final void pay() {
        // No token is passed here, unlike the records request below.
        JsonParams params = new JsonParams(6, "api/orderV2/app_wechat_pay");
        params.putString("trade_no", tradeNo);
        params.putString("client_id", UserPrefs.getInstance().getClientId(getContext()));
        ApiClient.getInstance().sendJson(params, getContext(), this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // A network failure returns before dismiss, so the dialog stays open and the button can be
        // pressed again.
        if (statusCode != 200 || data == null) {
            ToastUtil.showText(getContext(), "网络异常，请检查网络");
            return;
        }
        if (data.optInt("code") == 200) {
            WechatPayInfo info = new WechatPayInfo();
            info.parseJson(data);
            WxPayHelper.pay(getContext(), info);
        } else {
            ToastUtil.showText(getContext(), data.optString("message"));
        }
        // Both body outcomes close the dialog and, when a callback is set, refresh the pack
        // records.
        dismiss();
        if (callback != null) {
            // callback receives the records reply, not this dialog.
            UrlRequest request = new UrlRequest(3, "apiv2/polite/get_coupons_records", UserPrefs.getInstance().getToken(getContext()));
            request.addParam("client_id", UserPrefs.getInstance().getClientId(getContext()));
            ApiClient.getInstance().send(request, getContext(), callback);
        }
    }
}
