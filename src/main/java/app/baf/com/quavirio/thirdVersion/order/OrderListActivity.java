/*
 * Loads the signed-in client's orders page by page into a pull-to-refresh list and opens a detail
 * screen when an item is tapped. The shared orderList backs the adapter. onResume, pull-down
 * refresh and a result for request code 1 clear it and reset pageNumber to 1 before requesting,
 * while load-more increments pageNumber and requests the next page. Every request shows
 * loadingDialog. onResult dismisses it, ends both refresh animations and appends the "doing"
 * entries followed by the "finish" entries. The tapped item's orderState, orderStatus and
 * serviceStatus decide which of two detail activities receives its order id.
 */
package app.baf.com.quavirio.thirdVersion.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo2Activity;

import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.baf.order.list.OrderAdapter;
import app.order.data.OrderDetail;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements ApiCallback, OrderAdapter.OrderActionListener {

    public RecyclerView recyclerView;
    public LoadingDialog loadingDialog;
    public SmartRefreshLayout refreshLayout;
    public ArrayList<OrderDetail> orderList = new ArrayList<>();
    /**
     * The adapter receives this same orderList instance at field initialization, so rows change by
     * mutating orderList and then calling notifyDataSetChanged.
     */
    public OrderAdapter orderAdapter = new OrderAdapter(this, orderList);
    public ImageView emptyImage;

    /**
     * Sent as the "page" parameter; it starts at 1, is reset to 1 by each full reload, and only
     * the load-more listener increments it.
     */
    public int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("订单中心");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        loadingDialog = new LoadingDialog(this);
        // initViews must run after setContentView, because it looks up the list, the refresh
        // layout and the empty image in that layout.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 重新请求订单列表,刷新数据
         */
        orderList.clear();
        pageNumber = 1;
        // Notifying right after clearing empties the visible list before the new response arrives,
        // instead of leaving old rows on screen.
        orderAdapter.notifyDataSetChanged();
        requestOrderList();
    }

    public final void initViews() {

        recyclerView = findViewById(R.id.order_list_recycler_view);
        refreshLayout = findViewById(R.id.order_list_page_refresh_layout);
        emptyImage = findViewById(R.id.order_list_empty_image);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOrderActionListener(this);


        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                OrderListActivity.this.onRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request and onResult appends, so page 2's rows land
                // after page 1's.
                pageNumber++;
                requestOrderList();
            }
        });

    }

    /**
     * One response callback serves both gestures, so both finishers are called; whichever of
     * refresh or load-more is active ends.
     */
    public final void stopRefreshing() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Each call shows the loading dialog, and onResult is where it is dismissed. The request
     * carries client_id from UserPrefs, the current pageNumber and is_time "1", and the activity
     * is passed as the callback so the reply reaches onResult.
     */
    public final void requestOrderList() {
        loadingDialog.show();
        String clientId = UserPrefs.getInstance().getClientId(this);
        UrlRequest request = new UrlRequest(1, "api/orderV2/order_all_lists");
        request.addParam("client_id", clientId);
        request.addIntParam("page", pageNumber);
        request.addParam("is_time", "1");

        ApiClient apiClient = ApiClient.getInstance();
        apiClient.send(request, OrderListActivity.this, this);
    }

    @Override
    public void onResult(int index, int status, JSONObject response) {

        // Dismissing and stopping come before the status check, so a failed request still clears
        // the dialog and the spinners.
        loadingDialog.dismiss();
        stopRefreshing();

        // Only status 200 with index 1 is parsed; any other reply leaves the list unchanged.
        if (status == 200 && index == 1) {
            JSONObject dataObject = response.optJSONObject("data");

            if (dataObject != null) {
                // Rows are appended, never replaced. For example, a page with 3 "doing" and 2
                // "finish" entries adds 5 rows with the 3 doing first, and the next page appends
                // after them. A missing array adds nothing.
                JSONArray doingArray = dataObject.optJSONArray("doing");
                if (doingArray != null) {
                    for (int i = 0; i < doingArray.length(); i++) {
                        JSONObject jsonObject = doingArray.optJSONObject(i);
                        OrderDetail item = new OrderDetail();
                        item.parse(jsonObject);
                        orderList.add(item);
                    }
                }

                JSONArray finishArray = dataObject.optJSONArray("finish");
                if (finishArray != null) {
                    for (int i = 0; i < finishArray.length(); i++) {
                        JSONObject jsonObject = finishArray.optJSONObject(i);
                        OrderDetail item = new OrderDetail();
                        item.parse(jsonObject);
                        orderList.add(item);
                    }
                }

                orderAdapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a reload from page 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            orderList.clear();
            pageNumber = 1;
            requestOrderList();

            // autoLoadMore makes the layout run its load-more listener, which increments
            // pageNumber and sends a further request after the page-1 one.
            refreshLayout.autoLoadMore();
        }
    }

    @Override
    public void onRefresh() {

        // This is the same reset as in onResume: clear, go back to page 1, notify, then request.
        orderList.clear();
        pageNumber = 1;
        orderAdapter.notifyDataSetChanged();
        requestOrderList();
    }

    @Override
    public void onItemAction(int position, OrderDetail orderDetail) {

        Intent intent = null;

        /**
         * 订单状态为关闭、异常、取消，进入订单详情1
         */
        final String orderId = orderDetail.orderId;
        // orderState must be non-null for these equals calls; the cancel, hang and close states
        // always open OrderInfo1Activity.
        if (orderDetail.orderState.equals("cancel") || orderDetail.orderState.equals("hang") || orderDetail.orderState.equals("close")) {
            intent = new Intent(OrderListActivity.this, OrderInfo1Activity.class);
            intent.putExtra("orderID", orderId);
            startActivity(intent);

            /**
             * 订单状态为pick_appoint，service_status为PICKING，进入订单详情2
             */
        } else if (orderDetail.orderStatus.equals("pick_appoint") && orderDetail.serviceStatus.equals("PICKING")) {
            // This is reached only for other states, when orderStatus is pick_appoint and
            // serviceStatus is PICKING; both fields must be non-null on this path.
            intent = new Intent(OrderListActivity.this, OrderInfo2Activity.class);
            intent.putExtra("orderID", orderId);
            startActivity(intent);

            /**
             * 其他状态订单进入订单详情1
             */
        } else {
            intent = new Intent(OrderListActivity.this, OrderInfo1Activity.class);
            intent.putExtra("orderID", orderId);
            startActivity(intent);
        }
    }
}
