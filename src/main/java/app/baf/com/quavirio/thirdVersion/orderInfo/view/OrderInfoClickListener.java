/*
 * Opens OrderStatusActivity for the page's order.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.content.Intent;
import android.view.View;

/**
 * The order's card opens the order's status log.
 */
public class OrderInfoClickListener implements View.OnClickListener {

    public OrderInfoActivity activity;

    public OrderInfoClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses activity.orderId rather than the loaded detail, so it works before, or without, a
        // successful load.
        activity.startActivity(new Intent(activity, OrderStatusActivity.class).putExtra("orderID", activity.orderId));
    }
}
