/*
 * Sets up point clustering on the map's current style. startClustered adds a clustering GeoJSON
 * source built from the options' marker points and an optional icon image, plus three layers that
 * all read that source: icons for single points, circles for clusters, and count labels on the
 * clusters. The generated ids are kept in public fields so that onDestroy can remove the same
 * source, image and layers. onDestroy is meant to follow startClustered, since the ids stay null
 * until then.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import com.lk.mapsdk.map.mapapi.annotation.options.ClusterOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.GeoJsonDataUtils;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;

/**
 * 聚类集合管理器，数据为点集合
 */
public final class ClusterManager {

    /**
     * Taken once in the constructor, so clustering always uses the style that was current when
     * this manager was created.
     */
    public final Style style;
    public final ClusterOptions options;

    /**
     * Each id is created with a fixed prefix by MapIdCreator in startClustered and is null before
     * that.
     */
    public String sourceId;
    public String imageId;
    public String unclusteredLayerId;
    public String clusterLayerId;
    public String clusterCountLayerId;

    public ClusterManager(LKMap map, ClusterOptions options) {
        style = map.getCurrentMapStyle();
        this.options = options;
    }

    public void onDestroy() {
        // With no style nothing was ever added, so there is nothing to remove.
        if (style == null) {
            return;
        }
        // Removes every item startClustered created, looked up by the ids stored there.
        style.removeSource(sourceId);
        style.removeImage(imageId);
        style.removeLayer(unclusteredLayerId);
        style.removeLayer(clusterLayerId);
        style.removeLayer(clusterCountLayerId);
    }

    /**
     * 启动聚合
     *
     * @throws IllegalArgumentException 地图未初始化
     * @throws IllegalArgumentException ClusterOptions为空
     */
    public void startClustered() {
        // A null style means the map had no style when this manager was constructed.
        if (style == null) {
            throw new IllegalArgumentException("LKMapSDKException: Map not already, please check!");
        }
        if (options == null) {
            throw new IllegalArgumentException(
                    "LKMapSDKException: ClusterOptions is null, must be applied!");
        }

        // Turns clustering on for the source. Points within the options' radius of each other are
        // merged up to the options' max zoom, and the points are shown one by one above it.
        GeoJsonOptions geoJsonOptions = new GeoJsonOptions()
                .withCluster(true)
                .withClusterMaxZoom(options.getMaxZoom())
                .withClusterRadius(options.getRadius());

        // 创建source
        sourceId = MapIdCreator.createId("cluster_source_id_");
        GeoJsonSource geoJsonSource = new GeoJsonSource(sourceId,
                GeoJsonDataUtils.getPointGenerate(options.getMarkerPoints()), geoJsonOptions);
        style.addSource(geoJsonSource);

        // 普通item的图标
        imageId = MapIdCreator.createId("lk_marker_image_id_");
        // The image is registered only when an icon is given. Without one, the unclustered layer
        // still points at an image id that was never added.
        BitmapDescriptor itemIcon = options.getItemIcon();
        if (itemIcon != null) {
            style.addImage(imageId, itemIcon.getBitmap());
        }

        //聚合后普通item的展示（item无法聚类的那些单点）
        unclusteredLayerId = MapIdCreator.createId("unclustered_points_layer_id_");
        SymbolLayer symbolLayer = new SymbolLayer(unclusteredLayerId, sourceId);
        symbolLayer.setProperties(
                PropertyFactory.iconImage(imageId)
        );
        // Cluster features carry a "point_count" property, so this keeps only the single points
        // that were not merged.
        symbolLayer.setFilter(Expression.not(Expression.has("point_count")));
        style.addLayer(symbolLayer);

        // 聚合item的背景色
        int backgroundColor = options.getBackgroundColor();
        // 聚合后展示的图层
        clusterLayerId = MapIdCreator.createId("cluster_layer_id_");
        CircleLayer circleLayer = new CircleLayer(clusterLayerId, sourceId);
        circleLayer.setProperties(
                PropertyFactory.circleColor(backgroundColor),
                PropertyFactory.circleRadius(options.getItemRadius())
        );
        // A cluster's count is at least 1, so the ">= 0" test passes for every cluster. The filter
        // thus matches exactly the features that have "point_count".
        Expression pointCount = Expression.toNumber(Expression.get("point_count"));
        circleLayer.setFilter(
                Expression.all(
                        Expression.has("point_count"),
                        Expression.gte(pointCount, Expression.literal(0))
                )
        );
        style.addLayer(circleLayer);
        // 聚合点的数量文字
        clusterCountLayerId = MapIdCreator.createId("cluster_count_layer_id_");
        SymbolLayer clusterCount = new SymbolLayer(clusterCountLayerId, sourceId);
        // The count text is drawn at 12 with overlap allowed and placement ignored, so labels are
        // not hidden by collisions and do not hide other symbols.
        clusterCount.setProperties(
                PropertyFactory.textField(Expression.toString(Expression.get("point_count"))),
                PropertyFactory.textSize(12f),
                PropertyFactory.textColor(options.getItemTextColor()),
                PropertyFactory.textIgnorePlacement(true),
                PropertyFactory.textAllowOverlap(true)
        );
        style.addLayer(clusterCount);
    }
}
