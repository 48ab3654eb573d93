// Stand-in for the map SDK's HeatOptions: the data and style of a heat map visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.net.URI;

public class HeatOptions extends BaseVisualizationOptions {

    public String geojson;
    public URI uri;
    public String weightKey;
    public double minWeight;
    public double maxWeight = 1;

    public String getGeojson() {
        return geojson;
    }

    public URI getUri() {
        return uri;
    }

    public String getWeightKey() {
        return weightKey;
    }

    public double getMinWeight() {
        return minWeight;
    }

    public double getMaxWeight() {
        return maxWeight;
    }
}
