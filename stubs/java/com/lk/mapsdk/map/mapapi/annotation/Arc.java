// Stand-in for the map SDK's Arc overlay: a curved line between two points, kept as a
// LineString feature.
package com.lk.mapsdk.map.mapapi.annotation;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;

import java.util.ArrayList;
import java.util.List;

public final class Arc extends Overlay<LineString> {

    public Arc(JsonObject properties, LineString geometry) {
        super(properties, geometry);
    }

    @Override
    public String getName() {
        return "Arc";
    }

    @Override
    public boolean isDraggable() {
        return mJsonObject.get("is-draggable").getAsBoolean();
    }

    @Override
    public void setDraggable(boolean draggable) {
        mJsonObject.addProperty("is-draggable", draggable);
    }

    /**
     * Every point moves by the pointer's step since the last event.
     */
    @Override
    public Geometry getOffsetGeometry(NativeMap nativeMap, MoveDistancesObject moveDistancesObject, float x, float y) {
        if (mGeometry == null) {
            return null;
        }
        List<Point> moved = new ArrayList<>();
        for (Point point : mGeometry.coordinates()) {
            PointF pointF = nativeMap.pixelForLatLng(new LatLng(point.latitude(), point.longitude()));
            pointF.x -= moveDistancesObject.getDistanceXSinceLast();
            pointF.y -= moveDistancesObject.getDistanceYSinceLast();
            LatLng latLng = nativeMap.latLngForPixel(pointF);
            if (latLng.getLatitude() > 85.05112877980659 || latLng.getLatitude() < -85.05112877980659) {
                return null;
            }
            moved.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        }
        return LineString.fromLngLats(moved);
    }
}
