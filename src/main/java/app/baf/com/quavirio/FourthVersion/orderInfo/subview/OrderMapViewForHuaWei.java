/*
 * Shows a Huawei map with one marker for the valet's position, updated from API responses.
 * onMapReady stores the HuaweiMap, centres the camera on a fixed point at zoom 15, marks the map
 * ready and starts refreshTask on a new thread. onResult reads data.line_group from a successful
 * response with request code 1 and replaces the previous marker. Because it draws through
 * huaweiMap, onResult depends on onMapReady having run first. huaweiMap and carMarker are the
 * state the two callbacks share.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.activity.RepeatingViewTask;

import app.baf.com.quavirio.R;
import app.net.ApiCallback;
import app.order.ui.detail.OrderDetailResponse;
import app.util.DateUtils;

import ba.PageRunnable;

import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;

import org.json.JSONObject;

import p3.LocationUpdateListener;

public class OrderMapViewForHuaWei extends RelativeLayout implements ApiCallback, OnMapReadyCallback {

    public final MapView mapView;
    public static final int DEFAULT_CODE = 0;
    public HuaweiMap huaweiMap;
    public FusedLocationProviderClient locationClient;
    /**
     * onResult removes this marker before adding the next one, so the map holds at most one car
     * marker.
     */
    public Marker carMarker;
    public LocationUpdateListener listener;
    // 判断地图是否被成功加载了
    public boolean mapReady = false;
    public OrderDetailResponse orderInfoBean;
    public final PageRunnable locationTask = new PageRunnable(this, 13);
    /**
     * Started from onMapReady; every onMapReady call starts one more thread running this task.
     */
    public final RepeatingViewTask refreshTask = new RepeatingViewTask(this, 21);
    // 轮询在主线程发请求；running 为 false 时轮询结束
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running = true;

    public OrderMapViewForHuaWei(Context context) {
        super(context);
        LayoutInflater.from(context)
                .inflate(R.layout.order_map_luokuang_view, this, true);
        mapView = findViewById(R.id.mapView);
    }

    public OrderMapViewForHuaWei(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.order_map_luokuang_view, this, true);
        mapView = findViewById(R.id.mapView);
    }

    @Override
    public final void onResult(int what, int status, JSONObject response) {
        // Only a 200 status for request code 1 with error 0 is handled. A missing error field
        // defaults to -1 and is ignored.
        if (status == 200 && what == 1) {
            int error = response.optInt("error", -1);
            if (error == 0) {
                Log.i("map", response.toString());
                JSONObject jo = response.optJSONObject("data");
                if (jo != null) {
                    // optString with a null fallback returns null when the key is absent. The
                    // check below also drops empty text and any value containing "null".
                    String lineGroup = jo.optString("line_group", null);
                    if (lineGroup != null && !lineGroup.isEmpty() && !lineGroup.contains("null")) {
                        // Expects at least three comma-separated fields. Fewer fields or
                        // non-numeric coordinates are logged and the value is skipped.
                        try {
                        String[] res = lineGroup.split(",");
                        double lng = Double.parseDouble(res[0]);
                        double lat = Double.parseDouble(res[1]);
                        // Appending three zeros turns the seconds field into milliseconds for the
                        // date formatter, so "1234" becomes "1234000". The time is only logged.
                        String time = res[2] + "000";
                        Log.i("OrderMap", "lng" + lng + "  " + "lat" + lat);
                        Log.i("OrderMap", DateUtils.formatTimestampWithPattern(time, "yyyy-MM-dd HH:mm:ss"));
                        LatLng now = new LatLng(lng, lat);
                        if (carMarker != null) carMarker.remove();
                        MarkerOptions options = new MarkerOptions()
                                .position(now)
                                .title("泊车员位置")
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.baid_car));
                        carMarker = huaweiMap.addMarker(options);
                        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                            Log.w("OrderMap", "invalid line_group: " + lineGroup);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onMapReady(HuaweiMap huaweiMap) {
        // Kept for onResult, which adds the car marker through it.
        this.huaweiMap = huaweiMap;
        LatLng latLng = new LatLng(39.909131, 116.397543);
        this.huaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        mapReady = true;
        new Thread(refreshTask).start();
    }

    public void setOrderInfoBean(OrderDetailResponse bean) {
        this.orderInfoBean = bean;
    }

}
