/*
 * Gives visualization managers a common base. A subclass implements create, delete, update and
 * destroy for one options type, and uses the guarded helpers here to add or remove layers, sources
 * and images on the map style. The style is read once from the map in the constructor. Every
 * helper first checks that the style is non-null and fully loaded, and otherwise does nothing.
 */
package com.lk.mapsdk.map.platform.visualization;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.sources.Source;

import java.lang.ref.WeakReference;

import collection.KeyedMap;

public abstract class BaseVisualizationAnnotationManager<T extends BaseVisualizationOptions> {

    /**
     * Set once at construction and never refreshed here. It stays null when the map reference is
     * null or already cleared, which turns every helper into a no-op.
     */
    public Style style;

    public abstract void create(T visualizationOptions);

    public abstract void delete(T visualizationOptions);

    public abstract void update(T visualizationOptions);

    public abstract void destroy();

    public int normalizeIndex(int index) {
        return index;
    }

    public void removeLayers(KeyedMap<String, String> layers) {
        if (layers == null || layers.isEmpty()) {
            return;
        }
        // Each value (the style id) is removed, not the key. If the style stops being ready
        // partway through, the method returns without clearing the map, so the ids not yet removed
        // stay recorded.
        for(String key : layers.keySet()){
            if (isStyleReady()) {
                style.removeLayer(layers.getOrDefault(key,null));
            } else {
                return;
            }
        }
        layers.clear();
    }

    public void removeSources(KeyedMap<String, String> sources) {
        if (sources == null || sources.isEmpty()) {
            return;
        }
        for(String key : sources.keySet()){
            if (isStyleReady()) {
                style.removeSource(sources.getOrDefault(key,null));
            } else {
                return;
            }
        }
        sources.clear();
    }

    public void removeImages(KeyedMap<String, String> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        for(String key : images.keySet()){
            if (isStyleReady()) {
                style.removeImage(images.getOrDefault(key,null));
            } else {
                return;
            }
        }
        images.clear();
    }

    /**
     * Every add and remove helper checks this first, so calls made before the style has fully
     * loaded are dropped, not queued for later.
     */
    public boolean isStyleReady() {
        return style != null && style.isFullyLoaded();
    }

    public void removeSource(String source) {
        if (TextUtils.isEmpty(source)) {
            return;
        }

        if (isStyleReady()) {
            style.removeSource(source);
        }
    }

    public void addLayer(Layer layer) {
        if (layer == null) {
            return;
        }

        if (isStyleReady()) {
            style.addLayer(layer);
        }
    }

    public void removeLayer(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        if (isStyleReady()) {
            style.removeLayer(id);
        }
    }

    /**
     * Nothing is added when below is empty; the layer is not placed on top instead.
     */
    public void addLayerBelow(Layer layer, String below) {
        if (layer == null) {
            return;
        }
        if (!isStyleReady()) {
            return;
        }
        if (TextUtils.isEmpty(below)) {
            return;
        }
        style.addLayerBelow(layer, below);
    }

    public void addSource(Source source) {
        if (source == null) {
            return;
        }

        if (isStyleReady()) {
            style.addSource(source);
        }
    }

    /**
     * Needs both a non-empty name and a bitmap; if either is missing, the add is skipped silently.
     */
    public void addImage(String name, Bitmap image) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (image == null) {
            return;
        }
        if (isStyleReady()) {
            style.addImage(name, image);
        }
    }

    public void removeImage(String imageId) {
        if (TextUtils.isEmpty(imageId)) {
            return;
        }
        if (isStyleReady()) {
            style.removeImage(imageId);
        }
    }

    public BaseVisualizationAnnotationManager(WeakReference<LKMap> mapbox) {
        if (mapbox == null) {
            return;
        }

        if (mapbox.get() == null) {
            return;
        }
        this.style = mapbox.get().getCurrentMapStyle();
    }
}
