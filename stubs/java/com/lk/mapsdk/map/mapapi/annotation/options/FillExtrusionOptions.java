// Stand-in for the map SDK's FillExtrusionOptions: the data and style of a fill extrusion visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.net.URI;

public class FillExtrusionOptions extends BaseVisualizationOptions {

    public String geoJson;
    public URI uri;
    public String fillColorKey;
    public float height;
    public float opacity = 1f;

    public String getGeoJson() {
        return geoJson;
    }

    public URI getURI() {
        return uri;
    }

    public String getFillColorKey() {
        return fillColorKey;
    }

    public float getHeight() {
        return height;
    }

    public float getOpacity() {
        return opacity;
    }
}
