package app.baf.com.quavirio.V1.orderInfo;

import android.view.View;

import app.baf.com.quavirio.bean.OrderInfo;

/**
 * Books again at the order's park: the order form starts from its city, park and terminal.
 */
public class RebookFinishedListener implements View.OnClickListener {

    public OrderInfoV1Activity activity;
    public OrderInfo order;

    public RebookFinishedListener(OrderInfoV1Activity activity, OrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        app.baf.com.quavirio.thirdVersion.orderInfo.view.RebookListener.bookAgain(activity, order);
    }
}
