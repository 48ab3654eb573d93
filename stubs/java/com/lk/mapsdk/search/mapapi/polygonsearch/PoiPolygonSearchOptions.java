// Stand-in for the map SDK's PoiPolygonSearchOptions: what to look for inside a circle, a
// rectangle or a polygon.
package com.lk.mapsdk.search.mapapi.polygonsearch;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;

import java.util.List;

public class PoiPolygonSearchOptions {

    public enum Shape {
        CIRCLE,
        RECTANGLE,
        POLYGON
    }

    public String keyword;
    public String categories;
    public int size = 10;
    public Shape shape;
    public LatLng circleCenter;
    public int radius;
    public LatLngBounds rectangleBound;
    public List<LatLng> polygonLatLng;

    public String getKeyword() {
        return keyword;
    }

    public String getCategories() {
        return categories;
    }

    public int getSize() {
        return size;
    }

    public Shape getShape() {
        return shape;
    }

    public LatLng getCircleCenter() {
        return circleCenter;
    }

    public int getRadius() {
        return radius;
    }

    public LatLngBounds getRectangleBound() {
        return rectangleBound;
    }

    public List<LatLng> getPolygonLatLng() {
        return polygonLatLng;
    }
}
