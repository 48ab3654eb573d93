/*
 * Adds circles from GeoJSON text to the map, with each circle's colour chosen by matching one
 * feature property against a list of labelled colours. Each options key gets one source and one
 * circle layer, and their ids are stored in two KeyedMaps. Adding again with a key that is already
 * known removes that key's earlier source and layer first. Removing uses the stored ids, and
 * destroy removes every recorded id.
 */
package com.lk.mapsdk.map.platform.visualization.customcircle;

import android.text.TextUtils;

import com.lk.mapsdk.map.mapapi.annotation.options.CustomCircleOptions;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;

import collection.KeyedMap;

import static com.lk.mapsdk.map.platform.style.expressions.Expression.color;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.get;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.match;

/**
 *
 * Manager for 快速圈 creation and editing usages.
 */
public class CustomCircleManager extends BaseVisualizationAnnotationManager {
    public String sourceId;
    public final KeyedMap layerIds = new KeyedMap();
    public final KeyedMap sourceIds = new KeyedMap();
    public CustomCircleManager(WeakReference map) {
        super(map);
    }

    @Override
    public void create(BaseVisualizationOptions options) {
        addCustomCircle((CustomCircleOptions) options);
    }

    @Override
    public void delete(BaseVisualizationOptions options) {
        removeCustomCircle((CustomCircleOptions) options);
    }

    public void release() {

    }

    /**
     *  添加快速圈
     */
    public void addCustomCircle(CustomCircleOptions options) {
        if(options == null){
            return;
        }
        // An empty key could not be looked up later, so nothing is added for it.
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }
        if(!isStyleReady()){
            return;
        }
        if (sourceIds.getOrDefault(options.getOptionsKeyID(), null) != null) {
            removeCustomCircle(options);
        }
        sourceId = MapIdCreator.createId("CUSTOM_CIRCLE_SOURCE_ID");

        // The id is stored before the GeoJSON is checked, so empty GeoJSON leaves an id recorded
        // with no source or layer behind it.
        sourceIds.put(options.getOptionsKeyID(), sourceId);
        if(!TextUtils.isEmpty(options.getGeojson())){
            addSource(new GeoJsonSource(sourceId, options.getGeojson()));
        } else {
            return;
        }

        String circleLayerId = MapIdCreator.createId("CUSTOM_CIRCLE_LAYER_ID");
        layerIds.put(options.getOptionsKeyID(), circleLayerId);

        Expression.Stop[] colorStops;
        // Each mapping's name becomes a match label and its integer value a colour passed through
        // normalizeIndex.
        if (options.getMappings() != null && !options.getMappings().isEmpty()) {
            colorStops = new Expression.Stop[options.getMappings().size()];
            int index = 0;
            for (PropertyValue mapping : options.getMappings()) {
                colorStops[index] = Expression.stop(mapping.name, color(normalizeIndex(((Integer) mapping.getValue()).intValue())));
                index++;
            }
        } else {
            // Without mappings, the only stop is label 1 with the fill colour, which is also the
            // default, so every circle gets the fill colour.
            colorStops = new Expression.Stop[]{Expression.stop(1, color(normalizeIndex(options.getFillColor())))};
        }

        // match compares each feature's colour-key value to the labels, and any value without a
        // match falls back to the fill colour. With labels "a" and "b", a feature valued "c" is
        // drawn in the fill colour.
        CircleLayer circleLayer = new CircleLayer(circleLayerId, sourceId).withProperties(
                PropertyFactory.circleOpacity(options.getOpacity()),
                PropertyFactory.circleColor(
                        match(
                                get(
                                        options.getColorKey()),
                                color(normalizeIndex(options.getFillColor())
                                ),
                                colorStops
                        )
                ),
                PropertyFactory.circleRadius(options.getRadius())
        );

        addLayer(circleLayer);
    }

    /**
     *  移除快速圈
     */
    public void removeCustomCircle(CustomCircleOptions options) {
        if(options == null){
            return;
        }
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }
        if(!isStyleReady()){
            return;
        }
        // A key never added gives null ids, which are still handed to the remove calls.
        String customCircleLayerId = (String) layerIds.getOrDefault(options.getOptionsKeyID(), null);
        String customCircleSource = (String) sourceIds.getOrDefault(options.getOptionsKeyID(), null);

        // The layer is removed before the source it reads from.
        removeLayer(customCircleLayerId);
        removeSource(customCircleSource);
    }

    @Override
    public void update(BaseVisualizationOptions options) {
        // release has an empty body, so update leaves the map unchanged.
        CustomCircleOptions temp = (CustomCircleOptions) options;
        release();
    }

    @Override
    public void destroy() {
        if(!isStyleReady()){
            return;
        }
        // Every recorded layer and source is removed, while the maps themselves are not cleared.
        removeLayers(layerIds);
        removeSources(sourceIds);
    }
}
