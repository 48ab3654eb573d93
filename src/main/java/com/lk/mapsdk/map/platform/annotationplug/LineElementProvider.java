package com.lk.mapsdk.map.platform.annotationplug;

import com.lk.mapsdk.map.platform.style.layers.LineLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 核心元件的实现类，用于为折线图层（即 LineLayer）提供元素
 *
 *
 */
public class LineElementProvider implements CoreElementProvider<LineLayer> {

    /**
     * This counter is separate from the fill counter. Line ids stay distinct from fill ids only
     * through the "line" in the name. For example, the first instance gets
     * "lk-map-android-line-layer-1" and "lk-map-android-line-source-1".
     */
    public static final AtomicLong idCounter = new AtomicLong(0);

    public final String layerName;
    public final String sourceName;

    public LineElementProvider() {
        long id = idCounter.incrementAndGet();
        layerName = String.format("lk-map-android-line-layer-%s", id);
        sourceName = String.format("lk-map-android-line-source-%s", id);
    }

    /**
     * 根据给定的 geoJsonOptions 初始化并返回 Line 的 GeoJsonSource 对象
     * @param geoJsonOptions 数据源选项
     * @return 线的数据源
     */
    @Override
    public GeoJsonSource getSource(GeoJsonOptions geoJsonOptions) {
        // Each call builds a new source object, but always with the same id.
        return new GeoJsonSource(sourceName, geoJsonOptions);
    }

    /**
     * 获取线的数据源的 ID
     * @return 数据源 ID
     */
    @Override
    public String getSourceId() {
        return sourceName;
    }

    /**
     * 根据数据源id ,初始化一个折线图层并返回
     * @return 折线图层
     */
    @Override
    public LineLayer getLayer() {
        // The layer is tied to this provider's source by name, so both names must keep the same
        // counter value.
        return new LineLayer(layerName, sourceName);
    }

    /**
     * 获取折线图层的 ID
     * @return 图层 ID
     */
    @Override
    public String getLayerId() {
        return layerName;
    }

}
