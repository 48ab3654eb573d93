/*
 * Checks the order map views against the test server. The HMS map follows the device and marks the
 * shuttle, the web map hands the shuttle's position to its page through a JavaScript interface,
 * and both skip a position reply that has no time. order() parses the seeded park-1 order's detail
 * as the detail screens do, and onShuttleLine() checks a position against that park's stored
 * shuttle points. The LK map test reuses both. The device position comes from the "app.location"
 * property, which is cleared after each test.
 */
package app.baf.com.quavirio.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderMapViewForHuaWei;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderMapViewForTDT;
import app.order.ui.detail.OrderDetailResponse;
import c3.JsInterface;
import okhttp3.OkHttpClient;
import p3.LocationUpdateListener;
import server.Rows;

/** The order maps: the device's position, and the park's shuttle where the server says it is now. */
@RunWith(RobolectricTestRunner.class)
public class OrderMapViewsTest {

    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    @After
    public void clearLocation() {
        System.clearProperty("app.location");
    }

    /** The seeded order at park 1, as the order detail screens read it. */
    static OrderDetailResponse order() throws Exception {
        // get(0) throws if no order is seeded at park 1; the first one found is used.
        String id = Rows.where(Backend.server, "orders", "park_id", "1").get(0).get("id").getAsString();
        JSONObject answer = Backend.call(new OkHttpClient(), "api/orderV2/detail", "order_id", id);
        OrderDetailResponse detail = new OrderDetailResponse();
        // The answer goes through parseOrderDetail, so the map views get an object shaped as in
        // the app.
        detail.parseOrderDetail(answer);
        assertEquals("1", detail.getParkDetail().getMapId());
        return detail;
    }

    /** True when lat/lng is one of the points the park's shuttle runs through ("lng,lat"). */
    static boolean onShuttleLine(double lat, double lng) {
        JsonObject line = Rows.where(Backend.server, "shuttle_lines", "map_id", "1").get(0);
        for (JsonElement p : line.getAsJsonArray("points")) {
            // Each point is stored as "lng,lat": "116.5933,40.0858" splits into longitude 116.5933
            // and latitude 40.0858.
            String[] lngLat = p.getAsString().split(",");
            // The test uses exact double equality. It holds only when the marker's coordinates
            // were parsed from the same decimal strings without rounding.
            if (Double.parseDouble(lngLat[0]) == lng && Double.parseDouble(lngLat[1]) == lat) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void hmsMapFollowsTheDeviceAndMarksTheShuttle() throws Exception {
        // With no city given, only latitude and longitude are set.
        System.setProperty("app.location", "40.0725,116.5980");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderMapViewForHuaWei map = new OrderMapViewForHuaWei(activity);
        activity.setContentView(map);
        // wired as the order detail screen wires it
        map.mapView.onCreate(null);
        // The map view itself is the map-ready callback.
        map.mapView.getMapAsync(map);
        map.locationClient = LocationServices.getFusedLocationProviderClient(activity);
        LocationRequest request = LocationRequest.create();
        // One update is enough to move the camera once.
        request.setNumUpdates(1);
        map.listener = new LocationUpdateListener(map);
        map.locationClient.requestLocationUpdates(request, map.listener, activity.getMainLooper());
        // mapReady alone is not enough; the camera latitude shows that the device fix has arrived
        // too.
        Backend.await(() -> map.mapReady && map.huaweiMap.cameraTarget.latitude == 40.0725);
        assertEquals(116.5980, map.huaweiMap.cameraTarget.longitude, 0);

        map.setOrderInfoBean(order());
        Backend.await(() -> map.carMarker != null);
        LatLng car = map.carMarker.getPosition();
        assertTrue(car.latitude + "," + car.longitude, onShuttleLine(car.latitude, car.longitude));
        // A single marker means the device position adds none of its own; only the shuttle is
        // marked.
        assertEquals(1, map.huaweiMap.markers.size());
        map.running = false;
    }

    @Test
    public void webMapHandsTheShuttlePositionToItsPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderMapViewForTDT map = new OrderMapViewForTDT(activity);
        activity.setContentView(map);
        // The page is loaded at construction, before any order is given.
        assertEquals("file:///android_asset/map_index.html", shadowOf(map.webView).getLastLoadedUrl());

        map.setOrderInfoBean(order());
        // The interface is added only once a shuttle position arrives, so its presence is the sign
        // to wait for.
        Backend.await(() -> shadowOf(map.webView).getJavascriptInterface("Android") != null);
        JsInterface car = (JsInterface) shadowOf(map.webView).getJavascriptInterface("Android");
        // The interface hands the coordinates over as strings, parsed here for the line check.
        double lat = Double.parseDouble(car.getLatitude()), lng = Double.parseDouble(car.getLongitude());
        assertTrue(lat + "," + lng, onShuttleLine(lat, lng));
    }

    @Test
    public void aShuttlePositionWithoutItsTimeIsSkipped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The reply has a position in line_group but no time beside it.
        JSONObject answer = new JSONObject("{\"error\":0,\"data\":{\"line_group\":\"116.5933,40.0858\"}}");
        OrderMapViewForTDT web = new OrderMapViewForTDT(activity);
        // Called directly, the handlers need no map setup or server. Both must leave the view
        // without a shuttle position.
        web.onOrderMapData(1, 200, answer);
        assertNull(shadowOf(web.webView).getJavascriptInterface("Android"));
        OrderMapViewForHuaWei hms = new OrderMapViewForHuaWei(activity);
        hms.onResult(1, 200, answer);
        assertNull(hms.carMarker);
    }
}
