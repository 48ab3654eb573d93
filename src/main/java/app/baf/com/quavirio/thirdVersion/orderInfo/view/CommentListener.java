/*
 * Opens Appraise2Activity for the order with isAlreadyAppraise false, so the page works as a new
 * review. ViewCommentListener sends true instead.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.appraise.Appraise2Activity;
import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.thirdVersion.orderInfo.bean.OrderDetail;

/**
 * Opens the review form of the finished order.
 */
public class CommentListener implements View.OnClickListener {

    public OrderInfoActivity activity;
    public OrderInfo order;
    public OrderDetail orderData;

    public CommentListener(OrderInfoActivity activity, OrderInfo order, OrderDetail orderData) {
        this.activity = activity;
        this.order = order;
        this.orderData = orderData;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Appraise2Activity.class);
        // The order id and park id come from the OrderInfo captured at construction, not from any
        // later reload of the page.
        intent.putExtra("orderID", order.getOrderId());
        intent.putExtra("parkID", order.parkId);
        intent.putExtra("isAlreadyAppraise", false);
        activity.startActivity(intent);
    }
}
