// Stand-in for the map SDK's LineLayer: a layer that keeps its style properties.
package com.lk.mapsdk.map.platform.style.layers;

public class LineLayer extends Layer {

    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public LineLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    public PropertyValue<String> getLineCap() {
        return getProperty("line-cap");
    }

    public PropertyValue<Float[]> getLineDasharray() {
        return getProperty("line-dasharray");
    }

    public PropertyValue<Float> getLineMiterLimit() {
        return getProperty("line-miter-limit");
    }

    public PropertyValue<Float> getLineRoundLimit() {
        return getProperty("line-round-limit");
    }

    public PropertyValue<Float[]> getLineTranslate() {
        return getProperty("line-translate");
    }

    public PropertyValue<String> getLineTranslateAnchor() {
        return getProperty("line-translate-anchor");
    }
}
