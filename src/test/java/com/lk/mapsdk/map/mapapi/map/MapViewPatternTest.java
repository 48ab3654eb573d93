package com.lk.mapsdk.map.mapapi.map;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.lk.mapsdk.map.mapapi.annotation.Polygon;
import com.lk.mapsdk.map.mapapi.annotation.options.PolygonOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptorFactory;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

// A fill pattern set on an overlay made without one shows once the overlay is updated.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapViewPatternTest {

    @Test
    public void polygonTakesPatternGivenOnUpdate() {
        LKMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        Polygon polygon = (Polygon) map.addOverlay(new PolygonOptions().geometry(
                com.lk.mapsdk.map.platform.geojson.Polygon.fromLngLats(Collections.singletonList(Arrays.asList(
                        Point.fromLngLat(116.60, 40.07), Point.fromLngLat(116.61, 40.07),
                        Point.fromLngLat(116.61, 40.08), Point.fromLngLat(116.60, 40.07))))));

        polygon.setFillPattern(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        map.updateOverlay(polygon);
        Feature feature = map.annotationController.polygonManager.geoJsonSource.featureCollection.features().get(0);
        assertNotNull(map.getCurrentMapStyle().images.get(feature.getProperty("fill-pattern").getAsString()));
    }
}
