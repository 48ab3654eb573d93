package com.lk.mapsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.util.CoordUtil;
import com.lk.mapsdk.search.mapapi.aroundsearch.AroundPoiResult;
import com.lk.mapsdk.search.platform.aroundsearch.AroundPoiParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Search results come in the SDK's coordinate type.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchResultTest {

    @Test
    public void aroundPoisComeInTheSdkCoordType() throws Exception {
        SDKInitializerImpl.coordType = CoordType.BD09;
        try {
            AroundPoiResult result = (AroundPoiResult) new AroundPoiParser().parseResponse(new JSONObject(
                    "{\"status\":0,\"result\":[{\"coordinates\":[116.4,39.9],"
                            + "\"properties\":{\"name\":\"T3\",\"route_point\":{\"lat\":39.9,\"lon\":116.4}}}]}"));

            LatLng expected = CoordUtil.fromGCJ02ToBD09LL(new LatLng(39.9, 116.4));
            assertEquals(expected, result.aroundPois.get(0).coordinates);
            assertEquals(expected, result.aroundPois.get(0).routePoint);
        } finally {
            SDKInitializerImpl.coordType = CoordType.GCJ02;
        }
    }
}
