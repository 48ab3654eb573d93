package app.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.order.pay.model.WechatPayInfo;

/**
 * Hands a prepaid WeChat order to the WeChat app. The result comes back to the pay entry screen;
 * without WeChat on the device nothing is paid.
 */
public class WxPayHelper {

    public static void pay(Context context, WechatPayInfo info) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, info.appId);
        api.registerApp(info.appId);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showText(context, "请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = info.appId;
        req.partnerId = info.partnerId;
        req.prepayId = info.prepayId;
        req.packageValue = info.packageValue;
        req.nonceStr = info.nonceStr;
        req.timeStamp = info.timestamp;
        req.sign = info.sign;
        api.sendReq(req);
    }
}
