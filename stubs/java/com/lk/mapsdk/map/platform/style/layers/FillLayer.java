// Stand-in for the map SDK's FillLayer: a layer that keeps its style properties.
package com.lk.mapsdk.map.platform.style.layers;

public class FillLayer extends Layer {

    public FillLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public FillLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    public PropertyValue<Boolean> getFillAntialias() {
        return getProperty("fill-antialias");
    }

    public PropertyValue<Float[]> getFillTranslate() {
        return getProperty("fill-translate");
    }

    public PropertyValue<String> getFillTranslateAnchor() {
        return getProperty("fill-translate-anchor");
    }
}
