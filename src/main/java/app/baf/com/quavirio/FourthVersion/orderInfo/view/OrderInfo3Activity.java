/*
 * Shows one order's details and runs location lookups at the same time. onCreate reads the order
 * id from the "orderID" extra, shows a loading dialog and posts a detail request. onResult parses
 * the reply into the single orderInfo bean and hands that same bean to every subview. onCreate
 * also sets up the embedded map view and asks for one high-accuracy fix. It then either prompts
 * for the fine-location permission, which starts LocationFinder updates when the prompt finishes,
 * or shows a confirm dialog. The lifecycle overrides forward to the inner map view, whose onCreate
 * runs first in onCreate.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.view;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.BanCheAndZhuanCheView2;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderBottomStatus;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderCustomeRemark;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderFeeView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderMapViewForHuaWei;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderNoView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderParkDaoHangView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderPickInfoView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderUserInfoView;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.OrderInfoTouchListener;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.MapsInitializer;

import androidx.core.content.ContextCompat;

import f5.LocationFinder;
import f5.LocationTask;

import network.DialogClickListener;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import o3.OrderInfoBean;

import o5.AccountHelper;

import org.json.JSONObject;

import p3.LocationUpdateListener;

import me.weyye.hipermission.HiPermission;

import q3.OffsetChangedListener;


import java.util.ArrayList;

import z8.LocationCallbackTask;

public class OrderInfo3Activity extends BaseActivity implements ApiCallback, View.OnClickListener {

    /**
     * Wrapper whose inner mapView field holds the map widget that receives the lifecycle calls; it
     * also holds the location client, listener, handler and refresh task that onDestroy tears
     * down.
     */
    public OrderMapViewForHuaWei mapView;
    public OrderPickInfoView pickInfoView;
    public OrderUserInfoView userInfoView;

    public BanCheAndZhuanCheView2 parkView;
    public OrderFeeView feeView;
    public OrderNoView noView;
    public OrderBottomStatus bottomStatus;

    public String orderId;
    public ImageView backButton;
    public OrderParkDaoHangView parkDaoHangView;
    public OrderCustomeRemark remarkView;

    public NestedScrollView scrollView;
    public AppBarLayout appBar;

    public CoordinatorLayout.LayoutParams scrollParams;
    /**
     * Passed straight to setMargins, which takes pixels, so the scroll view gets 10px left and
     * right margins, not 10dp.
     */
    public final int sideMargin = 10;

    public static final int NO_FLAG = 0;

    public LoadingDialog loadingDialog;
    /**
     * Created empty in onCreate and filled in place by onResult, so every subview shares this one
     * instance.
     */
    public OrderInfoBean orderInfo;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info3);

        Intent intent = getIntent();
        // May be null if the starting intent has no "orderID" extra; the value is sent as the
        // order_id parameter unchanged.
        orderId = intent.getStringExtra("orderID");

        loadingDialog = new LoadingDialog(this);

        orderInfo = new OrderInfoBean();
        mapView = findViewById(R.id.orderMap);
        scrollView = findViewById(R.id.nestedScrollView);

        appBar = findViewById(R.id.appBarLayout);
        pickInfoView = findViewById(R.id.pickInfoView);

        parkView = findViewById(R.id.parkView);
        feeView = findViewById(R.id.feeView);
        noView = findViewById(R.id.noView);
        userInfoView = findViewById(R.id.userInfoView);
        bottomStatus = findViewById(R.id.buttomState);
        backButton = findViewById(R.id.ivBack);

        parkDaoHangView = findViewById(R.id.daoHang);
        remarkView = findViewById(R.id.customeRemark);

        backButton.setOnClickListener(this);

        // The cast assumes the scroll view's parent is a CoordinatorLayout; any other parent would
        // throw ClassCastException here.
        scrollParams = (CoordinatorLayout.LayoutParams) scrollView.getLayoutParams();
        scrollParams.setMargins(sideMargin, 0 , sideMargin, 0);
        scrollView.setLayoutParams(scrollParams);

        appBar.addOnOffsetChangedListener(new OffsetChangedListener(OrderInfo3Activity.this, 0));

        mapView.mapView.setOnTouchListener(new OrderInfoTouchListener(OrderInfo3Activity.this, 3));

        // Shown before the request is sent; onResult dismisses it for every reply, including
        // errors.
        loadingDialog.show();

        String key = UserPrefs.getInstance().getToken(this);
        // The first argument 1 is the apiType that onResult checks before it parses anything.
        UrlRequest request = new UrlRequest(1, "apiv2/orderV2/detail", key);
        request.addParam("order_id", orderId);
        // The reply comes back through this activity's onResult.
        ApiClient.getInstance().send(request, this, this);

        // The maps SDK is initialised before the inner MapView gets onCreate below.
        MapsInitializer.initialize(this);
        MapsInitializer.setApiKey("YOUR_HMS_MAP_API_KEY");

        OrderMapViewForHuaWei huaweiMap = mapView;
        if (huaweiMap != null) {
            // Restores map state saved under "MapViewBundleKey"; on a first launch
            // savedInstanceState is null, so the map starts with no saved state.
            Bundle mapViewBundle = savedInstanceState != null ? savedInstanceState.getBundle("MapViewBundleKey") : null;
            MapView hmsMapView = huaweiMap.mapView;
            // Must run before getMapAsync and before the onStart/onResume forwarding that follows
            // onCreate.
            hmsMapView.onCreate(mapViewBundle);
            // The wrapper itself is passed as the callback that receives the ready map.
            hmsMapView.getMapAsync(huaweiMap);
            huaweiMap.locationClient = LocationServices.getFusedLocationProviderClient(huaweiMap.getContext());
            // Ask for a single high-accuracy location fix
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // With one update requested, the client stops after the first fix, so this is a
            // one-shot position request.
            locationRequest.setNumUpdates(1);
            // Stored on the wrapper so that onDestroy can pass the same listener to
            // removeLocationUpdates.
            LocationUpdateListener locationCallback = huaweiMap.listener = new LocationUpdateListener(huaweiMap);
            huaweiMap.locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }

        // Prompts for the permission only when device location is on; otherwise the confirm dialog
        // in the else branch asks the user to turn it on.
        if (AccountHelper.isLocationEnabled(this)) {
            Log.i("error", "location open");
            HiPermission requestPermissionBuild;
            ArrayList<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            permissionItems.add(new PermissionItem(R.drawable.permission_ic_location, "android.permission.ACCESS_FINE_LOCATION", "访问精确位置"));

            requestPermissionBuild = HiPermission.create(OrderInfo3Activity.this);
            requestPermissionBuild.title("要打开定位吗？");
            requestPermissionBuild.permissions(permissionItems);
            requestPermissionBuild.style(R.style.MyPermissionGreenStyle);
            requestPermissionBuild.msg("");
            requestPermissionBuild.checkMutiPermission(new PermissionCallback() {

                        @Override
                        public void onDeny() {
                            Log.i("onDeny", "");
                            ToastUtil.showText(OrderInfo3Activity.this, "访问被拒绝，请在应用设置里打开定位权限");
                        }

                        @Override
                        public void onClose() {
                            Log.i("close", "");
                        }

                        @Override
                        public void onGuarantee(String permission) {
                            Log.i("onGuarantee", "");
                        }

                        @Override
                        public void onFinish() {
                            OrderInfo3Activity activity = OrderInfo3Activity.this;
                            // Lazily create the shared location finder
                            if (LocationFinder.instance == null) {
                                synchronized (LocationFinder.lock) {
                                    if (LocationFinder.instance == null) {
                                        LocationFinder.instance = new LocationFinder(activity);
                                    }
                                }
                            }
                            LocationFinder locationFinder = LocationFinder.instance;
                            LocationCallbackTask task = new LocationCallbackTask(9, activity, locationFinder);
                            // If the finder's stored context is no longer available, nothing is
                            // registered.
                            if (locationFinder.contextRef.get() == null) {
                                return;
                            }
                            LocationTask locationListener = new LocationTask();
                            locationListener.callback = task;
                            locationFinder.listener = locationListener;
                            locationFinder.locationManager.isProviderEnabled("network");
                            // checkSelfPermission returns 0 when a permission is granted, so
                            // updates start if either fine or coarse location is granted; with
                            // neither, the finder is stopped through the task's target.
                            if (ContextCompat.checkSelfPermission(locationFinder.contextRef.get(), "android.permission.ACCESS_FINE_LOCATION") != 0
                                    && ContextCompat.checkSelfPermission(locationFinder.contextRef.get(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                                ((LocationFinder) ((LocationCallbackTask) locationFinder.listener.callback).target).stop();
                                return;
                            }
                            // The last known location, which can be null, is pushed to the
                            // listener at once. Periodic updates then start every minTime with no
                            // minimum distance.
                            Location lastKnownLocation = locationFinder.locationManager.getLastKnownLocation(LocationFinder.provider);
                            locationFinder.listener.onLocationChanged(lastKnownLocation);
                            locationFinder.locationManager.requestLocationUpdates(LocationFinder.provider, locationFinder.minTime, 0.0F, locationFinder.listener);
                        }
                    });
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.showButtons("关闭", "去开启");
            dialog.showTitleAndMessage("提示", "不开启定位无法准确定位您的城市，是否开启位置信息？");
            dialog.setListener(new DialogClickListener(this, 18));
        }
    }

    /**
     * Reports RESULT_OK to the caller before closing, the same way the back button does.
     */
    public final void onClose() {
        OrderInfo3Activity.this.setResult(RESULT_OK);
        OrderInfo3Activity.this.finish();
        OrderInfo3Activity.this.finish();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener; it also returns RESULT_OK.
        if (view.getId() == R.id.ivBack) {
            OrderInfo3Activity.this.setResult(RESULT_OK);
            OrderInfo3Activity.this.finish();
        }
    }

    @Override
    public final void onResult(int apiType, int errorCode, JSONObject response) {
        // Dismissed before any checks, so failed or unexpected replies also clear the spinner.
        loadingDialog.dismiss();

        // Any other code or request type is ignored, leaving the subviews blank.
        if (errorCode == 200) {
            if (apiType == 1) {
                orderInfo.parse(response);
                pickInfoView.setOrderInfoBean(orderInfo);

                parkView.setOrderInfo(orderInfo);

                userInfoView.setOrderInfoBean(orderInfo);
                mapView.setOrderInfoBean(orderInfo);
                bottomStatus.setOrderInfoBean(orderInfo, OrderInfo3Activity.this);
                noView.setOrderInfoBean(orderInfo);
                feeView.setOrderInfoBean(orderInfo);
                parkDaoHangView.setOrderInfoBean(orderInfo);

                // The remark card is shown only when the remark text is non-empty; an empty string
                // hides it.
                if (!orderInfo.getParkInfo().getCustomerRemark().isEmpty()) {
                    remarkView.setOrderInfoBean(orderInfo);
                    remarkView.setVisibility(View.VISIBLE);
                } else {
                    remarkView.setVisibility(View.GONE);
                }

                // Only the "finish" status hides the bottom status bar; every other value,
                // including unknown ones, shows it.
                switch (orderInfo.getParkInfo().getOrderStatus()) {
                    case "finish":
                        bottomStatus.setVisibility(View.GONE);
                        break;
                    default:
                        bottomStatus.setVisibility(View.VISIBLE);
                }

                // fling(0) halts any fling in progress. The smooth scroll then moves by the
                // negated offsets back to the top-left, so a scrollY of 300 scrolls by -300.
                scrollView.fling(0);
                scrollView.smoothScrollBy(0 - scrollView.getScrollX(), 0 - scrollView.getScrollY());

            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the map, removes the location listener registered in onCreate, cancels any pending
        // refresh task and clears the running flag.
        OrderMapViewForHuaWei huaweiMap = mapView;
        if (huaweiMap != null) {
            huaweiMap.mapView.onDestroy();
            huaweiMap.locationClient.removeLocationUpdates(huaweiMap.listener);
            huaweiMap.handler.removeCallbacks(huaweiMap.refreshTask);
            huaweiMap.running = false;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // These null checks match the guard around map setup in onCreate.
        if (mapView != null) {
            mapView.mapView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.mapView.onResume();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.mapView.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (mapView != null) {
            mapView.mapView.onStop();
        }
    }


}
