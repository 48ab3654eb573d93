// Stand-in for the map SDK's CircleLayer: a layer that keeps its style properties.
package com.lk.mapsdk.map.platform.style.layers;

public class CircleLayer extends Layer {

    public CircleLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public CircleLayer withProperties(PropertyValue<?>... values) {
        setProperties(values);
        return this;
    }

    public PropertyValue<String> getCirclePitchAlignment() {
        return getProperty("circle-pitch-alignment");
    }

    public PropertyValue<String> getCirclePitchScale() {
        return getProperty("circle-pitch-scale");
    }

    public PropertyValue<Float[]> getCircleTranslate() {
        return getProperty("circle-translate");
    }

    public PropertyValue<String> getCircleTranslateAnchor() {
        return getProperty("circle-translate-anchor");
    }
}
