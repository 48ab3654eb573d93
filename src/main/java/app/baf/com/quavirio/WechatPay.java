/*
 * Starts a WeChat payment in two steps. First it posts the order or top-up details with the fixed
 * amount to the server's wechat pay endpoint. On a successful reply it parses the prepay data and
 * hands it to the WeChat pay helper. Network failures and server errors end in a toast, and
 * nothing is returned to the caller.
 */
package app.baf.com.quavirio;

import android.app.Activity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.order.pay.model.WechatPayInfo;
import app.util.ToastUtil;
import app.util.WxPayHelper;

import org.json.JSONObject;

/**
 * 微信支付：向服务器取预支付单，再交给微信完成支付。
 */
public class WechatPay {

    private final Activity activity;
    /** 支付金额（分） */
    private final String money;

    public WechatPay(Activity activity, String money) {
        this.activity = activity;
        this.money = money;
    }

    /** recharge: a balance top-up instead of an order payment. */
    public void pay(boolean recharge, String orderNo, String orderId, String parkId, String phone, String tradeNo,
                    String notifyUrl) {
        JsonParams params = new JsonParams(1, "api/order/app_wechat_pay");
        params.putString("out_trade_no", tradeNo);
        params.putString("order_no", orderNo);
        params.putString("order_id", orderId);
        params.putString("park_id", parkId);
        params.putString("phone", phone);
        // The amount given at construction is sent unchanged as total_fee, so one instance always
        // pays the same amount however often pay is called.
        params.putString("total_fee", money);
        params.putString("notify_url", notifyUrl);
        // The recharge flag only changes pay_type. Every other field is sent the same way for both
        // kinds of payment.
        params.putString("pay_type", recharge ? "recharge" : "order");
        ApiClient.getInstance().sendJson(params, activity, new ApiCallback() {
            @Override
            public void onResult(int code, int statusCode, JSONObject response) {
                // Any HTTP status other than 200 is treated as a network problem before the body
                // is read. A 200 reply can still carry a failure in its own "code" field, and then
                // the server's "message" is shown.
                if (statusCode != 200) {
                    ToastUtil.showText(activity, "网络异常，请检查网络");
                } else if (response.optInt("code") == 200) {
                    WechatPayInfo info = new WechatPayInfo();
                    info.parseJson(response);
                    WxPayHelper.pay(activity, info);
                } else {
                    ToastUtil.showText(activity, response.optString("message"));
                }
            }
        });
    }
}
