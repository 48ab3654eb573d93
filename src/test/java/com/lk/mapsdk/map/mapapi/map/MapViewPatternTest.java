/*
 * Adds polygons, lines and arcs to a map built on the application context, then reads the features
 * and layer properties their annotation managers keep. A fill or line pattern set after the
 * overlay is added must appear as a feature property naming an image in the current style once
 * updateOverlay runs. Two arcs, one dotted and one plain, must each get their own dash array from
 * the arc layer's line-dasharray value.
 */
package com.lk.mapsdk.map.mapapi.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;

import com.lk.mapsdk.map.mapapi.annotation.Polygon;
import com.lk.mapsdk.map.mapapi.annotation.Polyline;
import com.lk.mapsdk.map.mapapi.annotation.options.ArcOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PolygonOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PolylineOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptorFactory;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.style.expressions.Expression;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// A pattern set on a polygon or line made without one shows once the overlay is updated; each arc
// keeps its own dash pattern.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapViewPatternTest {

    @Test
    public void polygonTakesPatternGivenOnUpdate() {
        LKMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        // The ring's last point repeats its first, which closes the polygon.
        Polygon polygon = (Polygon) map.addOverlay(new PolygonOptions().geometry(
                com.lk.mapsdk.map.platform.geojson.Polygon.fromLngLats(Collections.singletonList(Arrays.asList(
                        Point.fromLngLat(116.60, 40.07), Point.fromLngLat(116.61, 40.07),
                        Point.fromLngLat(116.61, 40.08), Point.fromLngLat(116.60, 40.07))))));

        // The pattern is set only after the overlay exists, so the polygon was added with no
        // pattern.
        polygon.setFillPattern(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        map.updateOverlay(polygon);
        // The polygon is the only one added, so it is feature 0 in the polygon manager's source.
        Feature feature = map.annotationController.polygonManager.geoJsonSource.featureCollection.features().get(0);
        // The fill-pattern property holds the key under which the bitmap was added to the style's
        // images.
        assertNotNull(map.getCurrentMapStyle().images.get(feature.getProperty("fill-pattern").getAsString()));
    }

    @Test
    public void polylineTakesPatternGivenOnUpdate() {
        LKMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        Polyline polyline = (Polyline) map.addOverlay(new PolylineOptions().geometry(
                LineString.fromLngLats(Arrays.asList(Point.fromLngLat(116.60, 40.07), Point.fromLngLat(116.61, 40.08)))));

        // As with the polygon, the line pattern is given only after the line was added.
        polyline.setPattern(BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        map.updateOverlay(polyline);
        Feature feature = map.annotationController.polylineManager.geoJsonSource.featureCollection.features().get(0);
        // The line-pattern property must name an image that the style holds.
        assertNotNull(map.getCurrentMapStyle().images.get(feature.getProperty("line-pattern").getAsString()));
    }

    @Test
    public void solidArcStaysSolidBesideDottedOne() {
        LKMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        // The first arc asks for a dotted line; the second keeps the default.
        map.addOverlay(new ArcOptions().geometry(LineString.fromLngLats(Arrays.asList(
                Point.fromLngLat(116.60, 40.07), Point.fromLngLat(116.61, 40.08)))).dottedLine(true));
        map.addOverlay(new ArcOptions().geometry(LineString.fromLngLats(Arrays.asList(
                Point.fromLngLat(116.62, 40.07), Point.fromLngLat(116.63, 40.08)))));

        // One line-dasharray value serves the whole arc layer, so a per-arc dash must come from an
        // expression inside it.
        Object dash = map.annotationController.arcLineManager.layer.properties.get("line-dasharray");
        List<Feature> features = map.annotationController.arcLineManager.geoJsonSource.featureCollection.features();
        // Features are in the order the arcs were added: the dotted one gets [1, 1], the solid one
        // [1, 0].
        assertArrayEquals(new Float[]{1f, 1f}, (Float[]) dashFor(dash, features.get(0)));
        assertArrayEquals(new Float[]{1f, 0f}, (Float[]) dashFor(dash, features.get(1)));
    }

    // The layer's dash pattern for one feature: one value for all, or ["case", ["to-boolean", ["get", key]], dashed, solid].
    private static Object dashFor(Object value, Feature feature) {
        // A plain value applies the same dash to every feature.
        if (!(value instanceof Expression)) {
            return value;
        }
        // The array's parts: [0] is "case", [1] is ["to-boolean", ["get", key]], [2] is the dashed
        // array and [3] the solid one.
        Object[] cases = ((Expression) value).toArray();
        // Indexes [1] of the condition, which is ["get", key], then [1] of that, which is the
        // property name.
        String key = (String) ((Object[]) ((Object[]) cases[1])[1])[1];
        // A true flag picks the dashed array in cases[2]; false picks cases[3].
        return feature.getProperty(key).getAsBoolean() ? cases[2] : cases[3];
    }
}
