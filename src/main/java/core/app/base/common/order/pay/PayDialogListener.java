package core.app.base.common.order.pay;

import android.app.Activity;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

import core.app.base.common.dialog.PayResultDialog;

/**
 * The result dialog's button: the paid order's page closes and hands back to the order.
 */
public class PayDialogListener {

    public OrderPayV1Activity activity;

    public PayDialogListener(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    public void onConfirm(PayResultDialog dialog) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
