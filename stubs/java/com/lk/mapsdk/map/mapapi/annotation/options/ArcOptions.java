// Stand-in for the map SDK's ArcOptions: the two ends, bend and style of an arc.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;

import java.util.List;

public class ArcOptions extends Options {

    public LatLng start;
    public LatLng end;
    public LineString geometry;
    public float radian;
    public int color = Color.BLACK;
    public float width = 1f;
    public float opacity = 1f;
    public boolean visibility = true;
    public boolean dottedLine;
    public boolean draggable;

    public ArcOptions geometry(LineString geometry) {
        this.geometry = geometry;
        return this;
    }

    public ArcOptions color(int color) {
        this.color = color;
        return this;
    }

    public ArcOptions width(float width) {
        this.width = width;
        return this;
    }

    public ArcOptions opacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public ArcOptions visibility(boolean visibility) {
        this.visibility = visibility;
        return this;
    }

    public ArcOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    /**
     * Without a start of its own, the first point of the geometry.
     */
    public LatLng getStart() {
        return start != null ? start : endOfGeometry(true);
    }

    public LatLng getEnd() {
        return end != null ? end : endOfGeometry(false);
    }

    private LatLng endOfGeometry(boolean first) {
        if (geometry == null || geometry.coordinates() == null || geometry.coordinates().isEmpty()) {
            return null;
        }
        List<Point> points = geometry.coordinates();
        Point point = first ? points.get(0) : points.get(points.size() - 1);
        return new LatLng(point.latitude(), point.longitude());
    }

    public float getRadian() {
        return radian;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public float getOpacity() {
        return opacity;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
