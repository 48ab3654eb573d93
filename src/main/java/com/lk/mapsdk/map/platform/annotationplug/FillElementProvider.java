/*
 * Gives each fill annotation manager its own FillLayer and GeoJsonSource, with ids made unique by
 * a process-wide counter, so several fill managers can share one style.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import com.lk.mapsdk.map.platform.style.layers.FillLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;

import java.util.concurrent.atomic.AtomicLong;

public class FillElementProvider implements CoreElementProvider<FillLayer> {
    public static final AtomicLong idCounter = new AtomicLong(0);

    public final String layerName;
    public final String sourceName;

    @Override
    public FillLayer getLayer() {
        return new FillLayer(layerName, sourceName);
    }

    public FillElementProvider() {
        // The counter is static and atomic, so concurrent constructions never share an id. The
        // first provider gets 1, making lk-map-android-fill-layer-1 and
        // lk-map-android-fill-source-1; the next gets 2.
        long id = idCounter.incrementAndGet();
        layerName = String.format("lk-map-android-fill-layer-%s", id);
        sourceName = String.format("lk-map-android-fill-source-%s", id);
    }

    @Override
    public String getLayerId() {
        return layerName;
    }

    @Override
    public GeoJsonSource getSource(GeoJsonOptions geoJsonOptions) {
        return new GeoJsonSource(sourceName, geoJsonOptions);
    }

    @Override
    public String getSourceId() {
        return sourceName;
    }
}
