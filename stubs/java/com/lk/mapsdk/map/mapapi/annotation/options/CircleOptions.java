// Stand-in for the map SDK's CircleOptions: centre, radius and style of a circle.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.geojson.Point;

public class CircleOptions extends Options {

    public Point geometry;
    public float radius;
    public int fillColor = Color.BLACK;
    public float fillOpacity = 1f;
    public float blur;
    public float strokeWidth;
    public int strokeColor = Color.BLACK;
    public float strokeOpacity = 1f;
    public boolean draggable;

    public CircleOptions geometry(Point geometry) {
        this.geometry = geometry;
        return this;
    }

    public CircleOptions radius(float radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public CircleOptions fillOpacity(float fillOpacity) {
        this.fillOpacity = fillOpacity;
        return this;
    }

    public CircleOptions blur(float blur) {
        this.blur = blur;
        return this;
    }

    public CircleOptions strokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public CircleOptions strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public CircleOptions strokeOpacity(float strokeOpacity) {
        this.strokeOpacity = strokeOpacity;
        return this;
    }

    public CircleOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public Point getGeometry() {
        return geometry;
    }

    public LatLng getCenter() {
        return geometry == null ? null : new LatLng(geometry.latitude(), geometry.longitude());
    }

    public float getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getFillOpacity() {
        return fillOpacity;
    }

    public float getBlur() {
        return blur;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeOpacity() {
        return strokeOpacity;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
