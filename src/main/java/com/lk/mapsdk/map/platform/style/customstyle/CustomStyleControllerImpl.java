/*
 * Applies app-supplied custom style options to layers of a Style. Each option's feature name is
 * mapped to layer ids, and the zoom range and style properties are set on each layer that exists.
 * The feature-to-layer table is JSON from DynamicCustomStyleLayerIdLoader, parsed with Gson into
 * DynamicCustomStyleBean on first use and cached in featureNames until destory clears it. Options
 * pass through setCustomMapStyleData, setCustomStyleByOptions and setCustomStyle, and
 * getPropertyValues turns the string pairs into PropertyValue objects, dropping keys it does not
 * know.
 */
package com.lk.mapsdk.map.platform.style.customstyle;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lk.mapsdk.base.platform.mapapi.util.DynamicCustomStyleLayerIdLoader;
import com.lk.mapsdk.map.mapapi.customstyle.BaseFeatureElementType;
import com.lk.mapsdk.map.mapapi.customstyle.FeatureName;
import com.lk.mapsdk.map.mapapi.customstyle.LKCustomStyleOptions;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * LK Map Mobile SDK
 * 自定义样式接口实现类
 */
public class CustomStyleControllerImpl implements CustomStyleController {

    public Style style;
    /**
     * Cache of feature name to layer ids; when it is null or empty, the table is loaded again on
     * the next lookup.
     */
    public Map<String, List<String>> featureNames;

    public CustomStyleControllerImpl(Style style) {
        this.style = style;
    }

    @Override
    public void setCustomMapStyleData(List<LKCustomStyleOptions> optionsList) {
        if (null == optionsList || optionsList.isEmpty()) {
            return;
        }
        for (LKCustomStyleOptions options : optionsList) {
            // Null entries are skipped, and options are applied in list order.
            if (null == options) continue;
            setCustomStyleByOptions(options);
        }
    }

    private void setCustomStyleByOptions(LKCustomStyleOptions options) {
        BaseFeatureElementType elementType = options.getElementType();
        if (null == elementType) {
            return;
        }
        FeatureName featureName = options.getFeatureName();
        // Options without an element type, with no feature name or an empty one, or with an empty
        // properties map are ignored without error.
        if (null == featureName || TextUtils.isEmpty(featureName.getFeatureName())) return;
        Map<String, String> styles = elementType.getCustomStyles();
        if (null != styles && !styles.isEmpty()) {
            setCustomStyle(featureName, styles);
        }
    }


    /**
     * 设置自定义样式
     *
     * @param styleEntry
     */
    private void setCustomStyle(FeatureName styleEntry, Map<String, String> styleProperties) {
        if (null == styleEntry || null == styleProperties || null == style) return;
        List<String> layerIds = getLayerIdsByFeature(styleEntry);
        if (null == layerIds || layerIds.isEmpty()) return;
        for (String featureLayerId : layerIds) {
            Layer layer = style.getLayer(featureLayerId);
            if (null == layer) continue;
            // 获取最小可见等级和最大可见等级
            boolean containMinZoom = styleProperties.containsKey("minzoom");
            boolean containMaxZoom = styleProperties.containsKey("maxzoom");
            if (containMinZoom) {
                layer.setMinZoom(Float.valueOf(styleProperties.get("minzoom")));
            }
            if (containMaxZoom) {
                layer.setMaxZoom(Float.valueOf(styleProperties.get("maxzoom")));
            }
            // 获取style属性
            PropertyValue<?>[] propertyValues = getPropertyValues(styleProperties);
            if (null == propertyValues || propertyValues.length <= 0) continue;
            layer.setProperties(propertyValues);
        }
    }

