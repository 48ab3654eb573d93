/*
 * Shows the operator log of one order. onCreate reads the "orderID" extra, sets a vertical layout
 * manager on the list and requests the order detail endpoint. onResult parses a successful reply
 * and sets an OperatorLogAdapter over the parsed log entries.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.order.ui.detail.OperatorLogAdapter;
import app.order.ui.detail.OrderDetailResponse;
import app.util.UserPrefs;

import network.BannerDelegate;

import org.json.JSONObject;

public class OrderStatusActivity extends BaseActivity implements ApiCallback {
    public RecyclerView listView;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_status);

        TitleBarView2 title = findViewById(R.id.titleBar2);
        // Title bar clicks go to a BannerDelegate built with this activity.
        title.setTitleOnClickListener(new BannerDelegate(this, 28));

        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderID");

        listView = findViewById(R.id.lv_list);
        listView.setLayoutManager(new LinearLayoutManager(this));

        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest request = new UrlRequest(1, "apiv2/orderV2/detail", token);
        request.addParam("order_id", orderId);
        ApiClient.getInstance().send(request, this, this);
    }

    @Override
    public final void onResult(int apiType, int errorCode, JSONObject response) {
        // Only a 200 reply to request type 1 fills the list; anything else leaves it without an
        // adapter, so it stays empty.
        if (errorCode == 200 && apiType == 1) {
            OrderDetailResponse info = new OrderDetailResponse();
            // A new response object is parsed for each reply, and each reply replaces the adapter.
            info.parseOrderDetail(response);

            listView.setAdapter(new OperatorLogAdapter(this, info.getOperatorLogs()));
        }
    }
}
