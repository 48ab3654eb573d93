/*
 * Reads the payment confirmation for the pending-pay screen. A code of 200 opens the order detail
 * for the screen's orderId and finishes the pending screen; any other code shows the server
 * message.
 */
package callback;

import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.FourthVersion.pay.view.PendingPayActivity;
import app.net.ApiCallback;
import app.util.ToastUtil;

import org.json.JSONObject;

/**
 * 页面的请求回复，构造参数选分支：23 待支付页付款后确认到账，到账就打开订单详情并关掉待支付页。
 */
public class ActivityCallback implements ApiCallback {

    public final Object host;
    public final int kind;

    public ActivityCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Only kind 23 with an HTTP 200 and a body acts; a failed request is dropped without a
        // message.
        if (kind != 23 || statusCode != 200 || data == null) {
            return;
        }
        // For kind 23 the host must be a PendingPayActivity.
        PendingPayActivity activity = (PendingPayActivity) host;
        if (data.optInt("code") == 200) {
            activity.startActivity(new Intent(activity, OrderInfo1Activity.class).putExtra("orderID", activity.orderId));
            activity.finish();
        } else {
            ToastUtil.showText(activity, data.optString("message"));
        }
    }
}
