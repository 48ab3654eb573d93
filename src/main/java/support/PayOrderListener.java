/*
 * When the dialog is confirmed, starts NewOrderPayActivity from the given activity with the order
 * id under the "orderID" extra; onCancel does nothing, so cancelling opens nothing.
 */
package support;

import android.app.Activity;
import android.content.Intent;

import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.dialog.ConfirmDialog;

/**
 * The "order waiting to be paid" dialog's pay button: opens the order's pay page.
 */
public class PayOrderListener implements ConfirmDialog.ConfirmDialogListener {

    public final Activity activity;
    public final String orderId;

    public PayOrderListener(Activity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(activity, NewOrderPayActivity.class).putExtra("orderID", orderId));
    }

    @Override
    public void onCancel() {
    }
}
