/*
 * Routes a tap to the self-park or valet edit screen, depending on the order's service type. It
 * carries the order id and the order version as extras. The order is captured when the listener is
 * built, not read from the activity on each click.
 */
package app.baf.com.quavirio.V1.orderInfo;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditHelpOrderActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditSelfOrderActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.bean.OrderDetail;

/**
 * Opens the order's edit page, the self-park or the valet one.
 */
public class PickupListener implements View.OnClickListener {

    public OrderInfoV1Activity activity;
    public OrderInfo order;
    public OrderDetail orderData;

    public PickupListener(OrderInfoV1Activity activity, OrderInfo order, OrderDetail orderData) {
        this.activity = activity;
        this.order = order;
        this.orderData = orderData;
    }

    @Override
    public void onClick(View v) {
        // Only a service type of exactly "self" opens the self-park editor; every other value
        // opens the valet one. The type must be non-null, since equals is called on it.
        Intent intent = new Intent(activity, order.getServiceType().equals("self") ? EditSelfOrderActivity.class : EditHelpOrderActivity.class);
        intent.putExtra("orderID", order.getOrderId());
        intent.putExtra("version", order.orderVersion);
        activity.startActivity(intent);
    }
}
