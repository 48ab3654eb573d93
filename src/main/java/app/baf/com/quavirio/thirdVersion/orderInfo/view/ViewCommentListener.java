/*
 * Opens Appraise2Activity for the order with isAlreadyAppraise true, so it shows the review
 * already left rather than the new-review form that CommentListener opens.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.appraise.Appraise2Activity;
import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.thirdVersion.orderInfo.bean.OrderDetail;

/**
 * Shows the review already left for the order.
 */
public class ViewCommentListener implements View.OnClickListener {

    public OrderInfoActivity activity;
    public OrderInfo order;
    public OrderDetail orderData;

    public ViewCommentListener(OrderInfoActivity activity, OrderInfo order, OrderDetail orderData) {
        this.activity = activity;
        this.order = order;
        this.orderData = orderData;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Appraise2Activity.class);
        // The id and park id come from the OrderInfo captured at construction, not from any later
        // reload of the page.
        intent.putExtra("orderID", order.getOrderId());
        intent.putExtra("parkID", order.parkId);
        intent.putExtra("isAlreadyAppraise", true);
        activity.startActivity(intent);
    }
}
