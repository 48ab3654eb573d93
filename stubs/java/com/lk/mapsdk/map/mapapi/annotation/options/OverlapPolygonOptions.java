// Stand-in for the map SDK's OverlapPolygonOptions: the data and style of a 重叠面 visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.net.URI;
import java.util.List;

public class OverlapPolygonOptions extends BaseVisualizationOptions {

    public String colorKey;
    public List<PropertyValue<Integer>> colorMapping;
    public String geoJson;
    public URI uri;
    public float opacity = 1f;
    public int textColor = Color.BLACK;
    public float textSize = 12f;

    public String getColorKey() {
        return colorKey;
    }

    public List<PropertyValue<Integer>> getColorMapping() {
        return colorMapping;
    }

    public String getGeoJson() {
        return geoJson;
    }

    public URI getUri() {
        return uri;
    }

    public float getOpacity() {
        return opacity;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
