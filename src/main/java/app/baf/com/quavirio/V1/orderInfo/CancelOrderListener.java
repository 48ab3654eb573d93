/*
 * Click handler that opens a ConfirmDialog before the order is cancelled. A ConfirmListener
 * carries out the cancel once the user confirms.
 */
package app.baf.com.quavirio.V1.orderInfo;

import android.view.View;

import app.baf.com.quavirio.bean.OrderInfo;

import app.dialog.ConfirmDialog;

/**
 * Asks before cancelling the order.
 */
public class CancelOrderListener implements View.OnClickListener {

    public OrderInfoV1Activity activity;
    public OrderInfo order;

    public CancelOrderListener(OrderInfoV1Activity activity, OrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        String title = "取消订单", message = "确定取消该订单吗？";
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // The right-hand button "确定取消" is the confirming one; the listener is attached before show
        // so no tap is missed.
        dialog.setListener(new ConfirmListener(activity, "确定取消", title, "再想想", message));
        dialog.show();
        // The title, message and buttons are filled in only after show().
        dialog.showTitleAndMessage(title, message);
        dialog.showButtons("再想想", "确定取消");
    }
}
