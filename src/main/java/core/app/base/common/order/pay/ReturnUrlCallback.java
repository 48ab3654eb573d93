/*
 * Shows the given result dialog only when the reply's body code is 200. Otherwise the server's
 * message or a network toast appears and the dialog stays hidden. The dialog's amount must already
 * be set, since it is read when the dialog is first shown.
 */
package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

import app.net.ApiCallback;

import core.app.base.common.dialog.PayResultDialog;

import org.json.JSONObject;

/**
 * The server has the order paid: the result dialog is shown.
 */
public class ReturnUrlCallback implements ApiCallback {

    public OrderPayV1Activity activity;
    public PayResultDialog dialog;

    public ReturnUrlCallback(OrderPayV1Activity activity, PayResultDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null) {
            activity.showToast("网络异常，请检查网络");
            return;
        }
        if (data.optInt("code") == 200) {
            dialog.show();
        } else {
            activity.showToast(data.optString("message"));
        }
    }
}
