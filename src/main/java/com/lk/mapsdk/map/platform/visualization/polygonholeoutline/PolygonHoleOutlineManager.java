/*
 * Draws polygons from one GeoJSON string as a fill layer with an outline line layer on top of the
 * same source. The fill color is read from each feature's own property, while opacity, stroke
 * color and stroke width are shared by the whole set. Ids are stored under the options key plus a
 * suffix for each role, and delete rebuilds those keys to find the layers and source. create under
 * a key that is already in use deletes the old set first.
 */
package com.lk.mapsdk.map.platform.visualization.polygonholeoutline;

import android.text.TextUtils;

import com.lk.mapsdk.map.mapapi.annotation.options.PolygonHoleOutlineOptions;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.FillLayer;
import com.lk.mapsdk.map.platform.style.layers.LineLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;

import java.lang.ref.WeakReference;

import util.KeyedMap;

/**
 * PolygonHole-Outline
 * </p>
 * 1.PolygonHole
 * 2.PolygonOutline
 * <p>
 */
public class PolygonHoleOutlineManager extends BaseVisualizationAnnotationManager<PolygonHoleOutlineOptions> {
    /**
     * Each field holds the ids from the latest create, or the ids most recently read back by
     * delete.
     */
    public String fillLayerId;

    public String lineLayerId;
    public String lineSourceId;

    /**
     * key:optionsKeyID + "FILL-LAYER-ID"
     * value:fillLayerId
     * <p>
     * key:optionsKeyID + "LINE-LAYER-ID"
     * value:lineLayerId
     */
    public final KeyedMap layerIdsByOptionsKey = new KeyedMap();

    /**
     * key:optionsKeyID + "LINE_SOURCE_ID"
     * value:lineSourceId
     */
    public final KeyedMap sourceIdsByOptionsKey = new KeyedMap();


    @Override
    public void create(PolygonHoleOutlineOptions polygonHoleOutlineOptions) {
        if (polygonHoleOutlineOptions == null) {
            return;
        }

        if (!isStyleReady()) {
            return;
        }

        // Only the source entry is checked. The same create call writes it together with both
        // layer entries, so its presence stands for the whole set.
        if (sourceIdsByOptionsKey.getOrDefault(polygonHoleOutlineOptions.getOptionsKeyID() + "LINE_SOURCE_ID", null) != null) {
            delete(polygonHoleOutlineOptions);
        }

        fillLayerId = MapIdCreator.createId("FILL-LAYER-ID");
        lineLayerId = MapIdCreator.createId("LINE-LAYER-ID");
        lineSourceId = MapIdCreator.createId("LINE_SOURCE_ID");

        // Map keys join the options key with a fixed suffix. For key "a" the entries are
        // "aFILL-LAYER-ID", "aLINE-LAYER-ID" and "aLINE_SOURCE_ID", so both layers can share one
        // map without clashing.
        layerIdsByOptionsKey.put(polygonHoleOutlineOptions.getOptionsKeyID() + "FILL-LAYER-ID", fillLayerId);
        layerIdsByOptionsKey.put(polygonHoleOutlineOptions.getOptionsKeyID() + "LINE-LAYER-ID", lineLayerId);

        sourceIdsByOptionsKey.put(polygonHoleOutlineOptions.getOptionsKeyID() + "LINE_SOURCE_ID", lineSourceId);

        // The source is added before the two layers that refer to lineSourceId.
        addSource(new GeoJsonSource(lineSourceId, polygonHoleOutlineOptions.getGeoJson()));
        // Expression.get reads the color from each feature's property named by getFillColorKey.
        // With key "color", a feature whose color property is "#ff0000" is filled red while its
        // neighbours keep their own colors.
        FillLayer gcjFillLayer = new FillLayer(fillLayerId, lineSourceId)
                .withProperties(
                        PropertyFactory.fillColor(Expression.get(polygonHoleOutlineOptions.getFillColorKey())),
                        PropertyFactory.fillOpacity(polygonHoleOutlineOptions.getOpacity()));
        addLayer(gcjFillLayer);

        // The outline uses round caps and joins, so line ends and corners are drawn rounded.
        LineLayer lineLayer = new LineLayer(lineLayerId, lineSourceId).withProperties(
                PropertyFactory.lineColor(normalizeIndex(polygonHoleOutlineOptions.getStrokeColor())),
                PropertyFactory.lineWidth(polygonHoleOutlineOptions.getStrokeWidth()),
                PropertyFactory.lineCap("round"),
                PropertyFactory.lineJoin("round")
        );
        addLayer(lineLayer);
    }

    @Override
    public void delete(PolygonHoleOutlineOptions polygonHoleOutlineOptions) {
        if (polygonHoleOutlineOptions == null) {
            return;
        }

        if (!isStyleReady()) {
            return;
        }

        if (TextUtils.isEmpty(polygonHoleOutlineOptions.getOptionsKeyID())) {
            return;
        }

        // delete overwrites the public id fields with the ids it looked up. After a delete they
        // name the removed set, or hold null if the key was never created.
        lineSourceId = (String) sourceIdsByOptionsKey.getOrDefault(polygonHoleOutlineOptions.getOptionsKeyID() + "LINE_SOURCE_ID", null);
        fillLayerId = (String) layerIdsByOptionsKey.getOrDefault(polygonHoleOutlineOptions.getOptionsKeyID() + "FILL-LAYER-ID", null);
        lineLayerId = (String) layerIdsByOptionsKey.getOrDefault(polygonHoleOutlineOptions.getOptionsKeyID() + "LINE-LAYER-ID", null);


        // Layers are removed before the source they read from.
        removeLayer(fillLayerId);
        removeLayer(lineLayerId);
        removeSource(lineSourceId);
    }

    @Override
    public void update(PolygonHoleOutlineOptions polygonHoleOutlineOptions) {
        resetState();
    }


    public void resetState() {

    }


    @Override
    public void destroy() {

        if (!isStyleReady()) {
            return;
        }

        // Every recorded layer of every key goes, then every recorded source.
        removeLayers(layerIdsByOptionsKey);
        removeSources(sourceIdsByOptionsKey);
    }


    public PolygonHoleOutlineManager(WeakReference lkMapWeakReference) {
        super(lkMapWeakReference);
    }
}
