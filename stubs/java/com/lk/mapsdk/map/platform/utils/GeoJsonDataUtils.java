// Stand-in for the map SDK's GeoJSON helper: points to a FeatureCollection of Point features.
package com.lk.mapsdk.map.platform.utils;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonDataUtils {

    public static FeatureCollection getPointGenerate(List<LatLng> points) {
        List<Feature> features = new ArrayList<>();
        if (points != null) {
            for (LatLng latLng : points) {
                if (latLng != null) {
                    features.add(Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude())));
                }
            }
        }
        return FeatureCollection.fromFeatures(features);
    }
}
