// Stand-in for the map SDK's CustomLineOptions: the data and style of a custom line visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.util.List;

public class CustomLineOptions extends BaseVisualizationOptions {

    public String geoJson;
    public List<LatLng> points;
    public int color = Color.BLACK;
    public int[] lineMultiColors;
    public boolean lineGradient;
    public float opacity = 1f;
    public float width = 1f;
    public String lineCap = "round";
    public String lineJoin = "round";

    public String getGeoJson() {
        return geoJson;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public int[] getLineMultiColors() {
        return lineMultiColors;
    }

    public boolean isLineGradient() {
        return lineGradient;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getWidth() {
        return width;
    }

    public String getLineCap() {
        return lineCap;
    }

    public String getLineJoin() {
        return lineJoin;
    }
}
