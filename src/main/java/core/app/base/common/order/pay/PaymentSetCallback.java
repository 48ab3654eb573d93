/*
 * Handles the reply to the pay-split request according to the pay_method the server chose. The
 * trade number is stored on the page first. Then wechat starts the WeChat request, cash hands over
 * to CashPayActivity and closes this page, and confirm reports the order as paid through
 * onChanged. Body codes other than 200 map to their own toasts.
 */
package core.app.base.common.order.pay;

import android.content.Intent;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;
import app.baf.com.quavirio.control.CashPayActivity;

import app.net.ApiCallback;

import org.json.JSONObject;

/**
 * The pay split is set: covered orders are settled, WeChat is asked for the rest, cash goes to the
 * cash page.
 */
public class PaymentSetCallback implements ApiCallback {

    public OrderPayV1Activity activity;

    public PaymentSetCallback(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Dismissed before any check, so the hud shown on the pay click is hidden on every path.
        activity.progressHud.dismiss();
        if (statusCode != 200 || data == null) {
            activity.showToast("网络异常，请检查网络");
            return;
        }
        int result = data.optInt("code");
        if (result == 200) {
            JSONObject json = data.optJSONObject("data");
            // A reply without a data object gives empty strings, which end in the unknown-source
            // toast.
            String payMethod = json == null ? "" : json.optString("pay_method");
            String tradeNo = json == null ? "" : json.optString("trade_no");
            activity.orderNo = tradeNo;
            if (payMethod.equals("wechat")) {
                // payable is scaled by 100, so 12 is passed as 1200.
                activity.requestWechatPay(tradeNo, activity.payable * 100);
            } else if (payMethod.equals("cash")) {
                Intent intent = new Intent(activity, CashPayActivity.class);
                intent.putExtra("money", String.valueOf(activity.payable * 100));
                intent.putExtra("orderID", activity.orderId);
                intent.putExtra("parkID", activity.orderData.getOrder().parkId);
                intent.putExtra("phone", activity.phone);
                intent.putExtra("cash", "is");       // 是现金支付
                activity.startActivity(intent);
                // Finishing leaves the cash page in this page's place on the back stack.
                activity.finish();
            } else if (payMethod.equals("confirm")) {
                // 余额、积分、优惠券已付清
                activity.onChanged(tradeNo, true);
            } else {
                activity.showToast("支付失败,未知的来源");
            }
        } else if (result == 1) {
            activity.showToast("待确认支付中");
        } else if (result == 2) {
            activity.showToast("缺少参数");
        } else {
            activity.showToast("订单待支付确认设置失败");
        }
    }
}
