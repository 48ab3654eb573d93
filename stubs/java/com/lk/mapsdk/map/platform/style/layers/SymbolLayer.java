// Stand-in for the map SDK's SymbolLayer: a layer that keeps its style properties.
package com.lk.mapsdk.map.platform.style.layers;

public class SymbolLayer extends Layer {

    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public SymbolLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }
}
