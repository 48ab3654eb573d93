/*
 * Pull-down resets and reloads, pull-up loads the next page. Both share the activity's page
 * counter, orderItems and requestOrderList.
 */
package orderlist;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.baf.com.quavirio.FourthVersion.orderList.OrderListActivity;

/**
 * 订单列表的下拉刷新从第一页重新加载，上拉加载下一页。
 */
public class RefreshListener implements OnRefreshListener, OnLoadMoreListener {

    public final OrderListActivity activity;

    public RefreshListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is emptied and redrawn before the request, so it stays empty until page 1
        // arrives.
        activity.orderItems.clear();
        activity.adapter.notifyDataSetChanged();
        activity.page = 1;
        activity.requestOrderList();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page number rises before the request is made.
        activity.page++;
        activity.requestOrderList();
    }
}
