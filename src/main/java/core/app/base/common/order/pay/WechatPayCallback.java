/*
 * Turns a successful prepay reply into WechatPayInfo and starts the WeChat payment with it. The
 * page is registered with ListenerRegistry just before the hand-off, so it is listening before
 * WeChat can answer. A failed reply shows a toast and registers nothing.
 */
package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

import app.net.ApiCallback;
import app.notify.ListenerRegistry;
import app.order.pay.model.WechatPayInfo;
import app.util.WxPayHelper;

import org.json.JSONObject;

/**
 * The WeChat prepay: handed to WeChat; its result comes back to the page through ListenerRegistry.
 */
public class WechatPayCallback implements ApiCallback {

    public OrderPayV1Activity activity;

    public WechatPayCallback(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null) {
            activity.showToast("网络异常，请检查网络");
            return;
        }
        if (data.optInt("code") != 200) {
            activity.showToast(data.optString("message"));
            return;
        }
        WechatPayInfo info = new WechatPayInfo();
        info.parseJson(data);
        ListenerRegistry.getInstance().addListener(activity);
        WxPayHelper.pay(activity, info);
    }
}
