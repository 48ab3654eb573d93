/*
 * Draws clustered point data as a hexagon layer with a count label on top, one set per
 * HexagonOptions key. addHexagon first builds a clustering GeoJSON source from the options. It
 * then adds a symbol layer showing each cluster's abbreviated point count, and finally a hexagon
 * layer placed beneath that symbol layer. The generated ids go into three keyed maps under the
 * options key, which removeHexagon and destroy use, and re-adding a known key removes the old set
 * first. create and delete forward to addHexagon and removeHexagon.
 */
package com.lk.mapsdk.map.platform.visualization.hexagondata;

import static com.lk.mapsdk.map.platform.style.expressions.Expression.all;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.get;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.has;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.interpolate;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.linear;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.literal;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.rgb;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.stop;
import static com.lk.mapsdk.map.platform.style.layers.PropertyFactory.textField;

import android.graphics.Color;
import android.text.TextUtils;

import com.lk.mapsdk.map.mapapi.annotation.options.HexagonOptions;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.HexagonLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;
import java.util.Map;

import collection.KeyedMap;
import collection.MapEntrySet;

/**
 * 六边形可视化管理类
 */
public class HexagonManager extends BaseVisualizationAnnotationManager {
    public String sourceId;
    public String hexagonLayerId;
    public String circleLayerId;
    public final KeyedMap hexagonLayerIdsByKey = new KeyedMap();
    public final KeyedMap circleLayerIdsByKey = new KeyedMap();
    public final KeyedMap sourceIdsByKey = new KeyedMap();

    public HexagonManager(WeakReference mapRef) {
        super(mapRef);
    }

    @Override
    public void create(BaseVisualizationOptions baseOptions) {
        addHexagon((HexagonOptions) baseOptions);
    }

    @Override
    public void delete(BaseVisualizationOptions baseOptions) {
        removeHexagon((HexagonOptions) baseOptions);
    }

    @Override
    public void update(BaseVisualizationOptions baseOptions) {
        HexagonOptions options = (HexagonOptions) baseOptions;
        release();
    }

    public void release() {
    }

    @Override
    public void destroy() {
        if (!isStyleReady()) {
            return;
        }
        removeLayers(hexagonLayerIdsByKey);
        removeLayers(circleLayerIdsByKey);
        removeSources(sourceIdsByKey);
    }

