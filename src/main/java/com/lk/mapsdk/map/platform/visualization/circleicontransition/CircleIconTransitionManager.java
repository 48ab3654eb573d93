/*
 * Shows a set of points as circles that grow with zoom and then turn into an icon, keyed per
 * options object. The add step builds a GeoJSON point source and registers an icon image. It then
 * adds three layers on that source: a base circle whose radius grows between zoom 11 and 12, a
 * shadow circle below it that fades in just before zoom 11, and an icon layer shown from zoom 12.
 * All generated ids are stored per options key, so the remove step and destroy can find them;
 * adding again with a key that is already known first removes the old objects.
 */
package com.lk.mapsdk.map.platform.visualization.circleicontransition;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.options.CircleIconTransitionOptions;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;
import java.util.List;

import collection.KeyedMap;

import static com.lk.mapsdk.map.platform.style.expressions.Expression.interpolate;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.linear;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.stop;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.zoom;

/**
 *
 * Manager for 内插点 creation and editing usages.
 */
public class CircleIconTransitionManager extends BaseVisualizationAnnotationManager {
    /**
     * These fields are set to fresh ids by the add step and overwritten with looked-up ids by the
     * remove step, so they describe whichever call ran last.
     */
    public String sourceId;
    public String iconLayerId;
    public String baseCircleLayerId;
    public String shadowCircleLayerId;
    public String iconId;

    public final KeyedMap sourceIds = new KeyedMap();
    /**
     * One map holds all three layer ids for a key by appending a fixed suffix to the options key,
     * so destroy clears them all in one pass.
     */
    public final KeyedMap layerIds = new KeyedMap();
    public final KeyedMap iconIds = new KeyedMap();

    public CircleIconTransitionManager(WeakReference map) {
        super(map);
    }

    @Override
    public void create(BaseVisualizationOptions options) {
        // The generic entry points cast to the concrete options type, so any other options class
        // throws ClassCastException.
        addCircleIconTransition((CircleIconTransitionOptions) options);
    }

    @Override
    public void delete(BaseVisualizationOptions options) {
        removeCircleIconTransition((CircleIconTransitionOptions) options);
    }

