// Stand-in for the map SDK's FillExtrusionLayer: a layer that keeps its style properties.
package com.lk.mapsdk.map.platform.style.layers;

public class FillExtrusionLayer extends Layer {

    public FillExtrusionLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public FillExtrusionLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }
}
