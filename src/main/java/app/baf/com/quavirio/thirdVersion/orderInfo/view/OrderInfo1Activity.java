/*
 * Order detail screen. onCreate reads the order id from the "orderID" extra, finds the section
 * views and posts a type-1 request to "api/orderV2/detail" with a loading dialog shown. onResult
 * parses the reply into the shared orderBean and calls bindOrderData. That method fills each
 * section and decides which optional cards are shown. Tapping the status header opens
 * OrderStatusActivity for the same order id, and back finishes with RESULT_OK.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderBottomStatus;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderCustomeRemark;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderFeeView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderNoView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderParkDaoHangView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderParkView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderTimeView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderUserInfoView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderVoucherView;

import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.order.ui.detail.OrderDetailResponse;
import app.util.StatusBarStyle;

import org.json.JSONObject;

public class OrderInfo1Activity extends BaseActivity implements ApiCallback, View.OnClickListener {

    public String orderId;
    public LoadingDialog loadingDialog;
    public OrderParkDaoHangView parkDaoHangView;
    public OrderTimeView timeView;
    public OrderParkView parkView;
    public OrderUserInfoView userInfoView;
    public OrderFeeView feeView;
    public OrderVoucherView voucherView;
    public OrderNoView orderNoView;
    public OrderBottomStatus bottomStatus;

    public TextView subtitleView;
    public TextView titleView;
    public RelativeLayout statusLayout;
    public OrderDetailResponse orderBean;

    public NestedScrollView scrollView;
    public OrderCustomeRemark customRemarkView;

    @Override
    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    public final void bindOrderData() {
        // Hidden first, so the voucher card appears only for "help" orders whose status is "finish"
        // or "pick_appoint".
        voucherView.setVisibility(View.GONE);
        parkDaoHangView.setOrderInfoBean(orderBean);
        timeView.setOrderInfoBean(orderBean);
        parkView.setOrderInfoBean(orderBean);
        userInfoView.setOrderInfoBean(orderBean);
        feeView.setOrderInfoBean(orderBean);
        // The voucher card needs both conditions: the service type must be "help" and
        // getOrderStatus() must be one of the two listed values. Any other combination leaves it
        // hidden from the earlier step.
        if (orderBean.getParkInfo().getServiceType().equals("help")) {
            if (orderBean.getParkInfo().getOrderStatus().equals("finish") || orderBean.getParkInfo().getOrderStatus().equals("pick_appoint")) {
                voucherView.setOrderInfoBean(orderBean);
                voucherView.setVisibility(View.VISIBLE);
            }
        }
        orderNoView.setOrderInfoBean(orderBean);

        bottomStatus.setOrderInfoBean(orderBean, this);
        // The park card is hidden when the park name is empty, or when both the in and out flags
        // are the string "false". One flag set to anything else, such as "true", keeps it visible.
        if (orderBean.getParkInfo().getParkName().isEmpty() || (orderBean.getParkInfo().getParkInFlag().equals("false") && orderBean.getParkInfo().getParkOutFlag().equals("false"))) {
            parkView.setVisibility(View.GONE);
        } else {
            parkView.setVisibility(View.VISIBLE);
        }
        // The header shows the first operator log entry; with an empty list the title and subtitle
        // keep whatever the layout set.
        if (orderBean.getOperatorLogs().size() > 0) {
            titleView.setText(orderBean.getOperatorLogs().get(0).getOrderStatus());
            subtitleView.setText(orderBean.getOperatorLogs().get(0).getOrderOperate());
        }
        orderBean.getParkInfo().getOrderState().equals("finish");
        // In this screen the bottom status bar is shown for every order state.
        bottomStatus.setVisibility(View.VISIBLE);
        // The remark card is shown only for a non-empty customer remark and is explicitly hidden
        // otherwise.
        if (!orderBean.getParkInfo().getCustomerRemark().isEmpty()) {
            customRemarkView.setOrderInfoBean(orderBean);
            customRemarkView.setVisibility(View.VISIBLE);
        } else {
            customRemarkView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs setContentView to have run, since every lookup reads the inflated layout. It also
     * creates the loading dialog and the empty response object that requestOrderDetail and
     * onResult use.
     */
    public final void initViews() {
        loadingDialog = new LoadingDialog(this);
        orderBean = new OrderDetailResponse();
        parkDaoHangView = findViewById(R.id.parkDaoHangView);
        timeView = findViewById(R.id.timeView);
        parkView = findViewById(R.id.parkView);
        userInfoView = findViewById(R.id.userInfoView);
        feeView = findViewById(R.id.feeView);
        voucherView = findViewById(R.id.voucherView);
        orderNoView = findViewById(R.id.orderNoView);
        bottomStatus = findViewById(R.id.order_bottom_status);
        subtitleView = findViewById(R.id.order_subtitle);
        titleView = findViewById(R.id.order_title);
        statusLayout = findViewById(R.id.status_layout);
        scrollView = findViewById(com.mobile.auth.R.id.scrollView);
        customRemarkView = findViewById(R.id.custom_order_remark);
        statusLayout.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Request type 1 is the value onResult switches on. The dialog shown here is dismissed there
     * on every result, whatever its code.
     */
    public final void requestOrderDetail() {
        loadingDialog.show();
        UrlRequest request = new UrlRequest(1, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().execute(request, this);
    }

    @Override
    public void onResult(int type, int code, JSONObject response) {
        loadingDialog.dismiss();
        if (code == 200) {
            switch (type) {
                case 1:
                    if (response.optInt("code") == 200) {
                        orderBean.parseOrderDetail(response);
                        bindOrderData();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The back button gives RESULT_OK just as finishWithResult does. The status header passes
        // the order id on under the same "orderID" key this screen reads.
        switch (v.getId()) {
            case R.id.back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.status_layout:
                startActivity(new Intent(OrderInfo1Activity.this, OrderStatusActivity.class)
                        .putExtra("orderID", orderId));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_my_order_new_info);
        orderId = getIntent().getStringExtra("orderID");
        initViews();
        requestOrderDetail();
    }

}
