package app.baf.com.quavirio.V1.orderInfo;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;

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
        activity.startActivity(new Intent(activity, NewOrderPayActivity.class).putExtra("orderID", order.getOrderId()));
    }
}
