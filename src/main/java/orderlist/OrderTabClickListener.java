/*
 * Handles the order list's state tabs; index, given at construction, picks the state. A click
 * checks only the tapped tab, sets the state filter, clears the list and reloads from page 1.
 */
package orderlist;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.orderList.OrderListActivity;

/**
 * 订单列表的状态标签，构造参数是第几个：0 全部、1 未完成、2 已完成、3 已取消；点了只标记这一个，从第一页重新加载。
 */
public class OrderTabClickListener implements View.OnClickListener {

    /**
     * Indexed by the tab number: 0 sends "" (all), 1 "unfinished", 2 "finish", 3 "cancel". An
     * index outside 0 to 3 throws.
     */
    public static final String[] STATES = {"", "unfinished", "finish", "cancel"};

    public final OrderListActivity activity;
    public final int index;

    public OrderTabClickListener(OrderListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // All tabs are cleared before the tapped one is checked, so one tab stays marked. The
        // clicked view must be a ButtonTextView2.
        activity.clearTabSelection();
        ((app.baf.com.quavirio.FourthVersion.order3.view.ButtonTextView2) v).setCheckButton(true);
        activity.orderState = STATES[index];
        // The old state's orders are removed and the adapter notified before the request, so they
        // are not shown while the new page loads.
        activity.orderItems.clear();
        activity.adapter.notifyDataSetChanged();
        activity.page = 1;
        activity.requestOrderList();
    }
}