    public void release() {

    }
    /***
     *  添加内插点
     */
    public void addCircleIconTransition(CircleIconTransitionOptions options) {
        if(options == null){
            return;
        }

        if(!isStyleReady()){
            return;
        }

        // Every call makes new ids, so objects already recorded under this key are removed first.
        if (sourceIds.getOrDefault(options.getOptionsKeyID(), null) != null) {
            removeCircleIconTransition(options);
        }
        sourceId = MapIdCreator.createId("CIRCLE_ICON_SOURCE_ID");
        iconId = MapIdCreator.createId("CIRCLE_ICON_ICON_ID");

        iconLayerId = MapIdCreator.createId("CIRCLE_ICON_ICON_LAYER_ID");
        baseCircleLayerId = MapIdCreator.createId("CIRCLE_ICON_BASE_CIRCLE_LAYER_ID");
        shadowCircleLayerId = MapIdCreator.createId("CIRCLE_ICON_SHADOW_CIRCLE_LAYER_ID");

        // The ids are recorded before anything is added to the style, so the remove step can find
        // them by key.
        sourceIds.put(options.getOptionsKeyID(), sourceId);
        layerIds.put(options.getOptionsKeyID() + "CIRCLE_ICON_ICON_LAYER_ID", iconLayerId);
        layerIds.put(options.getOptionsKeyID() + "CIRCLE_ICON_BASE_CIRCLE_LAYER_ID", baseCircleLayerId);
        layerIds.put(options.getOptionsKeyID() + "CIRCLE_ICON_SHADOW_CIRCLE_LAYER_ID", shadowCircleLayerId);
        iconIds.put(options.getOptionsKeyID(), iconId);

        //图标添加到地图
        addImage(iconId, options.getIcon().getBitmap());

        //点
        List<LatLng> latLngs = options.getPoints();
        GeoJsonSource circleIconTransitionSource = null;
        // Each LatLng becomes one Point feature in list order; Point takes longitude first. A null
        // or empty list leaves the source null.
        if(latLngs != null && !latLngs.isEmpty()){
            Feature[] features = new Feature[latLngs.size()];
            int index = 0;
            for(LatLng latLng : latLngs){
                features[index] = Feature.fromGeometry(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
                index++;
            }
            circleIconTransitionSource = new GeoJsonSource(sourceId, FeatureCollection.fromFeatures(features));
        }

        addSource(circleIconTransitionSource);
        // The radius is interpolated linearly on zoom. With a small radius of 4 and a big radius
        // of 10, zoom 11.5 gives 7; below 11 it stays 4 and above 12 it stays 10.
        CircleLayer baseCircleTransition =new CircleLayer(baseCircleLayerId, sourceId)
                .withProperties(
                        PropertyFactory.circleColor(options.getCircleColor()),
                        PropertyFactory.circleRadius(interpolate(linear(),
                                zoom(),
                                stop(11f, options.getSmallCircleRadius()),
                                stop(12f, options.getBigCircleRadius()))
                        )
                );
        addLayer(baseCircleTransition);

        // The shadow keeps the big radius but its opacity goes from 0 at zoom 10.5 to 0.5 at zoom
        // 11, for example 0.25 at 10.75, and then stays at 0.5.
        CircleLayer shadowCircleTransition = new CircleLayer(shadowCircleLayerId, sourceId)
                .withProperties(
                        PropertyFactory.circleColor(options.getCircleColor()),
                        PropertyFactory.circleRadius(options.getBigCircleRadius()),
                        PropertyFactory.circleOpacity(interpolate(linear(),
                                zoom(),
                                stop(10.5, 0),
                                stop(11f, 0.5f))
                        )
                );

        // The shadow is inserted below the base circle, so the base draws over it.
        if (isStyleReady()) {
            style.addLayerBelow(shadowCircleTransition, baseCircleLayerId);
        }

        SymbolLayer iconLayer = new SymbolLayer(iconLayerId, sourceId).withProperties(
                PropertyFactory.iconImage(iconId),
                PropertyFactory.iconSize(1.5f),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.iconAllowOverlap(true)
        );
        // The icon appears only from zoom 12, the zoom at which the base circle reaches its big
        // radius.
        iconLayer.setMinZoom(12);

        //添加图标
        addLayer(iconLayer);
    }
    /***
     *  移除内插点
     */
    public void removeCircleIconTransition(CircleIconTransitionOptions options) {
        if(options == null){
            return;
        }
        if(!isStyleReady()){
            return;
        }
        if (TextUtils.isEmpty(options.getOptionsKeyID())) {
            return;
        }
        // The public id fields are reassigned from the maps; a key never added gives null ids.
        sourceId = (String) sourceIds.getOrDefault(options.getOptionsKeyID(), null);
        iconId = (String) iconIds.getOrDefault(options.getOptionsKeyID(), null);
        iconLayerId = (String) layerIds.getOrDefault(options.getOptionsKeyID() + "CIRCLE_ICON_ICON_LAYER_ID", null);
        baseCircleLayerId = (String) layerIds.getOrDefault(options.getOptionsKeyID() + "CIRCLE_ICON_BASE_CIRCLE_LAYER_ID", null);
        shadowCircleLayerId = (String) layerIds.getOrDefault(options.getOptionsKeyID() + "CIRCLE_ICON_SHADOW_CIRCLE_LAYER_ID", null);
        // The layers go first, then the image and the source that they use.
        removeLayer(iconLayerId);
        removeLayer(baseCircleLayerId);
        removeLayer(shadowCircleLayerId);

        removeImage(iconId);
        removeSource(sourceId);

    }

    @Override
    public void update(BaseVisualizationOptions options) {
        CircleIconTransitionOptions temp = (CircleIconTransitionOptions) options;
        // release has an empty body, so update changes nothing on the map.
        release();

    }

    @Override
    public void destroy() {
        if(!isStyleReady()){
            return;
        }
        // Layers, images and sources are removed for every key recorded, while the maps keep their
        // entries.
        removeLayers(layerIds);
        removeImages(iconIds);
        removeSources(sourceIds);
    }

}
