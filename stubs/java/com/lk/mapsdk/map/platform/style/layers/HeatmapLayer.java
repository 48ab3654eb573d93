// Stand-in for the map SDK's HeatmapLayer: a layer that keeps its style properties.
package com.lk.mapsdk.map.platform.style.layers;

public class HeatmapLayer extends Layer {

    public HeatmapLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public HeatmapLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }
}
