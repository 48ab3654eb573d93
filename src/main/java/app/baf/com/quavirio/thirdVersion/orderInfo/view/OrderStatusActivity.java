/*
 * Lists the operator log of one order. onCreate sets up a title bar whose back action finishes the
 * screen. It then reads the "orderID" extra, gives the list a vertical layout manager and posts a
 * type-1 request to "api/orderV2/detail". onResult parses the reply into a new response object and
 * sets an adapter over its operator logs.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.order.ui.detail.OperatorLogAdapter;
import app.order.ui.detail.OrderDetailResponse;
import app.baf.com.quavirio.weiget.TitleBar;

import org.json.JSONObject;

public class OrderStatusActivity extends BaseActivity implements ApiCallback {
    public String orderId;
    public RecyclerView statusList;

    @Override
    public void onResult(int type, int code, JSONObject response) {
        if (code == 200) {
            switch (type) {
                case 1:
                    OrderDetailResponse orderBean = new OrderDetailResponse();
                    orderBean.parseOrderDetail(response);
                    statusList.setAdapter(new OperatorLogAdapter(this, orderBean.getOperatorLogs()));
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_status);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("订单状态");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderId = getIntent().getStringExtra("orderID");
        statusList = findViewById(R.id.order_status_list);
        // The layout manager is set before the request goes out, so the adapter can render as soon
        // as the result arrives.
        statusList.setLayoutManager(new LinearLayoutManager(this));
        UrlRequest request = new UrlRequest(1, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().execute(request, this);
    }
}
