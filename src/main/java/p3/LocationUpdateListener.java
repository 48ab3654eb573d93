/*
 * HMS location callback that centres the order map on the latest fix at zoom 15. An update that
 * arrives before mapReady, or without a location, is dropped, not queued.
 */
package p3;

import android.location.Location;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderMapViewForHuaWei;

import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.model.LatLng;

/**
 * 订单地图的定位回调：地图已加载时，把镜头移到本机位置。
 */
public class LocationUpdateListener extends LocationCallback {

    public final OrderMapViewForHuaWei mapView;

    public LocationUpdateListener(OrderMapViewForHuaWei mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult == null ? null : locationResult.getLastLocation();
        if (location == null || !mapView.mapReady) {
            return;
        }
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        // Each update moves the camera at once, without animation, so the map follows the device
        // and overrides any manual pan.
        mapView.huaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 15));
    }
}
