// Stand-in for the map SDK's MultipleGeometriesOptions: the data and style of a multiple geometries visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.net.URI;

public class MultipleGeometriesOptions extends BaseVisualizationOptions {

    public String geoJson;
    public URI uri;
    public int fillColor = Color.BLACK;
    public int circleColor = Color.BLACK;
    public float circleRadius;
    public float opacity = 1f;

    public String getGeoJson() {
        return geoJson;
    }

    public URI getUri() {
        return uri;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public float getOpacity() {
        return opacity;
    }
}
