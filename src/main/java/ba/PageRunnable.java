/*
 * Runs a step chosen by kind on the posted host. With kind 13 the host is an OrderMapViewForHuaWei
 * whose map camera is moved onto the car marker. Any other kind does nothing.
 */
package ba;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderMapViewForHuaWei;

import com.huawei.hms.maps.CameraUpdateFactory;

/**
 * 应用自己的合成任务，构造参数选分支：13 订单地图回到车辆位置。
 */
public class PageRunnable implements Runnable {
    public final Object host;
    public final int kind;

    public PageRunnable(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                OrderMapViewForHuaWei view = (OrderMapViewForHuaWei) host;
                // Skipped until the map is ready and the car marker exists, so a run that comes
                // too early is a no-op.
                if (view.mapReady && view.carMarker != null) {
                    // Moves at once, without animation, centring the marker at zoom level 15.
                    view.huaweiMap.moveCamera(CameraUpdateFactory.newLatLngZoom(view.carMarker.getPosition(), 15));
                }
                break;
            }
            default:
                break;
        }
    }
}