    private PropertyValue<?> getPropertyValue(Map.Entry<String, String> entry) {
        String propKey = entry.getKey();
        String propValue = entry.getValue();
        // Numeric keys are parsed with Float.valueOf, e.g. "0.5" becomes 0.5f. Color keys go
        // through ColorUtils.rgbaToColor, except fill-outline-color, which is passed as the raw
        // string, and visibility is also passed as given.
        switch (propKey) {
            case "icon-opacity":
                return PropertyFactory.iconOpacity(Float.valueOf(propValue));
            case "icon-size":
                return PropertyFactory.iconSize(Float.valueOf(propValue));
            case "icon-rotate":
                return PropertyFactory.iconRotate(Float.valueOf(propValue));
            case "visibility":
                return PropertyFactory.visibility(propValue);
            case "line-opacity":
                return PropertyFactory.lineOpacity(Float.valueOf(propValue));
            case "line-color":
                return PropertyFactory.lineColor(ColorUtils.rgbaToColor(propValue));
            case "line-blur":
                return PropertyFactory.lineBlur(Float.valueOf(propValue));
            case "line-width":
                return PropertyFactory.lineWidth(Float.valueOf(propValue));
            case "fill-opacity":
                return PropertyFactory.fillOpacity(Float.valueOf(propValue));
            case "fill-extrusion-color":
                return PropertyFactory.fillExtrusionColor(ColorUtils.rgbaToColor(propValue));
            case "fill-color":
                return PropertyFactory.fillColor(ColorUtils.rgbaToColor(propValue));
            case "fill-outline-color":
                return PropertyFactory.fillOutlineColor(propValue);
            case "fill-extrusion-opacity":
                return PropertyFactory.fillExtrusionOpacity(Float.valueOf(propValue));
            case "text-opacity":
                return PropertyFactory.textOpacity(Float.valueOf(propValue));
            case "text-color":
                return PropertyFactory.textColor(ColorUtils.rgbaToColor(propValue));
            case "text-size":
                return PropertyFactory.textSize(Float.valueOf(propValue));
            case "text-halo-color":
                return PropertyFactory.textHaloColor(ColorUtils.rgbaToColor(propValue));
            case "text-halo-width":
                return PropertyFactory.textHaloWidth(Float.valueOf(propValue));
            case "text-halo-blur":
                return PropertyFactory.textHaloBlur(Float.valueOf(propValue));
            // Unknown keys return null, which getPropertyValues filters out.
            default:
                return null;
        }
    }

    /**
     * 从features中获取
     *
     * @param featureEntry
     * @return
     */
    private List<String> getLayerIdsByFeature(FeatureName featureEntry) {
        if (null == featureEntry || TextUtils.isEmpty(featureEntry.getFeatureName())) return null;
        List<String> layerIds = null;
        // 解析自定义文件，获取layer对应的featureNames
        if (null == featureNames || featureNames.isEmpty()) {
            String customStyleData = DynamicCustomStyleLayerIdLoader.getInstance().getCustomStyleLayerIds();
            if (TextUtils.isEmpty(customStyleData)) {
                return null;
            } else {
                DynamicCustomStyleBean styleBean = new Gson().fromJson(customStyleData, DynamicCustomStyleBean.class);
                if (null != styleBean && null != styleBean.getResult() && !styleBean.getResult().isEmpty()) {
                    featureNames = styleBean.getResult();
                }
            }
        }
        if (null != featureNames && !featureNames.isEmpty()) {
            // Lookup uses the exact feature name string; a name missing from the table, or mapped
            // to an empty list, returns null, so setCustomStyle does nothing.
            List<String> ids = featureNames.get(featureEntry.getFeatureName());
            if (null != ids && !ids.isEmpty()) {
                layerIds = ids;
            }
        }
        return layerIds;
    }

    private PropertyValue<?>[] getPropertyValues(Map<String, String> customStylePairs) {
        Iterator<Map.Entry<String, String>> it = customStylePairs.entrySet().iterator();
        List<PropertyValue<?>> values = new ArrayList<>();
        while (it.hasNext()) {
            PropertyValue<?> value = getPropertyValue(it.next());
            if (null == value) continue;
            values.add(value);
        }
        // An empty array comes back when no key was recognised, and setCustomStyle treats it as
        // nothing to set for that layer.
        return values.toArray(new PropertyValue<?>[values.size()]);
    }

    @Override
    public void destory() {
        // Clearing the cache makes the next getLayerIdsByFeature reload and reparse the table; the
        // Style reference is kept.
        if (null != featureNames) {
            featureNames.clear();
            featureNames = null;
        }
    }
}
