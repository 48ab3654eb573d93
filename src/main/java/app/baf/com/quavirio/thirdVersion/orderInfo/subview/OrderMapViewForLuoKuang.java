/*
 * Shows an order on a map. The device's position, converted from WGS84 to GCJ02, is drawn as a
 * default marker at the map centre, and a driver position polled from the server is drawn as a
 * second marker. The host must forward its lifecycle calls. onCreate starts a background loop that
 * posts a message to handler every 3 seconds, and handler calls requestDriveLine, which sends
 * nothing until setOrderInfoBean has supplied the order. The reply reaches onResult, which parses
 * line_group into a coordinate for addDriverMarker. onDestroy releases the map and ends the loop,
 * after which isMapReady is false and the map methods do nothing.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

import core.app.common.lib.location.LocationClient;
import core.app.common.lib.location.LocationListener;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.order.ui.detail.OrderDetailResponse;
import app.util.DateUtils;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.Marker;
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptorFactory;
import com.lk.mapsdk.map.mapapi.camera.MapStatusUpdateFactory;
import com.lk.mapsdk.map.mapapi.map.MapView;
import com.lk.mapsdk.util.mapapi.CoordinateConverter;

import org.json.JSONObject;

/**
 * Inflates order_map_layout into itself so initMap can look up R.id.mapview; initMap dereferences
 * that view at once, so the layout must contain it.
 */
public class OrderMapViewForLuoKuang extends RelativeLayout implements ApiCallback {
    public final String tag = "OrderMap";
    public MapView mapView;
    /**
     * locationMarker is replaced on every location fix; driverMarker only refers to the most
     * recently added driver marker.
     */
    public Marker locationMarker, driverMarker;
    public OrderDetailResponse orderInfo;

    public LocationClient locationClient = null;
    public LocationListenerImpl locationListener = null;

    /**
     * Receives fixes from locationClient; status, error and stop events are ignored.
     */
    public class LocationListenerImpl implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                double geoLng = location.getLongitude();
                double geoLat = location.getLatitude();
                Log.e("旧定位", "long:" + geoLng + " lat:" + geoLat);

                LatLng mCenterLatLng = new LatLng(geoLat, geoLng);
                // WGS84 坐标转换为 GCJ02 坐标
                CoordinateConverter converter = new CoordinateConverter();
                // The marker is placed with the GCJ02 result, not with the raw WGS84 fix logged
                // above.
                LatLng desc = converter.convert(mCenterLatLng, CoordType.WGS84, CoordType.GCJ02);
                Log.i("新定位", "long:" + desc.longitude + " lat:" + desc.latitude);


                showLocationMarker(desc);
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onLocationError(int i) {

        }

