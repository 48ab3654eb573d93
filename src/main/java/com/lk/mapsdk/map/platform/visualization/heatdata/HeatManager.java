/*
 * Builds a heatmap for each HeatOptions from three parts: one GeoJSON source, a heatmap layer for
 * low and middle zooms, and a circle layer beneath it that takes over when the map is zoomed in.
 * Ids are generated on each add and stored in three keyed maps under the options key; removeHeat
 * and destroy read these maps to tear the set down. create and delete forward to addHeat and
 * removeHeat, and re-adding a key that is already present removes its previous set first. The heat
 * weight and the circle size and color all come from the feature property named by the weight key,
 * scaled between the options' minimum and maximum weight.
 */
package com.lk.mapsdk.map.platform.visualization.heatdata;

import static com.lk.mapsdk.map.platform.style.expressions.Expression.get;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.heatmapDensity;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.interpolate;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.linear;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.literal;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.rgb;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.rgba;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.stop;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.zoom;

import android.text.TextUtils;

import com.lk.mapsdk.map.mapapi.annotation.options.HeatOptions;
import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.layers.HeatmapLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;

import collection.KeyedMap;

/**
 * 热力图可视化管理类
 */
public class HeatManager extends BaseVisualizationAnnotationManager {
    public String sourceId;
    public String layerId;
    public String circleLayerId;
    public final KeyedMap layerIdsByKey = new KeyedMap();
    public final KeyedMap circleLayerIdsByKey = new KeyedMap();
    /**
     * Maps each options key to its source id. addHeat checks this map to tell whether a key is
     * already on the map.
     */
    public final KeyedMap sourceIdsByKey = new KeyedMap();

    public HeatManager(WeakReference mapRef) {
        super(mapRef);
    }

    @Override
    public void create(BaseVisualizationOptions baseOptions) {
        addHeat((HeatOptions) baseOptions);
    }

    @Override
    public void delete(BaseVisualizationOptions baseOptions) {
        removeHeat((HeatOptions) baseOptions);
    }

    @Override
    public void update(BaseVisualizationOptions baseOptions) {
        HeatOptions options = (HeatOptions) baseOptions;
        release();
    }

    public void release() {
    }

    @Override
    public void destroy() {
        if (!isStyleReady()) {
            return;
        }
        // Both layer maps are cleared before the sources those layers read from.
        removeLayers(layerIdsByKey);
        removeLayers(circleLayerIdsByKey);
        removeSources(sourceIdsByKey);
    }

