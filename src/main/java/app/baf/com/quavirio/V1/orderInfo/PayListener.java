/*
 * Opens the payment screen for the order given at construction. It passes only the order's id,
 * under the same "orderID" key the other order detail listeners use.
 */
package app.baf.com.quavirio.V1.orderInfo;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * Opens the pay page of the order.
 */
public class PayListener implements View.OnClickListener {

    public OrderInfoV1Activity activity;
    public OrderInfo order;

    public PayListener(OrderInfoV1Activity activity, OrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, OrderPayV1Activity.class).putExtra("orderID", order.getOrderId()));
    }
}
