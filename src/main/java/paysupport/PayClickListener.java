/*
 * Handles the pay button. It collects the activity's PayParams, order id and pick-up times into
 * JSON request 6 and sends it with the activity itself as the callback. Any kind other than 0
 * takes this path.
 */
package paysupport;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.UserPrefs;

import paydata.PayParams;

/**
 * 订单支付页的点击，构造参数选分支：0 关闭，和返回键一样；1 立即支付，按所选的余额、积分和优惠券预下单（请求号 6）。
 */
public class PayClickListener implements View.OnClickListener {

    public final NewOrderPayActivity activity;
    public final int kind;

    public PayClickListener(NewOrderPayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // Goes through the activity's own back handling, so closing behaves exactly like the
            // back key.
            activity.onBackPressed();
            return;
        }
        // Nothing is sent before the order and a payable amount exist, and the loading dialog is
        // shown only after this check.
        if (activity.orderData == null || activity.payParams == null || activity.payParams.payAmount.isEmpty()) {
            return;
        }
        activity.loadingDialog.show();
        PayParams params = activity.payParams;
        JsonParams request = new JsonParams(6, "apiv2/orderV2/order_payment_set", UserPrefs.getInstance().getToken(activity));
        request.putString("order_id", activity.orderId);
        request.putString("client_id", UserPrefs.getInstance().getClientId(activity));
        request.putString("paymode", params.payMethod);
        request.putString("member_discount", params.discount);
        request.putString("integral_pay_money", params.integralDeduction);
        request.putString("account_pay_money", params.accountDeduction);
        request.putString("actual_pay_money", params.payAmount);
        request.putString("proid", params.couponRuleId);
        request.putString("coupon_pay_money", params.couponId);
        request.putString("coupon_code", params.couponCode);
        // Every request sent from here carries state 1.
        request.putString("order_payment_state", "1");
        // The planned pick-up time comes from the page, and the actual pick-up time from the
        // order's park info.
        request.putString("plan_pick_time", activity.pickTime);
        request.putString("actual_pick_time", activity.orderData.getParkInfo().getActualPickTime());
        ApiClient.getInstance().sendJson(request, activity, activity);
    }
}
