/*
 * Builds a MapView on the application context, moves its camera, and adds an icon marker. The test
 * then checks the marker's position, the zoom the native map received, and the feature the symbol
 * manager writes into its GeoJSON source. Moving the marker only reaches that feature through
 * updateOverlay, and removing all markers empties the source.
 */
package com.lk.mapsdk.map.mapapi.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.Marker;
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptorFactory;
import com.lk.mapsdk.map.mapapi.camera.MapStatusUpdateFactory;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.annotationplug.SymbolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Markers go through the SDK's annotation controller and symbol manager into the map's source.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapViewMarkerTest {

    @Test
    public void markerIsPlacedWhereGiven() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        LKMap map = mapView.getMap();
        LatLng airport = new LatLng(40.0799, 116.6031);
        // Center and zoom are applied as two separate updates; the zoom reaches nativeMap as 15.
        map.setMapStatus(MapStatusUpdateFactory.buildUpdateByCenter(airport));
        map.setMapStatus(MapStatusUpdateFactory.buildUpdateByZoomLevel(15));

        // The icon is a blank 8 by 8 bitmap; the test checks only that its image is registered
        // with the style.
        Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(airport)
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))));
        // Positions are compared with a 1e-9 tolerance because they are doubles.
        assertEquals(airport.latitude, marker.getPosition().latitude, 1e-9);
        assertEquals(airport.longitude, marker.getPosition().longitude, 1e-9);
        assertEquals(15, mapView.nativeMap.zoom, 1e-9);

        LatLng moved = new LatLng(40.0810, 116.5900);
        marker.setPosition(moved);
        // setPosition changes the marker object; updateOverlay carries the change into the symbol
        // manager's feature.
        map.updateOverlay(marker);
        SymbolManager markers = map.annotationController.symbolManager;
        // The marker is the only symbol, so it is feature 0.
        Feature feature = markers.geoJsonSource.featureCollection.features().get(0);
        // A GeoJSON Point is read as longitude and latitude, the reverse of LatLng's order.
        assertEquals(moved.longitude, ((Point) feature.geometry()).longitude(), 1e-9);
        assertEquals(moved.latitude, ((Point) feature.geometry()).latitude(), 1e-9);
        // The feature's icon-image property is a key into the current style's images, and that
        // image must be there.
        assertNotNull(map.getCurrentMapStyle().images.get(feature.getProperty("icon-image").getAsString()));

        map.removeAllMarkers();
        // Removing all markers clears every feature from the symbol manager's source.
        assertTrue(markers.geoJsonSource.featureCollection.features().isEmpty());
    }
}
