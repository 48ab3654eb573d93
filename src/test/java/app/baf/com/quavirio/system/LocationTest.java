/*
 * Runs LocationManager with a listener that converts each AMapLocation through LocationHelper. The
 * position comes from the "app.location" system property, given as "latitude,longitude,city".
 * Idling the main looper delivers the fix, and stop() then clears the client. The @After step
 * clears both the property and the manager, so no later test reads this position.
 */
package app.baf.com.quavirio.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.location.LocationHelper;
import app.location.LocationInfo;
import app.location.LocationManager;

/** The home tab's location helpers: one fix of the device's position, its city kept. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @After
    public void clearLocation() {
        System.clearProperty("app.location");
        LocationManager.stop();
    }

    @Test
    public void oneFixOfTheSetPositionWithItsCity() {
        System.setProperty("app.location", "31.1979,121.3363,上海市");
        final List<LocationInfo> fixes = new ArrayList<>();
        LocationManager.start(RuntimeEnvironment.getApplication(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                fixes.add(LocationHelper.convert(location));
            }
        });
        // The fix is posted to the main looper, so idling it is what delivers the fix to the
        // listener.
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager.stop();

        assertEquals(1, fixes.size());
        // A zero delta means the parsed coordinates must equal the property's decimals exactly.
        assertEquals(31.1979, fixes.get(0).latitude, 0);
        assertEquals(121.3363, fixes.get(0).longitude, 0);
        assertEquals("上海市", fixes.get(0).city);
        // stop() drops the client reference as well as the updates.
        assertNull(LocationManager.client);
    }
}
