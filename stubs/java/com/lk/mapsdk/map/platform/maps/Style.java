// Stand-in for the map SDK's style: the layers, sources, images and 3D overlays on the map, kept
// in memory in drawing order.
package com.lk.mapsdk.map.platform.maps;

import android.graphics.Bitmap;

import com.lk.mapsdk.map.platform.overlay.Overlay3d;
import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Style {

    public final List<Layer> layers = new ArrayList<>();
    public final Map<String, Source> sources = new LinkedHashMap<>();
    public final Map<String, Bitmap> images = new LinkedHashMap<>();
    public final List<Overlay3d> overlays = new ArrayList<>();
    /**
     * Starts as true, so isFullyLoaded reports a loaded style as soon as a Style exists unless a
     * caller clears the field; the SDK's style answers false until it has finished loading.
     */
    public boolean fullyLoaded = true;

    public boolean isFullyLoaded() {
        return fullyLoaded;
    }

    public Layer getLayer(String layerId) {
        for (Layer layer : layers) {
            if (layer.getId() != null && layer.getId().equals(layerId)) {
                return layer;
            }
        }
        return null;
    }

    public void addLayer(Layer layer) {
        removeLayer(layer.getId());
        layers.add(layer);
    }

    /**
     * A missing anchor puts the layer on top.
     */
    public void addLayerBelow(Layer layer, String below) {
        removeLayer(layer.getId());
        Layer anchor = getLayer(below);
        if (anchor == null) {
            layers.add(layer);
        } else {
            layers.add(layers.indexOf(anchor), layer);
        }
    }

    public void addLayerAbove(Layer layer, String above) {
        removeLayer(layer.getId());
        Layer anchor = getLayer(above);
        if (anchor == null) {
            layers.add(layer);
        } else {
            layers.add(layers.indexOf(anchor) + 1, layer);
        }
    }

    public boolean removeLayer(String layerId) {
        Layer layer = getLayer(layerId);
        return layer != null && layers.remove(layer);
    }

    public boolean removeLayer(Layer layer) {
        return layer != null && layers.remove(layer);
    }

    public Source getSource(String sourceId) {
        return sources.get(sourceId);
    }

    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    public boolean removeSource(String sourceId) {
        return sourceId != null && sources.remove(sourceId) != null;
    }

    public boolean removeSource(Source source) {
        return source != null && removeSource(source.getId());
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public void removeImage(String name) {
        if (name != null) {
            images.remove(name);
        }
    }

    public void addOverlay(Overlay3d overlay) {
        overlays.add(overlay);
    }

    public void removeOverlay(Overlay3d overlay) {
        overlays.remove(overlay);
    }

    public void clear() {
        layers.clear();
        sources.clear();
        images.clear();
        overlays.clear();
    }
}
