/*
 * Order detail screen with a map header inside a collapsing app bar. onCreate reads the "orderID"
 * extra, finds the views and wires the scroll and touch behaviour. It then forwards the saved
 * state to the map and posts a type-1 detail request. onResult parses the reply into orderBean and
 * bindOrderData fills every section. As the app bar collapses, the offset listener narrows the
 * scroll view's side margins and fades in the bar and the content background. The activity
 * lifecycle callbacks are passed on to the map view whenever it exists.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderBottomStatus;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderCustomeRemark;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderFeeView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderMapView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderNoView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderParkDaoHangView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderParkView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderPickInfoView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderTimeView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderUserInfoView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderVoucherView;

import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.order.ui.detail.OrderDetailResponse;
import app.util.StatusBarUtil;

import org.json.JSONObject;

public class OrderInfo2Activity extends BaseActivity implements ApiCallback, View.OnClickListener {

    public OrderMapView mapView;
    public CoordinatorLayout.LayoutParams scrollLayoutParams;
    public NestedScrollView scrollView;
    public AppBarLayout appBarLayout;
    public OrderPickInfoView pickInfoView;
    public OrderParkView parkView;
    public OrderTimeView timeView;
    public OrderUserInfoView userInfoView;
    public OrderFeeView feeView;
    public OrderNoView orderNoView;
    public OrderBottomStatus bottomStatus;
    public ImageView backButton;
    /**
     * Side margin, in pixels, of the scroll view while the app bar is fully expanded; it shrinks
     * to 0 as the bar collapses.
     */
    public int horizontalMargin = 10;
    public String orderId;
    public LoadingDialog loadingDialog;
    public OrderDetailResponse orderBean;
    public OrderVoucherView voucherView;
    public OrderParkDaoHangView parkDaoHangView;
    public OrderCustomeRemark customRemarkView;

    @Override
    public void finishWithResult() {
        setResult(RESULT_OK);
        super.finishWithResult();
        finish();
    }

    public final void bindOrderData() {
        pickInfoView.setOrderInfoBean(orderBean);
        parkView.setOrderInfoBean(orderBean);
        timeView.setOrderInfoBean(orderBean);
        userInfoView.setOrderInfoBean(orderBean);
        mapView.setOrderInfoBean(orderBean);
        bottomStatus.setOrderInfoBean(orderBean, this);
        orderNoView.setOrderInfoBean(orderBean);
        feeView.setOrderInfoBean(orderBean);
        parkDaoHangView.setOrderInfoBean(orderBean);
        if (!orderBean.getParkInfo().getCustomerRemark().isEmpty()) {
            customRemarkView.setOrderInfoBean(orderBean);
            customRemarkView.setVisibility(View.VISIBLE);
        } else {
            customRemarkView.setVisibility(View.GONE);
        }
        // Non-help orders hide the voucher card. Help orders keep the layout's visibility and get
        // their pictures only when the order state is "finish" or "pick_appoint".
        if (orderBean.getParkInfo().getServiceType().equals("help")) {
            if (orderBean.getParkInfo().getOrderState().equals("finish") || orderBean.getParkInfo().getOrderState().equals("pick_appoint")) {
                voucherView.setOrderInfoBean(orderBean);
            }
        } else {
            voucherView.setVisibility(View.GONE);
        }
        // Finished orders have no bottom status bar; every other state shows it.
        if (orderBean.getParkInfo().getOrderState().equals("finish"))
            bottomStatus.setVisibility(View.GONE);
        else
            bottomStatus.setVisibility(View.VISIBLE);
        // After binding, the content is brought back to its top.
        scrollView.fling(0);
        scrollView.smoothScrollTo(0, 0);
    }

    public final void initViews() {
        mapView = findViewById(R.id.mapView);
        scrollView = findViewById(R.id.nested_scroll_view);
        appBarLayout = findViewById(R.id.app_bar_layout);
        pickInfoView = findViewById(R.id.pick_info);
        parkView = findViewById(R.id.parkView);
        timeView = findViewById(R.id.timeView);
        feeView = findViewById(R.id.fee_view);
        orderNoView = findViewById(R.id.order_no_view);
        userInfoView = findViewById(R.id.userInfoView);
        bottomStatus = findViewById(R.id.order_bottom_status);
        backButton = findViewById(R.id.order_detail_back);
        voucherView = findViewById(R.id.voucherView);
        parkDaoHangView = findViewById(R.id.parkDaoHangView);
        customRemarkView=findViewById(R.id.custom_order_remark);
        backButton.setOnClickListener(this);
        // Starts with the expanded-state margins, matching an offset of 0 in the listener below.
        scrollLayoutParams = (CoordinatorLayout.LayoutParams) scrollView.getLayoutParams();
        scrollLayoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        scrollView.setLayoutParams(scrollLayoutParams);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 down to minus the total scroll range, so the margin
                // goes linearly from horizontalMargin to 0. With a range of 200 and an offset of
                // -100, 10 / 200 * -100 + 10 gives 5.
                int margins = (int) Math.rint(horizontalMargin / (float) appBarLayout.getTotalScrollRange() * verticalOffset + horizontalMargin);
                scrollLayoutParams.setMargins(margins, 0, margins, 0);
                scrollView.setLayoutParams(scrollLayoutParams);
                // Opacity tracks how far the bar has collapsed. An offset of -100 of 200 gives 0.5
                // for the bar and Math.round(127.5) = 128 for the background. mutate() keeps the
                // alpha change from reaching other users of the same drawable.
                if (Math.abs(verticalOffset) > 0) {
                    float percent = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                    appBarLayout.setAlpha(percent);
                    scrollView.getBackground().mutate().setAlpha(Math.round(255 * percent));
                } else {
                    appBarLayout.setAlpha(0);
                    scrollView.getBackground().mutate().setAlpha(0);
                }
            }
        });
        // While a finger is down or moving on the map, the scroll view is told not to intercept,
        // so the map can pan. ACTION_UP hands interception back. Returning false lets the map
        // still handle every event.
        mapView.mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    @Override
    public void onResult(int type, int code, JSONObject response) {
        loadingDialog.dismiss();
        if (code == 200) {
            switch (type) {
                case 1:
                    orderBean.parseOrderDetail(response);
                    bindOrderData();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.order_detail_back) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_info);
        StatusBarUtil.setDefaultStatusBarColor(this);
        orderId = getIntent().getStringExtra("orderID");
        loadingDialog = new LoadingDialog(this);
        orderBean = new OrderDetailResponse();
        initViews();
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        loadingDialog.show();
        UrlRequest request = new UrlRequest(1, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().execute(request, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.saveMapState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.enableBackgroundLocationIfAllowed();
        }
    }

}
