/*
 * Draws one GeoJSON dataset, given as a URI or an inline string, as two layers on the map style: a
 * fill layer that keeps only polygon features and a circle layer that keeps only point features,
 * both reading the same source. create makes a new source and both layers under fresh ids and
 * records each id in three maps keyed by the options key. delete looks those ids up by key, and
 * destroy removes everything held in the maps. Every operation returns early while the style is
 * not ready.
 */
package com.lk.mapsdk.map.platform.visualization.multiplegeometries;

import android.text.TextUtils;

import com.lk.mapsdk.map.mapapi.annotation.options.MultipleGeometriesOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.layers.FillLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;

import java.lang.ref.WeakReference;
import java.net.URI;

import util.KeyedMap;

/**
 * 多样式标注：Polygon 填充图层与 Point 圆点图层，共用一个 GeoJSON 数据源
 */
public class MultipleGeometriesManager extends BaseVisualizationAnnotationManager<MultipleGeometriesOptions> {
    /**
     * These hold only the ids made by the latest create call. The maps below keep the ids
     * for every options key.
     */
    public String fillLayerId;
    public String circleLayerId;
    public String sourceId;
    /**
     * Each of these three maps is keyed by getOptionsKeyID(). create writes all three for one key,
     * delete reads them back for that key, and destroy hands each whole map to removeLayers or
     * removeSources.
     */
    public final KeyedMap fillLayerIdsByOptionsKey = new KeyedMap();
    public final KeyedMap circleLayerIdsByOptionsKey = new KeyedMap();
    public final KeyedMap sourceIdsByOptionsKey = new KeyedMap();


    @Override
    public void create(MultipleGeometriesOptions options) {
        if (options == null) {
            return;
        }

        // While the style is not ready nothing is added or recorded, so the call is dropped rather
        // than put off until later.
        if (!isStyleReady()) {
            return;
        }

        URI uri = options.getUri();
        String geoJson = options.getGeoJson();

        // A source needs data. With no URI and a null or empty string there is nothing to draw, so
        // no ids are made.
        if (uri == null && TextUtils.isEmpty(geoJson)) {
            return;
        }

        // Creating again under a key that already has a source first removes the old layers and
        // source. The new ids below then replace that key's map entries.
        if (sourceIdsByOptionsKey.getOrDefault(options.getOptionsKeyID(), null) != null) {
            delete(options);
        }
        // Each call makes a new id, so the two layers below must take sourceId from this call to
        // find their data.
        sourceId = MapIdCreator.createId("MULTIPLE_GEOJSON_SOURCE_ID");
        GeoJsonSource geoJsonSource = null;
        // The URI takes priority: when both a URI and a geoJson string are set, data loads from
        // the URI and the string is ignored.
        if (uri != null) {
            geoJsonSource = new GeoJsonSource(sourceId, uri);
        } else if (!TextUtils.isEmpty(geoJson)) {
            geoJsonSource = new GeoJsonSource(sourceId, geoJson);
        }
        sourceIdsByOptionsKey.put(options.getOptionsKeyID(), sourceId);
        addSource(geoJsonSource);

        // Fill color goes through the base class's normalizeIndex before use, and opacity applies
        // to every polygon in the source.
        fillLayerId = MapIdCreator.createId("MULTIPLE_DEPTH_POLYGON_FILL_LAYER_ID");
        FillLayer fillLayer = new FillLayer(fillLayerId, sourceId);
        fillLayer.setProperties(PropertyFactory.fillColor(normalizeIndex(options.getFillColor())),
                PropertyFactory.fillOpacity(options.getOpacity()));
        //拾取面
        fillLayer.setFilter(Expression.eq(Expression.literal("$type"), Expression.literal("Polygon")));//特征的geometry类型;
        addLayer(fillLayer);
        fillLayerIdsByOptionsKey.put(options.getOptionsKeyID(), fillLayerId);

        // Circle color and radius are the same for every point. The filter below keeps polygons
        // out of this layer, just as the fill layer's filter keeps points out of it.
        circleLayerId = MapIdCreator.createId("MULTIPLE_DEPTH_NUMBER_SYMBOL_LAYER_ID");
        CircleLayer circleLayer = new CircleLayer(circleLayerId, sourceId);
        circleLayer.setProperties(PropertyFactory.circleColor(normalizeIndex(options.getCircleColor())),
                PropertyFactory.circleRadius(options.getCircleRadius()));
        //拾取点
        circleLayer.setFilter(Expression.eq(Expression.literal("$type"), Expression.literal("Point")));//特征的geometry类型;
        addLayer(circleLayer);
        circleLayerIdsByOptionsKey.put(options.getOptionsKeyID(), circleLayerId);
    }

    @Override
    public void update(MultipleGeometriesOptions options) {

    }


    @Override
    public void delete(MultipleGeometriesOptions options) {
        if (options == null) {
            return;
        }

        if (!isStyleReady()) {
            return;
        }
        // Ids can be found only through the options key, so an empty key gives nothing to look up.
        String optionsKeyID = options.getOptionsKeyID();
        if (TextUtils.isEmpty(optionsKeyID)) {
            return;
        }

        String fillLayerID = (String) fillLayerIdsByOptionsKey.getOrDefault(optionsKeyID, null);
        String circleLayerID = (String) circleLayerIdsByOptionsKey.getOrDefault(optionsKeyID, null);
        String source = (String) sourceIdsByOptionsKey.getOrDefault(optionsKeyID, null);

        // Both layers are removed before the source they draw from.
        removeLayer(fillLayerID);
        removeLayer(circleLayerID);
        removeSource(source);
    }

    @Override
    public void destroy() {
        if (!isStyleReady()) {
            return;
        }

        // Every layer and source recorded under any key is removed, not only the set from the
        // latest create call.
        removeLayers(fillLayerIdsByOptionsKey);
        removeLayers(circleLayerIdsByOptionsKey);
        removeSources(sourceIdsByOptionsKey);
    }

    public MultipleGeometriesManager(WeakReference<LKMap> lkMapWeakReference) {
        super(lkMapWeakReference);
    }


}
