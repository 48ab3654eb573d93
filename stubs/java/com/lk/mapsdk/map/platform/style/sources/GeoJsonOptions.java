// Stand-in for the map SDK's GeoJSON source options, kept as the style-spec keys they set.
package com.lk.mapsdk.map.platform.style.sources;

import java.util.HashMap;
import java.util.Map;

public class GeoJsonOptions {

    public final Map<String, Object> values = new HashMap<>();

    public GeoJsonOptions withMaxZoom(int maxZoom) {
        values.put("maxzoom", maxZoom);
        return this;
    }

    public GeoJsonOptions withCluster(boolean cluster) {
        values.put("cluster", cluster);
        return this;
    }

    public GeoJsonOptions withClusterMaxZoom(int clusterMaxZoom) {
        values.put("clusterMaxZoom", clusterMaxZoom);
        return this;
    }

    public GeoJsonOptions withClusterRadius(int clusterRadius) {
        values.put("clusterRadius", clusterRadius);
        return this;
    }

    public GeoJsonOptions withLineMetrics(boolean lineMetrics) {
        values.put("lineMetrics", lineMetrics);
        return this;
    }

    public GeoJsonOptions withOverlap(boolean overlap) {
        values.put("overlap", overlap);
        return this;
    }
}
