// Stand-in for the map SDK's PolygonOptions: the rings and style of a polygon.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.geojson.Polygon;

public class PolygonOptions extends Options {

    public Polygon geometry;
    public int fillColor = Color.BLACK;
    public int strokeColor = Color.BLACK;
    public float opacity = 1f;
    public BitmapDescriptor fillPattern;
    public boolean draggable;

    public PolygonOptions geometry(Polygon geometry) {
        this.geometry = geometry;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public PolygonOptions opacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public PolygonOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public Polygon getGeometry() {
        return geometry;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getOpacity() {
        return opacity;
    }

    public BitmapDescriptor getFillPattern() {
        return fillPattern;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
