/*
 * Opens NewOrderPayActivity for the order, passing only its id under "orderID".
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;

/**
 * Opens the pay page of the order.
 */
public class ParkAppointPayListener implements View.OnClickListener {

    public OrderInfoActivity activity;
    public OrderInfo order;

    public ParkAppointPayListener(OrderInfoActivity activity, OrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // The id comes from the OrderInfo captured when the listener was made, so an order shown
        // later needs a new listener.
        activity.startActivity(new Intent(activity, NewOrderPayActivity.class).putExtra("orderID", order.getOrderId()));
    }
}