        @Override
        public void onLocationStop() {

        }
    }


    public OrderMapViewForLuoKuang(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_map_layout, this, true);
        initMap();
    }

    public OrderMapViewForLuoKuang(Context context, AttributeSet s) {
        super(context, s);
        LayoutInflater.from(context).inflate(R.layout.order_map_layout, this, true);
        initMap();
    }


    public void setOrderInfoBean(OrderDetailResponse orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Each call starts a new polling thread, so calling it twice gives two loops that both post to
     * handler.
     */
    public void onCreate(Bundle b) {
        mapView.onCreate(b);
        new Thread(refreshTask).start();
    }

    public void onResume() {
        if (isMapReady()) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (isMapReady()) {
            mapView.onPause();
        }
    }

    /**
     * The cast requires the view's context to be an Activity. A new listener is created on every
     * start, and onStop stops the client again.
     */
    public void onStart() {
        if (isMapReady()) {
            mapView.onStart();

            //初始化
            locationClient = LocationClient.getInstance((Activity) getContext());
            //初始化监听
            locationListener = new LocationListenerImpl();
            //持续定位
            locationClient.startLocation(locationListener, false);
        }
    }

    /**
     * locationClient is only assigned in onStart, so this relies on onStart having run while the
     * map was ready.
     */
    public void onStop() {
        if (isMapReady()) {
            mapView.onStop();

            //关闭定位
            locationClient.stop();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (isMapReady()) {
            mapView.onSaveInstanceState(outState);
        }
    }

    public void onLowMemory() {
        if (isMapReady()) {
            mapView.onLowMemory();
        }
    }

    /**
     * Clearing mapView makes isMapReady false, so later lifecycle calls and marker updates are
     * skipped. A loop that is asleep still posts one more message after waking; requestDriveLine
     * handles it, but addDriverMarker then does nothing.
     */
    public void onDestroy() {
        if (isMapReady()) {
            mapView.onDestroy();
            mapView = null;
        }

        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    public final boolean isMapReady() {
        return mapView != null;
    }

    public final void initMap() {
        mapView = (MapView) findViewById(R.id.mapview);
        // Zoom level 15 is set once here, before any marker is added.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.buildUpdateByZoomLevel(15));
        mapView.showZoomControls(true);
        mapView.showCompassView(true);
        mapView.showScaleBarView(true);
    }

    /**
     * Removes every marker, driver markers included, then adds a default marker at position and
     * centres the map there. Exceptions from the removal are swallowed so the new marker is still
     * added.
     */
    public final void showLocationMarker(LatLng position) {
        if (isMapReady()) {
            //清除所有覆盖物
            try {
                mapView.getMap().removeAllMarkers();
            } catch (Exception e) {
            }

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    // 使用默认点标记;
                    .icon(BitmapDescriptorFactory
                            .fromResource(com.lk.mapsdk.map.R.drawable.lk_map_marker_icon_default));

            locationMarker = (Marker) mapView.getMap().addOverlay(markerOptions);

            //移动地图中心到指定位置
            mapView.getMap().setMapStatus(MapStatusUpdateFactory.buildUpdateByCenter(position));

            locationMarker.setPosition(position);
            mapView.getMap().updateOverlay(locationMarker);
        }
    }

    /**
     * Adds a new marker on every call without removing earlier ones; they stay until the next
     * showLocationMarker clears all markers.
     */
    public final void addDriverMarker(LatLng position) {
        if (isMapReady()) {

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.meituanpeisong));

            driverMarker = (Marker) mapView.getMap().addOverlay(markerOptions);
            driverMarker.setPosition(position);
            mapView.getMap().updateOverlay(driverMarker);
        }
    }

    /**
     * Created without an explicit looper, so requestDriveLine runs on the thread that created the
     * view rather than on the polling thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestDriveLine();
        }
    };

    /**
     * Volatile so the polling thread sees the write from onDestroy. It is never set back to true,
     * so a later onCreate starts a loop that exits at once.
     */
    public volatile boolean running = true;
    //每3秒请求一次行驶路线
    public Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            while (running) {
                try {
                    // An interrupt is only printed and does not end the loop; the loop stops when
                    // running is cleared.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.e(tag, Thread.currentThread().getName() + "    " + Thread.currentThread().getId());
                handler.obtainMessage().sendToTarget();
            }
        }
    };

    /**
     * Runs every 3 seconds once the view is created, but sends a request only after the order is
     * set. The order's park detail and park info must be non-null, since their getters are called
     * here.
     */
    public final void requestDriveLine() {
        //订单信息尚未返回时跳过本次请求
        if (orderInfo == null) {
            return;
        }
        // Tag 1 is the value onResult checks before parsing the reply.
        UrlRequest request = new UrlRequest(1, "Receptionv2/amap/getdriveline");
        request.addParam("map_id", orderInfo.getParkDetail().getMapId());
        request.addParam("ferry_no", orderInfo.getParkInfo().getFerryNo());
        request.addParam("status", "RUNING");
        ApiClient.getInstance().execute(request, this);
    }

    @Override
    public void onResult(int tag, int code, JSONObject result) {
        if (code == 200 && tag == 1) {
            // A missing error field defaults to -1, so only an explicit 0 counts as success.
            if (result.optInt("error", -1) == 0) {
                //解析数据
                JSONObject data = result.optJSONObject("data");
                if (data != null) {
                    // The null default yields null when the key is absent; the contains check also
                    // drops any value containing the text null.
                    String lineGroup = data.optString("line_group", null);
                    // line_group is expected as "lng,lat,seconds". Fewer than three parts or
                    // non-numeric coordinates are logged and the value is skipped.
                    if (lineGroup != null && !lineGroup.contains("null")) {
                        try {

                        String lng, lat, time;
                        String[] lineGroups = lineGroup.split(",");
                        lng = lineGroups[0];
                        lat = lineGroups[1];
                        // Appends three zeros to the seconds value before it is formatted as a
                        // timestamp, e.g. "12" becomes "12000".
                        time = lineGroups[2] + "000";

                        double dlng = Double.parseDouble(lng);
                        double dlat = Double.parseDouble(lat);

                        Log.i("OrderMap", "lng" + dlng + "  lat" + dlat);
                        Log.i("OrderMap", DateUtils.formatTimestampWithPattern(time, "yyyy-MM-dd HH:mm:ss"));
                        addDriverMarker(new LatLng(dlng, dlat));
                        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                            Log.w("OrderMap", "invalid line_group: " + lineGroup);
                        }
                    }
                }
            }
        }
    }
}