    /**
     * 添加六边形可视化数据
     *
     * @param hexagonOptions 六边形可视化配置对象
     */
    public void addHexagon(HexagonOptions hexagonOptions) {
        if (hexagonOptions == null) {
            return;
        }

        if (TextUtils.isEmpty(hexagonOptions.getOptionsKeyID())) {
            return;
        }

        if (TextUtils.isEmpty(hexagonOptions.getGeojson()) && hexagonOptions.getUri() == null) {
            return;
        }

        if (!isStyleReady()) {
            return;
        }

        if (sourceIdsByKey.getOrDefault(hexagonOptions.getOptionsKeyID(), null) != null) {
            removeHexagon(hexagonOptions);
        }
        this.sourceId = MapIdCreator.createId("HEXAGON_SOURCE_ID");
        sourceIdsByKey.put(hexagonOptions.getOptionsKeyID(), sourceId);
        // The cluster settings come straight from the options. Both layers below filter and color
        // by the point_count property that clustering produces.
        GeoJsonOptions options = new GeoJsonOptions();
        options.withOverlap(false);
        options.withMaxZoom(hexagonOptions.getMaxZoom());

        options.withCluster(hexagonOptions.isCluster());
        options.withClusterMaxZoom(hexagonOptions.getClusterMaxZoom());
        options.withClusterRadius(hexagonOptions.getClusterRadius());

        GeoJsonSource geoJsonSource;
        // A URI takes priority over inline GeoJSON when both are set.
        if (hexagonOptions.getUri() != null) {
            geoJsonSource = new GeoJsonSource(sourceId, hexagonOptions.getUri(), options);
            addSource(geoJsonSource);

        } else if (!TextUtils.isEmpty(hexagonOptions.getGeojson())) {
            geoJsonSource = new GeoJsonSource(sourceId, hexagonOptions.getGeojson(), options);
            addSource(geoJsonSource);
        }

        // 点文字
        circleLayerId = MapIdCreator.createId("CIRCLE_LAYER_ID");
        // The id stored as circleLayerId belongs to the symbol layer built next, which draws text
        // labels.
        circleLayerIdsByKey.put(hexagonOptions.getOptionsKeyID(), circleLayerId);
        SymbolLayer symbolLayer = new SymbolLayer(circleLayerId, sourceId);
        symbolLayer.setProperties(
                textField(Expression.get("point_count_abbreviated")),
                PropertyFactory.textColor(Color.BLACK),
                PropertyFactory.textFont(new String[] {"Noto Sans CJK SC DemiLight"}),
                PropertyFactory.textSize(12f)
        );
        // Only features that carry point_count get a label, so unclustered single points have no
        // text.
        symbolLayer.setFilter(has("point_count"));
        addLayer(symbolLayer);

        // 蜂窝图
        hexagonLayerId = MapIdCreator.createId("HEXAGON_LAYER_ID");
        hexagonLayerIdsByKey.put(hexagonOptions.getOptionsKeyID(), hexagonLayerId);
        HexagonLayer hexagonLayer = new HexagonLayer(hexagonLayerId, sourceId);
        // Hexagon drawing stops at the same max zoom given to the source.
        hexagonLayer.setMaxZoom(hexagonOptions.getMaxZoom());
        hexagonLayer.setHexagonStrokeColor(hexagonOptions.getStrokeColor());
        hexagonLayer.setHexagonStrokeWidth(hexagonOptions.getStrokeWidth());
        hexagonLayer.setHexagonStrokeOpacity(hexagonOptions.getStrokeOpacity());
        hexagonLayer.setHexagonGap(hexagonOptions.getGap());
        KeyedMap numColors = hexagonOptions.getNumColors();
        // 每个颜色占两项：数量值和对应颜色
        Expression[] hexagonColors = new Expression[(numColors.size * 2)];
        int index = 0;
        for (Map.Entry entry : (Iterable<Map.Entry>) (MapEntrySet) numColors.entrySet()) {
            hexagonColors[index] = literal((Number) entry.getKey());
            index += 1;
            hexagonColors[index] = rgb(Color.red((Integer) entry.getValue()),
                    Color.green((Integer) entry.getValue()),
                    Color.blue((Integer) entry.getValue()));
            index += 1;
        }
        // Color and weight both interpolate on the cluster's point_count. Weight goes from 0 at
        // the minimum weight to 1 at the maximum: with a minimum of 0 and a maximum of 200, a
        // cluster of 50 points gets 0.25. Radius and opacity are fixed literals.
        hexagonLayer.withProperties(
                PropertyFactory.hexagonColor(
                        interpolate(linear(), get("point_count"), hexagonColors)),
                PropertyFactory.hexagonWeight(
                        interpolate(linear(), get("point_count"),
                                stop(hexagonOptions.getMinWeight(), 0),
                                stop(hexagonOptions.getMaxWeight(), 1)
                        )
                ),
                PropertyFactory.hexagonRadius(literal(hexagonOptions.getRadius())),
                PropertyFactory.hexagonOpacity(literal(hexagonOptions.getOpacity()))
        );
        hexagonLayer.setFilter(all(has("point_count")));
        // Adding the hexagon layer below the label layer keeps the counts drawn over the hexagons.
        // This requires the symbol layer to have been added first.
        addLayerBelow(hexagonLayer, circleLayerId);
    }

    /**
     * 移除六边形可视化数据
     *
     * @param hexagonOptions 六边形可视化配置对象
     */
    public void removeHexagon(HexagonOptions hexagonOptions) {
        if (hexagonOptions == null) {
            return;
        }

        if (TextUtils.isEmpty(hexagonOptions.getOptionsKeyID())) {
            return;
        }

        if (!isStyleReady()) {
            return;
        }

        // A key that was never added looks up null in every map.
        final String hexagonLayerID = (String) hexagonLayerIdsByKey.getOrDefault(hexagonOptions.getOptionsKeyID(), null);
        final String circleLayerID = (String) circleLayerIdsByKey.getOrDefault(hexagonOptions.getOptionsKeyID(), null);
        final String sourceID = (String) sourceIdsByKey.getOrDefault(hexagonOptions.getOptionsKeyID(), null);
        removeLayer(hexagonLayerID);
        removeLayer(circleLayerID);
        removeSource(sourceID);
    }
}
