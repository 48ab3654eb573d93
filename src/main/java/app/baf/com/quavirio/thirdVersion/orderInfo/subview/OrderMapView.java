/*
 * Shows a live map for an order. It places a marker at the order's return meeting point, tracks
 * the user's own position through the AMap location layer, and every 3 s asks the server for the
 * driver's latest point, redrawing a driver marker labelled with its distance from the user. A
 * thread started in each constructor sleeps 3 s and posts an empty message to mHandler, which
 * calls requestDriveLine; onResult parses the reply and moves the marker. The host must forward
 * onCreate, onResume, onDestroy and saveMapState to this view. onDestroy clears pending messages
 * and sets running to false, which both the handler and onResult check.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.MyApplication;
import app.baf.com.quavirio.R;

import app.net.ApiClient;
import app.net.ApiCallback;
import app.net.JsonParams;
import app.order.ui.detail.OrderDetailResponse;
import app.util.DateUtils;
import app.util.AppUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class OrderMapView extends RelativeLayout implements AMap.OnMapClickListener, LocationSource, AMapLocationListener, ApiCallback {

    public MapView mapView;      // 布局中的地图组件
    public AMap aMap;            // 地图对象
    public AMapLocationClient locationClient;  // 定位需要的类
    public AMapLocationClientOption locationOption; // 定位需要的选项

    // 定位数据来源
    public OnLocationChangedListener locationChangedListener;

    public TextView timeText;

    public Marker targetMarker;
    public OrderDetailResponse orderInfoBean;
    public LatLng lastLocation;
    public Marker driverMarker;

    /**
     * Field initializers run before either constructor body, so these icons, mHandler and pollTask
     * all exist before initViews and the poll thread use them.
     */
    public BitmapDescriptor shuttleIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
            getResources(), R.drawable.baid_car));
    public BitmapDescriptor valetIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
            getResources(), R.drawable.daib_car));
    public BitmapDescriptor targetIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
            getResources(), R.drawable.list_parking_huih));
    public BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
            getResources(), R.drawable.map_wez));

    public OrderMapView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.order_map_view, this, true);
        initViews();
        // Polling starts at once, and requestDriveLine reads orderInfoBean, so setOrderInfoBean is
        // expected to run before the first 3 s tick.
        new Thread(pollTask).start();
    }

    public OrderMapView(Context context, AttributeSet attrs) {
        super(context, attrs);


        LayoutInflater.from(context).inflate(R.layout.order_map_view, this, true);
        initViews();
        new Thread(pollTask).start();
    }

    // 暴露高德的生命周期，传递给内部的地图组件
    public void onCreate(Bundle savedInstanceState){
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Background location is switched off whenever the view resumes;
     * enableBackgroundLocationIfAllowed switches it on again while the app is in the background.
     */
    public void onResume(){
        mapView.onResume();

        if(locationClient != null) {
            locationClient.disableBackgroundLocation(true);
        }
    }

    public void onPause(){

    }

    public void onDestroy(){
        mapView.onDestroy();

        if (targetMarker != null) {
            targetMarker.destroy();
        }

        if(driverMarker != null) {
            driverMarker.destroy();
        }

        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

        // Dropping queued messages cancels any requestDriveLine that was posted but not yet
        // handled.
        mHandler.removeCallbacksAndMessages(null);
        // The poll loop sees this only after its current 3 s sleep, so one more message can still
        // be posted; handleMessage ignores it.
        running = false;
    }


    public void saveMapState(Bundle outState){
        mapView.onSaveInstanceState(outState);
    }

    // 应用在后台时开启后台定位
    public void enableBackgroundLocationIfAllowed(){
        // Reads the background flag from MyApplication. Without a location client there is nothing
        // to keep running, so nothing happens.
        MyApplication application = (MyApplication) getContext().getApplicationContext();
        if(application.isInBackground() && locationClient != null) {
            // The notification built below is handed to the location client under id 2001.
            locationClient.enableBackgroundLocation(2001, buildNotification());
        }
    }

    public NotificationManager notificationManager = null;
    /**
     * Per-instance flag, so this view creates its notification channel at most once; the channel
     * id is the package name.
     */
    public boolean CHANNEL_CREATED = false;

    @SuppressLint("NewApi")
    public final Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Android O 起需要通知渠道
            if (null == notificationManager) {
                notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getContext().getPackageName();
            if(!CHANNEL_CREATED) {
                //未设置CHANNEL_CREATED，创建channel
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "BackgroundLocation", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//是否开启通知灯
                notificationChannel.setLightColor(Color.BLUE);//通知灯颜色
                notificationChannel.setShowBadge(true);//是否在桌面图标上显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                CHANNEL_CREATED = true;
            }
            builder = new Notification.Builder(getContext().getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getContext().getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(AppUtils.getAppName(getContext()))
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());
        // Notification.Builder.build is available from Jelly Bean; older systems fall back to
        // getNotification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            return builder.getNotification();
        }
        return notification;
    }


    public void setOrderInfoBean(OrderDetailResponse orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
        // Park type "self" targets selfBackInflux and every other type targets helpBackInflux.
        // Both coordinates arrive as decimal strings, and an empty latitude leaves the map without
        // a target marker.
        if (orderInfoBean.getParkInfo().getParkType().equals("self")){
            if (orderInfoBean.selfBackInflux.latitude.isEmpty()){
                return;
            }
            double Latitude = Double.parseDouble(orderInfoBean.selfBackInflux.latitude);
            double Longitude = Double.parseDouble(orderInfoBean.selfBackInflux.longitude);
            showTargetMarker(new LatLng(Latitude, Longitude));
        }else{
            if (orderInfoBean.helpBackInflux.latitude.isEmpty()){
                return;
            }
            double Latitude = Double.parseDouble(orderInfoBean.helpBackInflux.latitude);
            double Longitude = Double.parseDouble(orderInfoBean.helpBackInflux.longitude);
            showTargetMarker(new LatLng(Latitude, Longitude));
        }
    }

    public final void initViews() {
        mapView = (MapView) findViewById(R.id.mapview);
        timeText = (TextView) findViewById(R.id.tv_time);

        initMap();
    }

    public final void initMap() {
        // The null check makes the setup run only once, even if initMap is called again.
        if (aMap == null) {
            aMap = mapView.getMap(); // 从地图组件里获取地图对象

            aMap.getUiSettings().setRotateGesturesEnabled(false);   // 禁止双指旋转
            aMap.moveCamera(CameraUpdateFactory.zoomBy(2));

            aMap.setOnMapClickListener(this); // 添加点击监听器
            aMap.setLocationSource(this); // 设置定位源
            aMap.getUiSettings().setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
            // Enabling the location layer lets AMap call activate on the LocationSource set just
            // above, which starts the location client.
            aMap.setMyLocationEnabled(true);    // 设置为true表示显示定位层并可以触发定位，false表示隐藏定位层并不可以触发定位，默认是false

            // 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
            MyLocationStyle myLocationStyle = new MyLocationStyle();

            myLocationStyle.myLocationIcon(locationIcon);
            // Transparent stroke and fill hide the accuracy circle around locationIcon;
            // interval(3000) asks for a position every 3 s.
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.strokeWidth(0);
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.myLocationType(1);
            myLocationStyle.interval(3000);
            aMap.setMyLocationStyle(myLocationStyle);

            UiSettings settings = aMap.getUiSettings();
            settings.setZoomPosition(1);
            settings.setZoomControlsEnabled(false); // 不显示
        }
    }


    // 显示目标点
    public final void showTargetMarker(LatLng latLng){
        MarkerOptions options = new MarkerOptions()
                .icon(targetIcon)
                .position(latLng)
                .draggable(false);

        targetMarker = aMap.addMarker(options);
        targetMarker.showInfoWindow();
    }

    // 设置定位源 和 定位改变监听
    @Override
    public void activate(OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
        // The client is created only on the first activation; later calls just replace the
        // listener. setOnceLocation(false) keeps fixes coming continuously.
        if(locationClient == null) {
            locationClient = new AMapLocationClient(getContext());

            locationOption = new AMapLocationClientOption();

            locationClient.setLocationListener(this); // 设置定位监听

            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);    // 设置高精度定位模式
            locationOption.setOnceLocation(false);
            locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);  // 运动场景模式
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    // 停止定位源 和 定位的监听 关闭定位 销毁
    @Override
    public void deactivate() {
        // Stopping and destroying the client lets the next activate build a fresh one;
        // locationOption stays until then.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }



    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("OrderMap", latLng.latitude+"    "+latLng.longitude);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored while the layer is deactivated. Only error code 0 counts as success:
        // it feeds the map's location layer and updates lastLocation for the distance labels.
        if (locationChangedListener == null || aMapLocation == null)
            return;

        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

            locationChangedListener.onLocationChanged(aMapLocation); // 呈现定位蓝点，跟随路线
            lastLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

        } else {
            String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
            Log.i("OrderMap", "定位失败:" + errText);
        }
    }

    // 在地图上标识出司机的坐标
    public final void moveDriverMarker(LatLng latLngTo){
        // 推算距离
        if (lastLocation != null){
            float distance = distanceBetween(lastLocation, latLngTo);
            // The distance is shown to one decimal place, so 1234.56 m becomes "1234.6".
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String disStr = decimalFormat.format(distance);
            Log.i("距离：", disStr+"米---"+distance+" m");

            // 新的标识之前移除老的标识
            if(driverMarker != null) {
                // The previous marker is removed before adding the new one, so at most one driver
                // marker is on the map.
                driverMarker.remove();
            }

            MarkerOptions options;
            // Park type "self" uses shuttleIcon and every other type uses valetIcon; both carry
            // the same distance snippet.
            if(orderInfoBean.getParkInfo().getParkType().equals("self")){
                options = new MarkerOptions()
                        .icon(shuttleIcon)
                        .position(latLngTo)
                        .title("摆渡车接车中")
                        .snippet("距您"+disStr+"米");
            }else{
                options = new MarkerOptions()
                        .icon(valetIcon)
                        .position(latLngTo)
                        .title("代泊员还车中")
                        .snippet("距您"+disStr+"米");
            }

            options.draggable(false);

            driverMarker = aMap.addMarker(options);
            driverMarker.showInfoWindow();
        }
    }

    /**
     * Any exception from the AMap distance call yields 0, which the marker snippet shows as "0.0".
     */
    public float distanceBetween(LatLng start, LatLng end) {
        try {
            return AMapUtils.calculateLineDistance(start, end);
        }catch (Exception e){
            return 0.0f;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so
     * requestDriveLine runs there and not on the poll thread.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (running) {
                requestDriveLine();
            }
        }
    };

    /**
     * volatile so the poll thread sees the write from onDestroy without extra locking.
     */
    public volatile boolean running = true;

    public Runnable pollTask = new Runnable() {
        public void run() {
            while (running){
                try {
                    // An interruption is only logged and the loop goes on, so the thread ends only
                    // when running turns false.
                    Thread.sleep(3000); // 每隔3s执行一次
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e("OrderMap", Thread.currentThread().getName()+"    "
                        +Thread.currentThread().getId());
                mHandler.obtainMessage().sendToTarget();
            }
        }
    };

    public final void requestDriveLine() {
        // Request code 1 is what onResult checks to recognise this reply; the status value is sent
        // exactly as written.
        JsonParams params = new JsonParams(1, "Receptionv2/amap/getdriveline");
        params.putString("map_id", orderInfoBean.getParkDetail().getMapId());
        params.putString("ferry_no", orderInfoBean.getParkInfo().getFerryNo());
        params.putString("status", "RUNING");
        ApiClient.getInstance().executeJson(params, this);
    }

    @Override
    public void onResult(int requestCode, int statusCode, JSONObject res) {
        // Non-200 responses and replies that arrive after onDestroy are dropped; the body must
        // also carry error 0.
        if (statusCode != 200 || !running)
            return;

        if (requestCode == 1 && res.optInt("error", -1) == 0) {
            JSONObject data = res.optJSONObject("data");
            if (data == null){
                return;
            }
            // line_group holds "latitude,longitude,seconds". Literal "null" text anywhere in it
            // skips the update; fewer than three parts or non-numeric coordinates are logged and
            // skipped.
            String rawPoint = data.optString("line_group", null);
            if (rawPoint == null || rawPoint.contains("null")){
                return;
            }

            try {
                String []handledPoint = rawPoint.split(",");
                // 纬度 经度 时间
                double latitude = Double.parseDouble(handledPoint[0]);
                double longtitude = Double.parseDouble(handledPoint[1]);
                // Appending three zeros turns the seconds field into milliseconds for the
                // formatter, so "1234" becomes "1234000".
                String date = handledPoint[2]+"000";

                timeText.setText(DateUtils.formatTimestampWithPattern(date, "yyyy-MM-dd HH:mm:ss"));

                moveDriverMarker(new LatLng(latitude, longtitude));
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                Log.w("OrderMap", "invalid line_group: " + rawPoint);
            }
        }
    }
}
