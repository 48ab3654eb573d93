/*
 * Opens the order status screen for the order id held by the detail screen. The id is read from
 * the activity when the click happens, so it follows whatever id the activity has at that moment.
 */
package app.baf.com.quavirio.V1.orderInfo;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderStatusActivity;

/**
 * The order's card opens the order's status log.
 */
public class OrderInfoClickListener implements View.OnClickListener {

    public OrderInfoV1Activity activity;

    public OrderInfoClickListener(OrderInfoV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, OrderStatusActivity.class).putExtra("orderID", activity.orderId));
    }
}
