/*
 * Both buttons of the success dialog, and a successful server answer, lead to showFinish. It
 * closes the payment page and opens OrderFinishActivity with the order id and the payable amount.
 */
package paysupport;

import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.order3.OrderFinishActivity;
import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;
import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.util.ToastUtil;

import org.json.JSONObject;

/**
 * 订单付清以后：关掉支付页，打开预约成功页。支付成功的提示框点了按钮，或预约单确认到账（return_url）后都走这里。
 */
public class PayCompleteCallback implements ConfirmDialog.ConfirmDialogListener, ApiCallback {

    public final NewOrderPayActivity activity;

    public PayCompleteCallback(NewOrderPayActivity activity) {
        this.activity = activity;
    }

    public final void showFinish() {
        // finish() only schedules the close, so the new activity can still be started from this
        // one.
        activity.finish();
        activity.startActivity(new Intent(activity, OrderFinishActivity.class)
                .putExtra("orderID", activity.orderId)
                .putExtra("isPayUI", true)
                .putExtra("actual_money", activity.payableAmount));
    }

    @Override
    public void onConfirm() {
        showFinish();
    }

    @Override
    public void onCancel() {
        showFinish();
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Transport failures and null bodies are ignored. A non-200 code shows the server's
        // message and keeps the page open.
        if (statusCode != 200 || data == null) {
            return;
        }
        if (data.optInt("code") == 200) {
            showFinish();
        } else {
            ToastUtil.showText(activity, data.optString("message"));
        }
    }
}
