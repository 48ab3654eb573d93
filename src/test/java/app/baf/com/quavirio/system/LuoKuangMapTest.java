/*
 * Builds the LK order map inside a plain activity and hands it the seeded park-1 order from
 * OrderMapViewsTest. It then checks that the driver marker sits on one of that park's shuttle-line
 * points. The order is set before onCreate, and the marker is awaited because its position comes
 * from a server reply.
 */
package app.baf.com.quavirio.system;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.thirdVersion.orderInfo.subview.OrderMapViewForLuoKuang;

/** The LK order map marks the park's shuttle where the server says it is now. */
@RunWith(RobolectricTestRunner.class)
public class LuoKuangMapTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @Test
    public void shuttleIsMarkedOnTheMap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderMapViewForLuoKuang map = new OrderMapViewForLuoKuang(activity);
        activity.setContentView(map);
        map.setOrderInfoBean(OrderMapViewsTest.order());
        map.onCreate(null);

        Backend.await(() -> map.driverMarker != null);
        LatLng car = map.driverMarker.getPosition();
        // The failure message carries the marker's latitude and longitude.
        assertTrue(car.latitude + "," + car.longitude, OrderMapViewsTest.onShuttleLine(car.latitude, car.longitude));
        map.onDestroy();
    }
}
