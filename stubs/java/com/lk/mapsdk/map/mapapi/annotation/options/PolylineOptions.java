// Stand-in for the map SDK's PolylineOptions: the points and style of a line.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.geojson.LineString;

public class PolylineOptions extends Options {

    public LineString geometry;
    public String joinStyle = "round";
    public int color = Color.BLACK;
    public float opacity = 1f;
    public float width = 1f;
    public float gapWidth;
    public float offset;
    public float blur;
    public boolean dottedLine;
    public BitmapDescriptor pattern;
    public boolean draggable;

    public PolylineOptions geometry(LineString geometry) {
        this.geometry = geometry;
        return this;
    }

    public PolylineOptions joinStyle(String joinStyle) {
        this.joinStyle = joinStyle;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions opacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions gapWidth(float gapWidth) {
        this.gapWidth = gapWidth;
        return this;
    }

    public PolylineOptions offset(float offset) {
        this.offset = offset;
        return this;
    }

    public PolylineOptions blur(float blur) {
        this.blur = blur;
        return this;
    }

    public PolylineOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public LineString getGeometry() {
        return geometry;
    }

    public String getJoinStyle() {
        return joinStyle;
    }

    public int getColor() {
        return color;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getWidth() {
        return width;
    }

    public float getGapWidth() {
        return gapWidth;
    }

    public float getOffset() {
        return offset;
    }

    public float getBlur() {
        return blur;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public BitmapDescriptor getPattern() {
        return pattern;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
