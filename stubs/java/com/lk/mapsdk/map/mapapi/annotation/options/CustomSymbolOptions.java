// Stand-in for the map SDK's CustomSymbolOptions: the data and style of a custom symbol visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.net.URI;
import java.util.List;

public class CustomSymbolOptions extends BaseVisualizationOptions {

    public String geoJson;
    public URI uri;
    public String iconKey;
    public List<PropertyValue<BitmapDescriptor>> iconMappings;
    public String textKey;
    public int textColor = Color.BLACK;
    public int textHaloColor = Color.WHITE;
    public float textHaloWidth;
    public float textSize = 12f;
    public boolean allowOverlap;

    public String getGeoJson() {
        return geoJson;
    }

    public URI getUri() {
        return uri;
    }

    public String getIconKey() {
        return iconKey;
    }

    public List<PropertyValue<BitmapDescriptor>> getIconMappings() {
        return iconMappings;
    }

    public String getTextKey() {
        return textKey;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextHaloColor() {
        return textHaloColor;
    }

    public float getTextHaloWidth() {
        return textHaloWidth;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isAllowOverlap() {
        return allowOverlap;
    }
}
