/*
 * Turns each FillExtrusionOptions into a GeoJSON source plus one extruded fill layer on the map,
 * and keeps the generated ids per options key so a later delete or destroy can find them. create
 * and delete forward to addFillExtrusion and removeFillExtrusion. Adding under a key that already
 * has a source first removes the old pair. sourceId and layerId hold only the ids from the latest
 * add, while the two keyed maps hold ids for every key. Nothing is added or removed while the
 * style is not ready.
 */
package com.lk.mapsdk.map.platform.visualization.fillextrusion;

import android.text.TextUtils;

import com.lk.mapsdk.map.mapapi.annotation.options.FillExtrusionOptions;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.FillExtrusionLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;

import collection.KeyedMap;

/**
 * 框内数据可视化管理类
 */
public class FillExtrusionManager extends BaseVisualizationAnnotationManager {
    public String sourceId;
    public String layerId;
    /**
     * Maps each options key to its generated layer id; destroy hands this map to removeLayers, and
     * removeFillExtrusion looks up single entries in it.
     */
    public final KeyedMap layerIdsByKey = new KeyedMap();
    public final KeyedMap sourceIdsByKey = new KeyedMap();

    public FillExtrusionManager(WeakReference mapRef) {
        super(mapRef);
    }

    @Override
    public void create(BaseVisualizationOptions baseOptions) {
        addFillExtrusion((FillExtrusionOptions) baseOptions);
    }

    @Override
    public void delete(BaseVisualizationOptions baseOptions) {
        removeFillExtrusion((FillExtrusionOptions) baseOptions);
    }

    @Override
    public void update(BaseVisualizationOptions baseOptions) {
        FillExtrusionOptions options = (FillExtrusionOptions) baseOptions;
        release();
    }

    public void release() {
    }

    @Override
    public void destroy() {
        // With no ready style, destroy returns without touching the map. Layers are removed before
        // sources, because each layer names its source by id.
        if (!isStyleReady()) {
            return;
        }
        removeLayers(layerIdsByKey);
        removeSources(sourceIdsByKey);
    }

    /**
     * 添加框图可视化数据
     *
     * @param fillExtrusionOptions 框图可视化配置对象
     */
    public void addFillExtrusion(FillExtrusionOptions fillExtrusionOptions) {
        if (fillExtrusionOptions == null) {
            return;
        }

        if (!isStyleReady()) {
            return;
        }

        if (TextUtils.isEmpty(fillExtrusionOptions.getOptionsKeyID())) {
            return;
        }

        // A key that was added before is torn down first, so re-adding the same key replaces its
        // source and layer instead of adding a second pair.
        if (sourceIdsByKey.getOrDefault(fillExtrusionOptions.getOptionsKeyID(), null) != null) {
            removeFillExtrusion(fillExtrusionOptions);
        }
        this.sourceId = MapIdCreator.createId("FILL_EXTRUSION_SOURCE_ID");
        sourceIdsByKey.put(fillExtrusionOptions.getOptionsKeyID(), sourceId);
        GeoJsonSource geoJsonSource;
        // Inline GeoJSON text takes priority over a URI when both are set. With neither, the
        // method returns before any source or layer is added.
        if (!TextUtils.isEmpty(fillExtrusionOptions.getGeoJson())) {
            geoJsonSource = new GeoJsonSource(sourceId, fillExtrusionOptions.getGeoJson());
        } else if (fillExtrusionOptions.getURI() != null) {
            geoJsonSource = new GeoJsonSource(sourceId, fillExtrusionOptions.getURI());
        } else {
            return;
        }
        sourceIdsByKey.put(fillExtrusionOptions.getOptionsKeyID(), sourceId);
        addSource(geoJsonSource);

        this.layerId = MapIdCreator.createId("FILL_EXTRUSION_LAYER_ID");
        layerIdsByKey.put(fillExtrusionOptions.getOptionsKeyID(), layerId);
        FillExtrusionLayer fillExtrusionLayer = new FillExtrusionLayer(layerId, sourceId);
        // Color is read per feature from the property named by getFillColorKey. Opacity and height
        // are the same for every feature.
        fillExtrusionLayer.withProperties(
                //基础拉伸图层
                PropertyFactory.fillExtrusionColor(Expression.get(fillExtrusionOptions.getFillColorKey())),
                PropertyFactory.fillExtrusionOpacity(fillExtrusionOptions.getOpacity()),
                PropertyFactory.fillExtrusionHeight(fillExtrusionOptions.getHeight())
        );
        addLayer(fillExtrusionLayer);
    }

    /**
     * 移除框图可视数据
     *
     * @param fillExtrusionOptions 框图可视化配置对象
     */
    public void removeFillExtrusion(FillExtrusionOptions fillExtrusionOptions) {
        if (fillExtrusionOptions == null) {
            return;
        }

        if (!isStyleReady()) {
            return;
        }

        String optionsKey = fillExtrusionOptions.getOptionsKeyID();
        if (TextUtils.isEmpty(optionsKey)) {
            return;
        }

        // Both ids come from the keyed maps, so a key that was never added yields null for each.
        final String layerID = (String) layerIdsByKey.getOrDefault(optionsKey, null);
        final String sourceID = (String) sourceIdsByKey.getOrDefault(optionsKey, null);
        removeLayer(layerID);
        removeSource(sourceID);
    }
}
