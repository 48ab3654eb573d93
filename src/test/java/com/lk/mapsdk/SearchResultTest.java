/*
 * Tests two paths in the search platform code. Two searches on one AlongSearchImpl must each reach
 * their own listener exactly once. The around-search parser must convert coordinates from its
 * GCJ02 input into the coordinate type set on SDKInitializerImpl.
 */
package com.lk.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.util.CoordUtil;
import com.lk.mapsdk.search.mapapi.along.AlongSearchResult;
import com.lk.mapsdk.search.mapapi.along.OnAlongSearchListener;
import com.lk.mapsdk.search.mapapi.aroundsearch.AroundPoiResult;
import com.lk.mapsdk.search.platform.along.AlongSearchImpl;
import com.lk.mapsdk.search.platform.along.AlongSearchResultParser;
import com.lk.mapsdk.search.platform.aroundsearch.AroundPoiParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

// Search results reach the search that asked for them, in the SDK's coordinate type.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultTest {

    @Test
    public void eachSearchGetsItsOwnResult() {
        List<AlongSearchResult> first = new ArrayList<>();
        List<AlongSearchResult> second = new ArrayList<>();
        // One instance serves both searches, so the check is that each result is delivered to the
        // listener of the call that made it.
        AlongSearchImpl search = new AlongSearchImpl();
        // A request OkHttp cannot build fails at once; its result is posted to the main looper.
        search.search((OnAlongSearchListener) first::add, new AlongSearchResultParser(), "not a url");
        search.search((OnAlongSearchListener) second::add, new AlongSearchResultParser(), "not a url");
        // Runs the results posted to the main looper, so both listeners have been called before
        // the sizes are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, first.size());
        assertEquals(1, second.size());
    }

    @Test
    public void aroundPoisComeInTheSdkCoordType() throws Exception {
        // The coordinate type is a static field, so it is set for this test and put back to GCJ02
        // in finally so later tests see GCJ02.
        SDKInitializerImpl.coordType = CoordType.BD09;
        try {
            // The coordinates array is [lon, lat], while route_point names lat and lon.
            AroundPoiResult result = (AroundPoiResult) new AroundPoiParser().parseResponse(new JSONObject(
                    "{\"status\":0,\"result\":[{\"coordinates\":[116.4,39.9],"
                            + "\"properties\":{\"name\":\"T3\",\"route_point\":{\"lat\":39.9,\"lon\":116.4}}}]}"));

            // LatLng takes latitude first, so [116.4, 39.9] becomes LatLng(39.9, 116.4) before the
            // GCJ02-to-BD09 conversion.
            LatLng expected = CoordUtil.fromGCJ02ToBD09LL(new LatLng(39.9, 116.4));
            // Both the point's coordinates and its route point must come out converted to the same
            // BD09 position.
            assertEquals(expected, result.aroundPois.get(0).coordinates);
            assertEquals(expected, result.aroundPois.get(0).routePoint);
        } finally {
            SDKInitializerImpl.coordType = CoordType.GCJ02;
        }
    }
}