    /**
     * 添加热力图可视化数据
     *
     * @param heatOptions 热力图可视化配置对象
     */
    public void addHeat(HeatOptions heatOptions) {
        if (heatOptions == null) {
            return;
        }

        if (TextUtils.isEmpty(heatOptions.getOptionsKeyID())) {
            return;
        }

        // At least one data input is required. When both are present, the URI is used, as the
        // branch below shows.
        if (TextUtils.isEmpty(heatOptions.getGeojson()) && heatOptions.getUri() == null) {
            return;
        }

        if (!isStyleReady()) {
            return;
        }

        // The weight key is required because every weight, radius and circle color expression
        // below reads the feature property it names.
        if (TextUtils.isEmpty(heatOptions.getWeightKey())) {
            return;
        }

        if (sourceIdsByKey.getOrDefault(heatOptions.getOptionsKeyID(), null) != null) {
            removeHeat(heatOptions);
        }
        this.sourceId = MapIdCreator.createId("HEAT_SOURCE_ID");
        sourceIdsByKey.put(heatOptions.getOptionsKeyID(), sourceId);
        GeoJsonSource geoJsonSource;
        if (heatOptions.getUri() != null) {
            geoJsonSource = new GeoJsonSource(sourceId, heatOptions.getUri());
            addSource(geoJsonSource);
        } else if (!TextUtils.isEmpty(heatOptions.getGeojson())) {
            geoJsonSource = new GeoJsonSource(sourceId, heatOptions.getGeojson());
            addSource(geoJsonSource);
        }

        //热力图
        this.layerId = MapIdCreator.createId("HEAT_LAYER_ID");
        layerIdsByKey.put(heatOptions.getOptionsKeyID(), layerId);
        HeatmapLayer heatmapLayer = new HeatmapLayer(layerId, sourceId);
        // Caps the layer at zoom 20, the same zoom at which heatmapOpacity reaches 0.
        heatmapLayer.setMaxZoom(20f);
        // Density 0 maps to fully transparent blue and density 1 to dark red. Weight is linear in
        // the feature's weight property: with a minimum of 0 and a maximum of 100, a value of 50
        // gives 0.5. Intensity rises from 1 at zoom 0 to 3 at zoom 6, and radius grows from 2 to
        // 20 across zooms 0 to 20. Opacity fades from 1 at zoom 16 to 0 at zoom 20.
        heatmapLayer.setProperties(
                PropertyFactory.heatmapColor(
                        interpolate(linear(), heatmapDensity(),
                                literal(0),
                                rgba(33, 102, 172, 0),
                                literal(0.2),
                                rgb(103, 169, 207),
                                literal(0.4),
                                rgb(209, 229, 240),
                                literal(0.6),
                                rgb(253, 219, 199),
                                literal(0.8),
                                rgb(239, 138, 98),
                                literal(1),
                                rgb(178, 24, 43)
                        )
                ),
                PropertyFactory.heatmapWeight(
                        interpolate(linear(), get(heatOptions.getWeightKey()),
                                stop(heatOptions.getMinWeight(), 0),
                                stop(heatOptions.getMaxWeight(), 1)
                        )
                ),
                // Increase the heatmap intensity by zoom level
                PropertyFactory.heatmapIntensity(
                        interpolate(linear(), zoom(),
                                stop(0, 1),
                                stop(6, 3)
                        )
                ),
                PropertyFactory.heatmapRadius(
                        interpolate(linear(), zoom(),
                                stop(0, 2),
                                stop(20, 20)
                        )
                ),
                // 基于缩放等级过度到点图层
                PropertyFactory.heatmapOpacity(
                        interpolate(linear(), zoom(),
                                stop(16, 1),
                                stop(20, 0)
                        )
                )
        );
        addLayer(heatmapLayer);

        //点图层
        this.circleLayerId = MapIdCreator.createId("CIRCLE_LAYER_ID");
        // The circle layer reads the same source, so removeHeat must drop it along with the
        // heatmap layer.
        circleLayerIdsByKey.put(heatOptions.getOptionsKeyID(), circleLayerId);
        CircleLayer circleLayer = new CircleLayer(circleLayerId, sourceId);
        double minWeight = heatOptions.getMinWeight();
        double maxWeight = heatOptions.getMaxWeight();
        int stepCount = 6;
        // Splits the weight range into six equal steps for the circle color stops. With a minimum
        // of 0 and a maximum of 60, stepValue is 10 and the stops are 0, 10, 20, 30, 40 and 50, so
        // the darkest red sits at 50.
        double stepValue = ((maxWeight - minWeight) / stepCount);
        double[] weights = new double[stepCount];
        for (int i = 0; i < stepCount; i++) {
            weights[i] = minWeight + i * stepValue;
        }
        // Radius interpolates between two zoom stops, and each stop is itself driven by weight: at
        // zoom 7 a feature's radius runs from 1 to 4 by weight, and at zoom 16 it runs from 5 to
        // 50. Colors reuse the heatmap palette on the six weight stops. Opacity ramps from 0 at
        // zoom 7 to 1 at zoom 8.
        circleLayer.setProperties(PropertyFactory.circleRadius(
                interpolate(linear(), zoom(),
                        literal(7),
                        interpolate(linear(), get(heatOptions.getWeightKey()),
                                stop(heatOptions.getMinWeight(), 1),
                                stop(heatOptions.getMaxWeight(), 4)
                        ),
                        literal(16),
                        interpolate(linear(), get(heatOptions.getWeightKey()),
                                stop(heatOptions.getMinWeight(), 5),
                                stop(heatOptions.getMaxWeight(), 50)
                        )
                )
        ),
                PropertyFactory.circleColor(interpolate(linear(), get(heatOptions.getWeightKey()),
                        literal(weights[0]),
                        rgba(33, 102, 172, 0),
                        literal(weights[1]),
                        rgb(103, 169, 207),
                        literal(weights[2]),
                        rgb(209, 229, 240),
                        literal(weights[3]),
                        rgb(253, 219, 199),
                        literal(weights[4]),
                        rgb(239, 138, 98),
                        literal(weights[5]),
                        rgb(178, 24, 43)
                )),
                // 基于缩放等级过度到点图层
                PropertyFactory.circleOpacity(
                        interpolate(linear(), zoom(),
                                stop(7, 0),
                                stop(8, 1)
                        )
                ),
                PropertyFactory.circleStrokeColor("white"),
                PropertyFactory.circleStrokeWidth(1.0f)
        );
        // Placed below the heatmap layer added just before, so the heatmap layer must already be
        // on the map. At high zoom the heatmap fades out and leaves these circles visible.
        addLayerBelow(circleLayer, layerId);
    }

    /**
     * 移除热力图可视化数据
     *
     * @param heatOptions 热力图可视化配置对象
     */
    public void removeHeat(HeatOptions heatOptions) {
        if (heatOptions == null) {
            return;
        }

        if (TextUtils.isEmpty(heatOptions.getOptionsKeyID())) {
            return;
        }

        if (!isStyleReady()) {
            return;
        }

        // All three ids are read before anything is removed. The two layers go first and the
        // shared source last.
        final String layerID = (String) layerIdsByKey.getOrDefault(heatOptions.getOptionsKeyID(), null);
        final String circleLayerID = (String) circleLayerIdsByKey.getOrDefault(heatOptions.getOptionsKeyID(), null);
        final String sourceID = (String) sourceIdsByKey.getOrDefault(heatOptions.getOptionsKeyID(), null);
        removeLayer(layerID);
        removeLayer(circleLayerID);
        removeSource(sourceID);
    }
}
