package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.view.View;

import app.baf.com.quavirio.bean.OrderInfo;

/**
 * Books again at the order's park: the order form starts from its city, park and terminal.
 */
public class CommentedRebookListener implements View.OnClickListener {

    public OrderInfoActivity activity;
    public OrderInfo order;

    public CommentedRebookListener(OrderInfoActivity activity, OrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        RebookListener.bookAgain(activity, order);
    }
}
