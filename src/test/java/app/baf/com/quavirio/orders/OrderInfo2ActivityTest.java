/*
 * Covers the valet map page. A valet order whose pick time is half an hour away is opened from the
 * order list. The page's map view then places a marker at the meeting point and a driver marker on
 * one of the park's route points. ResultAtFinish records the result code at the first finish call,
 * so both ways of leaving the page can be checked for RESULT_OK. Each test takes its activities
 * through pause, stop and destroy in a finally block.
 */
package app.baf.com.quavirio.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.order.OrderListActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfo2Activity;
import server.OrderState;

/** A valet order whose driver is on the way: the list opens the map page, which marks the meeting point and the driver. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfo2ActivityTest {

    /** Keeps the result as it stood when finish first ran: Android hands the caller that one. */
    public static class ResultAtFinish extends OrderInfo2Activity {
        /**
         * Starting at RESULT_CANCELED means a finish that never runs fails the assertions instead
         * of passing them.
         */
        int result = RESULT_CANCELED;

        @Override
        public void finish() {
            // isFinishing is still false only on the first call, so a later finish cannot
            // overwrite the recorded code.
            if (!isFinishing()) result = shadowOf(this).getResultCode();
            super.finish();
        }
    }

    @Test
    public void theMapMarksTheReturnMeetingPointAndTheDriverOnHisRoute() throws Exception {
        String phone = OrderListActivityTest.newUser();
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        // Parking a day ago and picking in 30 minutes puts the order on its return leg, which the
        // list reports as PICKING.
        String id = OrderState.book(Backend.server, phone, "1", "p", "help", now.minusDays(1), now.plusMinutes(30));
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Backend.await(() -> list.orderList.size() == 1);
        assertEquals("PICKING", list.orderList.get(0).serviceStatus);
        OrderListActivityTest.row(list, 0).findViewById(R.id.card_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderInfo2Activity.class.getName(), next.getComponent().getClassName());

        // The controller is kept so the page can be driven through pause, stop and destroy at the
        // end.
        ActivityController<OrderInfo2Activity> controller = Robolectric.buildActivity(OrderInfo2Activity.class, next).setup();
        OrderInfo2Activity activity = controller.get();
        try {
            Backend.await(() -> activity.mapView.targetMarker != null);
            LatLng target = activity.mapView.targetMarker.getPosition();
            assertEquals(40.0799, target.latitude, 1e-6);
            assertEquals(116.5871, target.longitude, 1e-6);

            Backend.await(() -> activity.mapView.driverMarker != null);
            LatLng driver = activity.mapView.driverMarker.getPosition();
            boolean onRoute = false;
            for (String point : OrderState.route(Backend.server, "1")) {
                // Route points are "longitude,latitude" strings, so index 0 is compared with the
                // driver's longitude and index 1 with its latitude.
                String[] lngLat = point.split(",");
                // A point counts when it lies within 1e-6 in both coordinates; onRoute only ever
                // turns from false to true.
                onRoute |= Math.abs(Double.parseDouble(lngLat[0]) - driver.longitude) < 1e-6
                        && Math.abs(Double.parseDouble(lngLat[1]) - driver.latitude) < 1e-6;
            }
            assertTrue(onRoute);
            assertEquals("代泊员还车中", activity.mapView.driverMarker.options.title);
        } finally {
            // This runs even when an assertion fails, so the page's lifecycle always ends with the
            // test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theBackArrowAndFinishWithResultHandTheCallerOk() throws Exception {
        String phone = OrderListActivityTest.newUser();
        LocalDateTime now = LocalDateTime.now().withSecond(0).withNano(0);
        String id = OrderState.book(Backend.server, phone, "1", "p", "help", now.minusDays(1), now.plusMinutes(30));
        ActivityController<ResultAtFinish> back = Robolectric.buildActivity(ResultAtFinish.class, new Intent().putExtra("orderID", id)).setup();
        ActivityController<ResultAtFinish> done = Robolectric.buildActivity(ResultAtFinish.class, new Intent().putExtra("orderID", id)).setup();
        try {
            // Each instance leaves by one path: the back button for one, a direct finishWithResult
            // call for the other.
            back.get().backButton.performClick();
            done.get().finishWithResult();
            assertEquals(Activity.RESULT_OK, back.get().result);
            assertEquals(Activity.RESULT_OK, done.get().result);
        } finally {
            back.pause().stop().destroy();
            done.pause().stop().destroy();
        }
    }
}
