/*
 * Gives each circle annotation set its own layer and GeoJSON source, with names built from one
 * shared counter. The counter is read once per instance, and the factory methods then return
 * objects that refer to those ids.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;

import java.util.concurrent.atomic.AtomicLong;

public class CircleElementProvider implements CoreElementProvider<CircleLayer>{
    /**
     * Shared by all instances, so each new provider gets the next number; the first one built gets
     * 1.
     */
    public final static AtomicLong idCounter = new AtomicLong(0);
    public final String layerId;
    public final String sourceId;
    
    public CircleElementProvider() {
        // 图层与数据源共用同一个编号
        long id = idCounter.incrementAndGet();
        // For example, the third provider gets the layer id lk-map-android-circle-layer-3 and the
        // source id lk-map-android-circle-source-3.
        layerId = String.format("lk-map-android-circle-layer-%s", id);
        sourceId = String.format("lk-map-android-circle-source-%s", id);
    }
    
    @Override
    public CircleLayer getLayer() {
        // A new layer object is made on each call, and it draws from the source with the same
        // number.
        return new CircleLayer(layerId, sourceId);
    }
    
    @Override
    public String getLayerId() {
        return layerId;
    }
    
    @Override
    public GeoJsonSource getSource(GeoJsonOptions geoJsonOptions) {
        return new GeoJsonSource(sourceId, geoJsonOptions);
    }
    
    @Override
    public String getSourceId() {
        return sourceId;
    }
}
