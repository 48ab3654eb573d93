package ride;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoPayActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.notify.ListenerRegistry;
import app.order.pay.model.WechatPayInfo;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.WxPayHelper;

import org.json.JSONObject;

/**
 * The ride pay sheet's button (1): asks the server for the ride's WeChat payment; the sheet hears
 * the outcome through the registry, as the WeChat callback reports it.
 */
public class PayClickListener implements View.OnClickListener, ApiCallback {

    public final CaoCaoPayActivity activity;
    public final int index;

    public PayClickListener(CaoCaoPayActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ListenerRegistry.getInstance().addListener(activity);
        UrlRequest request = new UrlRequest(2, "apiv2/orderV2/casual_pay", UserPrefs.getInstance().getToken(activity));
        request.addParam("id", activity.orderId);
        request.addParam("client_id", UserPrefs.getInstance().getClientId(activity));
        ApiClient.getInstance().send(request, activity, this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null) {
            ToastUtil.showText(activity, "网络异常，请检查网络");
            ListenerRegistry.getInstance().notifyChanged("404", false);
            return;
        }
        if (data.optInt("code") == 200) {
            WechatPayInfo info = new WechatPayInfo();
            info.parseJson(data);
            WxPayHelper.pay(activity, info);
        } else {
            ToastUtil.showText(activity, data.optString("message"));
            ListenerRegistry.getInstance().notifyChanged(String.valueOf(data.optInt("code")), false);
        }
    }
}
