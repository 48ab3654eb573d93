/*
 * Asks for confirmation before cancelling. The dialog's DialogConfirmListener of type CANCEL sends
 * the cancel request only on confirm, so dismissing leaves the order untouched.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.view.View;

import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.thirdVersion.orderInfo.bean.OrderDetail;

import app.dialog.ConfirmDialog;

/**
 * Asks before cancelling the order.
 */
public class ParkCancelListener implements View.OnClickListener {

    public OrderInfoActivity activity;
    public OrderDetail orderData;
    public OrderInfo order;

    public ParkCancelListener(OrderInfoActivity activity, OrderDetail orderData, OrderInfo order) {
        this.activity = activity;
        this.orderData = orderData;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        String content = "确定取消该订单吗？";
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // The order's phone becomes the contact phone sent with the cancel request, and its id
        // names the order to cancel.
        dialog.setListener(new DialogConfirmListener(activity, content, order.getAppointParkTime(),
                order.getAppointPickTime(), order.getTel(), DialogConfirmListener.CANCEL, order.getOrderId()));
        dialog.show();
        dialog.showTitleAndMessage("取消订单", content);
        dialog.showButtons("再想想", "确定取消");
    }
}
