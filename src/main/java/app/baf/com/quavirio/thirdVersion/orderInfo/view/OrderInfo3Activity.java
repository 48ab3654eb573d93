/*
 * Shows an order's detail screen. onCreate asks the server for the order named by the orderID
 * intent extra. When the tag 1 reply arrives with HTTP 200, it is parsed into orderInfo and that
 * same object is handed to every subview. Each activity lifecycle call is forwarded to the
 * embedded map view, whose polling only sends requests after bindOrderInfo has given it the order.
 * An app bar offset listener narrows the scroll view's side margins and fades the app bar and the
 * scroll background as the bar collapses.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderBottomStatus;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderCustomeRemark;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderFeeView;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderMapViewForLuoKuang;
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

import com.google.android.material.appbar.AppBarLayout;

import org.json.JSONObject;

public class OrderInfo3Activity extends BaseActivity implements ApiCallback, View.OnClickListener {
    public String orderId;
    public OrderDetailResponse orderInfo;

    public OrderMapViewForLuoKuang mapView;
    public OrderPickInfoView pickInfoView;
    public OrderParkView parkView;
    public OrderTimeView timeView;
    public OrderUserInfoView userInfoView;
    public OrderBottomStatus bottomStatus;
    public NestedScrollView scrollView;
    public AppBarLayout appBarLayout;
    public OrderNoView noView;
    public OrderFeeView feeView;
    public ImageView backButton;
    public OrderVoucherView voucherView;
    public OrderParkDaoHangView parkDaoHangView;
    public OrderCustomeRemark customRemark;

    public LoadingDialog loadingDialog;
    /**
     * The margin used when the app bar is fully expanded; onOffsetChanged scales it down toward
     * zero.
     */
    public int sideMargin = 10; //左右间距

    /**
     * Shared by initViews and the offset listener, which changes its margins and reapplies it on
     * every offset change.
     */
    public CoordinatorLayout.LayoutParams scrollParams;

    /**
     * The result is set before finish so the caller receives RESULT_OK.
     */
    @Override
    public void onBackClick() {
        setResult(RESULT_OK);
        super.onBackClick();
        finish();
    }

    @Override
    public void onResult(int tag, int httpStatusCode, JSONObject result) {
        // The dialog is dismissed for every reply, whatever its status or tag. A non-200 reply
        // does nothing else, so the views stay unbound.
        loadingDialog.dismiss();
        if (httpStatusCode == 200) {
            if (tag == 1) {
                //初次获取订单详情
                orderInfo.parseOrderDetail(result);
                bindOrderInfo();
            }
        }
    }

    /**
     * Must run after orderInfo is parsed. The park info strings read below must be non-null, since
     * isEmpty and equals are called on them.
     */
    public final void bindOrderInfo() {
        //显示订单信息
        pickInfoView.setOrderInfoBean(orderInfo);
        parkView.setOrderInfoBean(orderInfo);
        timeView.setOrderInfoBean(orderInfo);
        userInfoView.setOrderInfoBean(orderInfo);
        // Once the map has the order, its 3-second polling starts sending driver line requests.
        mapView.setOrderInfoBean(orderInfo);
        bottomStatus.setOrderInfoBean(orderInfo, this);
        noView.setOrderInfoBean(orderInfo);
        feeView.setOrderInfoBean(orderInfo);
        parkDaoHangView.setOrderInfoBean(orderInfo);

        if (!orderInfo.getParkInfo().getCustomerRemark().isEmpty()) {
            //个人备注
            customRemark.setOrderInfoBean(orderInfo);
            customRemark.setVisibility(View.VISIBLE);
        } else {
            customRemark.setVisibility(View.GONE);
        }

        // For help orders the voucher view is filled in only when the status is finish or
        // pick_appoint, and its visibility is left as it is. Any other service type hides it.
        if (orderInfo.getParkInfo().getServiceType().equals("help")) {
            if (orderInfo.getParkInfo().getOrderStatus().equals("finish") || orderInfo.getParkInfo().getOrderStatus().equals("pick_appoint")) {
                //显示凭证view
                voucherView.setOrderInfoBean(orderInfo);
            }
        } else {
            voucherView.setVisibility(View.GONE);
        }

        // The bottom status bar is shown for every status except finish.
        if (orderInfo.getParkInfo().getOrderStatus().equals("finish")) {
            bottomStatus.setVisibility(View.GONE);
        } else {
            bottomStatus.setVisibility(View.VISIBLE);
        }

        // 布局加载完之后，定位到页面顶部
        scrollView.fling(0);
        scrollView.smoothScrollTo(0, 0);
    }

    public final void initViews() {
        mapView = (OrderMapViewForLuoKuang) findViewById(R.id.subview_map);
        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        pickInfoView = (OrderPickInfoView) findViewById(R.id.subview_pickinfo);
        parkView = (OrderParkView) findViewById(R.id.subview_parkinfo);
        timeView = (OrderTimeView) findViewById(R.id.subview_timeview);
        feeView = (OrderFeeView) findViewById(R.id.subview_feeview);
        noView = (OrderNoView) findViewById(R.id.subview_orderno_view);
        userInfoView = (OrderUserInfoView) findViewById(R.id.subview_userinfo);
        bottomStatus = (OrderBottomStatus) findViewById(R.id.subview_bottom);
        backButton = (ImageView) findViewById(R.id.btn_back);
        voucherView = (OrderVoucherView) findViewById(R.id.subview_voucher);
        parkDaoHangView = (OrderParkDaoHangView) findViewById(R.id.subview_park_daohang);
        customRemark = (OrderCustomeRemark) findViewById(R.id.subview_customeremark);

        backButton.setOnClickListener(this);
        scrollParams = (CoordinatorLayout.LayoutParams) scrollView.getLayoutParams();
        // Starts at the full side margin, matching an expanded app bar at offset 0.
        scrollParams.setMargins(sideMargin, 0, sideMargin, 0);
        scrollView.setLayoutParams(scrollParams);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout ap, int verticalOffset) {
                //加上不断增加的左右距离
                int m = (int) Math.rint((float) sideMargin / ap.getTotalScrollRange() * verticalOffset + sideMargin);
                scrollParams.setMargins(m, 0, m, 0);
                scrollView.setLayoutParams(scrollParams);

                // Alpha is the collapsed fraction. For example, offset -100 of 200 gives 0.5 for
                // the app bar and round(127.5) = 128 for the background. At offset 0 both are
                // fully transparent.
                if (Math.abs(verticalOffset) > 0) {
                    float alpha = Math.abs((float) verticalOffset / ap.getTotalScrollRange());
                    ap.setAlpha(alpha);

                    // mutate gives this view its own drawable state, so other users of the same
                    // drawable keep their alpha.
                    Drawable background = scrollView.getBackground().mutate();
                    background.setAlpha(Math.round(255 * alpha));
                } else {
                    ap.setAlpha(0f);
                    scrollView.getBackground().mutate().setAlpha(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.btn_back:
                setResult(RESULT_OK);
                finish();
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_third_version_orderinfo);
        //设置状态栏颜色
        StatusBarUtil.setDefaultStatusBarColor(this);

        orderId = getIntent().getStringExtra("orderID");
        loadingDialog = new LoadingDialog(this);

        // Created before initViews and before the request, so onResult always has an object to
        // parse into.
        orderInfo = new OrderDetailResponse();
        initViews();

        if (mapView != null) {
            // Forwarding onCreate also starts the map's polling thread.
            mapView.onCreate(b);
        }

        loadingDialog.show();
        // Tag 1 is what onResult checks to recognise this request.
        UrlRequest request = new UrlRequest(1, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().send(request, this, this);
    }


    @Override
    public void onDestroy() {
        // The map's onDestroy also clears its handler queue and ends its polling loop.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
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
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            // The map starts location updates here, as long as its map view exists, and stops them
            // in onStop.
            mapView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.onStop();
        }
    }

}
