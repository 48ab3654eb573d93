// Stand-in for the map SDK's PolygonHoleOutlineOptions: the data and style of a polygon hole outline visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

public class PolygonHoleOutlineOptions extends BaseVisualizationOptions {

    public String geoJson;
    public String fillColorKey;
    public float opacity = 1f;
    public int strokeColor = Color.BLACK;
    public float strokeWidth = 1f;

    public String getGeoJson() {
        return geoJson;
    }

    public String getFillColorKey() {
        return fillColorKey;
    }

    public float getOpacity() {
        return opacity;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
