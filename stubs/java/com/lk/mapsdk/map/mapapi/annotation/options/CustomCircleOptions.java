// Stand-in for the map SDK's CustomCircleOptions: the data and style of a custom circle visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.util.List;

public class CustomCircleOptions extends BaseVisualizationOptions {

    public String geojson;
    public String colorKey;
    public List<PropertyValue> mappings;
    public int fillColor = Color.BLACK;
    public float opacity = 1f;
    public float radius;

    public String getGeojson() {
        return geojson;
    }

    public String getColorKey() {
        return colorKey;
    }

    public List<PropertyValue> getMappings() {
        return mappings;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getRadius() {
        return radius;
    }
}
