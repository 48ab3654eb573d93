package com.amap.api.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// The location client reports the position set in app.location.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationSettingTest {

    @After
    public void clearSetting() {
        System.clearProperty("app.location");
    }

    @Test
    public void listenerReceivesTheSetPosition() {
        System.setProperty("app.location", "31.1979,121.3363,上海市");
        final List<AMapLocation> fixes = new ArrayList<>();
        AMapLocationClient client = new AMapLocationClient(RuntimeEnvironment.getApplication());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                fixes.add(location);
            }
        });
        client.startLocation();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fixes.size());
        assertEquals(0, fixes.get(0).getErrorCode());
        assertEquals(31.1979, fixes.get(0).getLatitude(), 1e-9);
        assertEquals(121.3363, fixes.get(0).getLongitude(), 1e-9);
        assertEquals("上海市", fixes.get(0).getCity());
    }
}
