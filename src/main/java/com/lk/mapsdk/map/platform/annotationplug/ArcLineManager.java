/*
 * Turns arc options into curved line features on a map line layer and keeps their style in step
 * with each feature's own properties. Each create path checks the layer first, builds an Arc whose
 * JSON properties hold the endpoints, curvature and style, and samples a curve into a LineString
 * through BezierUtils. Arcs are kept in the inherited overlays map, and every create, delete or
 * update ends by pushing the set to the source with updateSource. enableDataDrivenProperties binds
 * layer properties to feature keys the first time each key shows up. resetPropertyFlags clears
 * those flags so the bindings can be applied again. A GeoJSON FeatureCollection or string is read
 * into ArcOptions and then sent through the same list create.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.Arc;
import com.lk.mapsdk.map.mapapi.annotation.options.ArcOptions;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.LineLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.utils.BezierUtils;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ArcLineManager extends AnnotationManager {
    public static final String ARC_LINE_COLOR = "line-color";// 弧线的颜色 Color
    public static final String ARC_LINE_WIDTH = "line-width";// 弧线宽度 Float
    public static final String ARC_LINE_OPACITY = "line-opacity";// 弧线透明度 Float
    public static final String ARC_LINE_VISIBILITY = "visibility";// 是否显示弧线
    public static final String ARC_LINE_GRADIENT = "line-gradient";// 弧线渐变色
    public static final String ARC_LINE_DRAGABLE = "is-draggable";// 是否可以拖拽
    public static final String ARC_LINE_DASHARRAY = "line-dasharray";// 设置虚线
    public static final String ARC_LINE_START_LAT = "start-lat";// 起始点纬度
    public static final String ARC_LINE_START_LNG = "start-lng";// 起始点经度
    public static final String ARC_LINE_END_LAT = "end-lat";// 结束点纬度
    public static final String ARC_LINE_END_LNG = "end-lng";// 结束点经度
    public static final String ARC_LINE_ARC = "arc";// 绘制的弧的弯曲程度
    public static final String ARC_LINE_CAP = "line-cap";
    public static final String ARC_LINE_JOIN = "line-join";
    public static final String ARC_LINE_TRANSLATE = "line-translate";
    
    @Override
    public <T extends Overlay> T create(Options options) {
        // The layer must exist before the dash pattern below can be set on it, so this check comes
        // before anything else.
        super.ensureLayerInitialized();
        if (options == null || !(options instanceof ArcOptions)) {
            return null;
        }
        ArcOptions arcOptions = (ArcOptions) options;
        // The layer reads the dash pattern from each arc's own flag, so a dotted arc makes no
        // other arc of this manager dashed.
        if (arcOptions.isDottedLine()) {
            PropertyValue<Expression> dasharrayPV = PropertyFactory.lineDasharray(dashArrayByFeature());
            // The dash expression is also kept in layerProperties, so the manager holds the value
            // it applied to the layer as well as the layer itself.
            layerProperties.put(ARC_LINE_DASHARRAY, dasharrayPV);
            layer.setProperties(dasharrayPV);
        }
        
        Arc arc = null;
        if (arcOptions.getStart() != null && arcOptions.getEnd() != null) {
            // Every key written here is one the layer reads back through Expression.get, so these
            // names must match the constants used in enableDataDrivenProperties and
            // dashArrayByFeature.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(ARC_LINE_START_LAT, arcOptions.getStart().getLatitude());
            jsonObject.addProperty(ARC_LINE_START_LNG, arcOptions.getStart().getLongitude());
            jsonObject.addProperty(ARC_LINE_END_LAT, arcOptions.getEnd().getLatitude());
            jsonObject.addProperty(ARC_LINE_END_LNG, arcOptions.getEnd().getLongitude());
            jsonObject.addProperty(ARC_LINE_ARC, arcOptions.getRadian());
            // Color is stored as an RGBA string, the same form create(FeatureCollection) turns
            // back into a color with rgbaToColor.
            jsonObject.addProperty(ARC_LINE_COLOR, ColorUtils.colorToRgbaString(arcOptions.getColor()));
            jsonObject.addProperty(ARC_LINE_WIDTH, arcOptions.getWidth());
            jsonObject.addProperty(ARC_LINE_OPACITY, arcOptions.getOpacity());
            jsonObject.addProperty(ARC_LINE_VISIBILITY, arcOptions.isVisibility());
            jsonObject.addProperty(ARC_LINE_DASHARRAY, arcOptions.isDottedLine());
            jsonObject.addProperty(ARC_LINE_DRAGABLE, arcOptions.isDraggable());
            
            // The drawn geometry is a sampled curve from start to end, bent by the radian value,
            // rather than a straight segment between the two points.
            List<LatLng> points = BezierUtils.arcPoint(mNativeMap, arcOptions.getStart(), arcOptions.getEnd(), arcOptions.getRadian());
            LineString lineString = null;
            if (points != null && !points.isEmpty()) {
                List<Point> linePoints = new ArrayList<>();
                for (LatLng latLng : points) {
                    // Null samples are dropped, so the line may have fewer points than BezierUtils
                    // returned.
                    if (latLng == null) {
                        continue;
                    }
                    // GeoJSON points take longitude first, so the LatLng fields are swapped here.
                    linePoints.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
                }
                lineString = LineString.fromLngLats(linePoints);
            }
            // When no curve points came back, lineString is still null and the Arc is built with
            // no geometry.
            arc = new Arc(jsonObject, lineString);
            arc.setDraggable(arcOptions.isDraggable());
        } else {
            LKMapSDKLog.e("ArcLineManager", "geometry must be applied");
            // Both endpoints are needed to compute the curve, so an arc with either one missing is
            // logged and never stored.
            return null;
        }
        // The arc is stored before updateSource, because the source is rebuilt from what the
        // overlays map holds.
        overlays.put(arc, arc.getFeatureId());
        super.updateSource();
        return (T) arc;
    }
    
    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> list) {
        // A null list returns null, not an empty list.
        super.ensureLayerInitialized();
        if (list == null) {
            return null;
        }
        List<Arc> arcs = new ArrayList<>();
        for (Options options : list) {
            if (options == null || !(options instanceof ArcOptions)) {
                continue;
            }
            // Each entry goes through the single create, so the source is pushed once per arc
            // rather than once for the whole list.
            arcs.add((Arc)create((ArcOptions) options));
        }
        return (List<T>) arcs;
    }
    
    @Override
    public void delete(Overlay overlay) {
        if (overlay == null || !(overlay instanceof Arc)) {
            return;
        }
        // Arcs this manager does not hold are ignored, so no source update is made for them.
        if (!overlays.contains(((Arc) overlay).getId())) {
            return;
        }
        overlays.remove(((Arc) overlay).getId());
        super.updateSource();
    }
    
    @Override
    public void delete(List<? extends Overlay> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Overlay overlay : list) {
            if (overlay == null || !(overlay instanceof Arc)) {
                continue;
            }
            if (!overlays.contains(((Arc) overlay).getId())) {
                continue;
            }
            // Unlike the single delete, the source is pushed once after the loop, and this happens
            // even when nothing was removed.
            overlays.remove(((Arc) overlay).getId());
        }
        super.updateSource();
    }
    
    @Override
    public void update(Overlay overlay) {
        if (overlay == null || !(overlay instanceof Arc)) {
            LKMapSDKLog.e("ArcLineManager", "The arc instance is null or wrong type, please check");
            return;
        }
        if (!overlays.contains(((Arc) overlay).getId())) {
            LKMapSDKLog.e("ArcLineManager", "The arc not create already, please create first");
            return;
        }
        // Putting the arc again under its id replaces the stored entry, so the changed properties
        // reach the source on the next line.
        overlays.put(overlay, ((Arc) overlay).getId());
        super.updateSource();
    }
    
    @Override
    public void update(List<? extends Overlay> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Overlay overlay : list) {
            if (overlay == null || !(overlay instanceof Arc)) {
                LKMapSDKLog.e("ArcLineManager", "The arc instance is null or wrong type, please check");
                continue;
            }
            if (!overlays.contains(((Arc) overlay).getId())) {
                LKMapSDKLog.e("ArcLineManager", "The arc not create already, please create first");
                continue;
            }
            overlays.put(overlay, ((Arc) overlay).getId());
        }
        super.updateSource();
    }
    
    public ArcLineManager(NativeMap nativeMap, Style style) {
        // The line provider supplies the layer and source ids this manager draws with.
        super(nativeMap, style, new LineElementProvider(), null, null);
    }
    
    @Override
    public void setFilter(Expression expression) {
        // The filter is kept in the field as well as being set on the layer.
        this.layerFilter = expression;
        ((LineLayer) this.layer).setFilter(expression);
    }
    
    public Expression getFilter() {
        return ((LineLayer) this.layer).getFilter();
    }
    
    public void setLineCap(final String lineCapValue) {
        // Like the other layer-wide setters, the value goes both into layerProperties and onto the
        // layer, and applies to every arc at once.
        PropertyValue<String> lineCap = PropertyFactory.lineCap(lineCapValue);
        layerProperties.put(ARC_LINE_CAP, lineCap);
        layer.setProperties(lineCap);
    }
    
    public String getLineCap() {
        return ((LineLayer) this.layer).getLineCap().value;
    }
    
    public void setLineMiterLimit(final Float limit) {
        PropertyValue<Float> miterLimit = PropertyFactory.lineMiterLimit(limit);
        // This key is a plain literal, not one of the constants above.
        layerProperties.put("line-miter-limit", miterLimit);
        layer.setProperties(miterLimit);
    }
    
    public Float getLineMiterLimit() {
        // These getters read the live value from the layer, not from layerProperties.
        return ((LineLayer) this.layer).getLineMiterLimit().value;
    }
    
    public Float getLineRoundLimit() {
        return ((LineLayer) this.layer).getLineRoundLimit().value;
    }
    
    public void setLineTranslate(final Float[] translate) {
        PropertyValue<Float[]> lineTranslate = PropertyFactory.lineTranslate(translate);
        layerProperties.put(ARC_LINE_TRANSLATE, lineTranslate);
        layer.setProperties(lineTranslate);
    }
    
    public Float[] getLineTranslate() {
        return ((LineLayer) this.layer).getLineTranslate().value;
    }
    
    @Override
    public void resetPropertyFlags() {
        // All seven data-driven keys go back to false, so the next enableDataDrivenProperties call
        // binds each of them again; draggable and the endpoint keys have no flag.
        propertyFlags.put(ARC_LINE_COLOR, false);
        propertyFlags.put(ARC_LINE_WIDTH, false);
        propertyFlags.put(ARC_LINE_OPACITY, false);
        propertyFlags.put(ARC_LINE_VISIBILITY, false);
        propertyFlags.put(ARC_LINE_GRADIENT, false);
        propertyFlags.put(ARC_LINE_DASHARRAY, false);
        propertyFlags.put(ARC_LINE_TRANSLATE, false);
    }
    
    @Override
    public String getAnnotationIdKey() {
        return "id";
    }
    
    @Override
    public void onDestroy() {
        
    }
    
    // 首次出现某属性时，将图层属性绑定到要素属性
    @Override
    public void enableDataDrivenProperties(JsonObject jsonObject) {
        // An empty or null object can bind nothing, so it returns before any flag is read.
        if (jsonObject == null || jsonObject.size() == 0) {
            return;
        }
        // JsonObject.get returns Java null for a missing key, and null is not an instance of
        // JsonNull, so only an explicit JSON null skips a binding; a missing key does not.
        if (!(jsonObject.get(ARC_LINE_COLOR) instanceof JsonNull) && !propertyFlags.get(ARC_LINE_COLOR)) {
            propertyFlags.put(ARC_LINE_COLOR, true);
            layer.setProperties(PropertyFactory.lineColor(Expression.get(ARC_LINE_COLOR)));
        }
        if (!(jsonObject.get(ARC_LINE_WIDTH) instanceof JsonNull) && !propertyFlags.get(ARC_LINE_WIDTH)) {
            propertyFlags.put(ARC_LINE_WIDTH, true);
            layer.setProperties(PropertyFactory.lineWidth(Expression.get(ARC_LINE_WIDTH)));
        }
        if (!(jsonObject.get(ARC_LINE_OPACITY) instanceof JsonNull) && !propertyFlags.get(ARC_LINE_OPACITY)) {
            propertyFlags.put(ARC_LINE_OPACITY, true);
            layer.setProperties(PropertyFactory.lineOpacity(Expression.get(ARC_LINE_OPACITY)));
        }
        // This block runs after the opacity block, so its switch replaces the plain opacity
        // binding set just above.
        if (!(jsonObject.get(ARC_LINE_VISIBILITY) instanceof JsonNull) && !propertyFlags.get(ARC_LINE_VISIBILITY)) {
            propertyFlags.put(ARC_LINE_VISIBILITY, true);
            // The layer stays visible; a feature whose flag is off is hidden through its opacity.
            layer.setProperties(PropertyFactory.visibility("visible"));
            // For example, a feature with visibility false draws at opacity 0, and one with
            // visibility true draws at its own line-opacity.
            layer.setProperties(PropertyFactory.lineOpacity(Expression.switchCase(
                    Expression.toBool(Expression.get(ARC_LINE_VISIBILITY)),
                    Expression.get(ARC_LINE_OPACITY), Expression.literal(0f))));
        }
        // The dash binding is made only when the value is present and true, so solid arcs alone
        // never switch the layer to the per-feature dash expression.
        if (jsonObject.has(ARC_LINE_DASHARRAY) && !(jsonObject.get(ARC_LINE_DASHARRAY) instanceof JsonNull)
                && jsonObject.get(ARC_LINE_DASHARRAY).getAsBoolean() && !propertyFlags.get(ARC_LINE_DASHARRAY)) {
            propertyFlags.put(ARC_LINE_DASHARRAY, true);
            layer.setProperties(PropertyFactory.lineDasharray(dashArrayByFeature()));
        }
        // Arcs built by create(Options) never write this key, so this binding runs only when the
        // object passed in carries it.
        if (jsonObject.has(ARC_LINE_TRANSLATE) && !(jsonObject.get(ARC_LINE_TRANSLATE) instanceof JsonNull)
                && !propertyFlags.get(ARC_LINE_TRANSLATE)) {
            propertyFlags.put(ARC_LINE_TRANSLATE, true);
            layer.setProperties(PropertyFactory.lineTranslate(Expression.get(ARC_LINE_TRANSLATE)));
        }
    }
    
    // The dash pattern by the feature's own flag: dashed [1, 1], solid [1, 0].
    private static Expression dashArrayByFeature() {
        // A gap of 0 in [1, 0] leaves no break between dashes, so the line draws solid.
        return Expression.switchCase(Expression.toBool(Expression.get(ARC_LINE_DASHARRAY)),
                Expression.literal(new Float[]{1.0f, 1.0f}), Expression.literal(new Float[]{1.0f, 0.0f}));
    }
    
    public List<Arc> create(String s) {
        super.ensureLayerInitialized();
        // The string is parsed as a GeoJSON FeatureCollection and then handled like any other
        // collection.
        return create(FeatureCollection.fromJson(s));
    }
    
    public List<Arc> create(FeatureCollection featureCollection) {
        super.ensureLayerInitialized();
        final List<Feature> features = featureCollection.features();
        List<ArcOptions> arcOptionsList = new ArrayList<>();
        // With no features, an empty options list is passed on, and the result is an empty arc
        // list.
        if (features == null) {
            return create(arcOptionsList);
        }
        
        for (Feature feature : features) {
            ArcOptions arcOptions = null;
            if (feature != null && feature.geometry() != null) {
                // Only LineString geometry is accepted; any other feature is logged and left out,
                // and the others in the collection still go on.
                if (feature.geometry() instanceof LineString) {
                    arcOptions = new ArcOptions();
                    arcOptions.geometry((LineString) feature.geometry());
                    if (feature.hasProperty(ARC_LINE_COLOR)) {
                        // Color is an RGBA string or an integer; width is read as a float.
                        JsonElement colorElement = feature.getProperty(ARC_LINE_COLOR);
                        // For example, a string such as an RGBA value is parsed with rgbaToColor,
                        // while a number is taken as the color int directly.
                        arcOptions.color(colorElement.getAsJsonPrimitive().isString()
                                ? ColorUtils.rgbaToColor(colorElement.getAsString()) : colorElement.getAsInt());
                    }
                    if (feature.hasProperty(ARC_LINE_WIDTH)) {
                        arcOptions.width(feature.getProperty(ARC_LINE_WIDTH).getAsFloat());
                    }
                    if (feature.hasProperty(ARC_LINE_OPACITY)) {
                        arcOptions.opacity(feature.getProperty(ARC_LINE_OPACITY).getAsFloat());
                    }
                    if (feature.hasProperty(ARC_LINE_VISIBILITY)) {
                        arcOptions.visibility(feature.getProperty(ARC_LINE_VISIBILITY).getAsBoolean());
                    }
                    if (feature.hasProperty(ARC_LINE_DASHARRAY)) {
                        arcOptions.dottedLine(feature.getProperty(ARC_LINE_DASHARRAY).getAsBoolean());
                    }
                } else {
                    LKMapSDKLog.e("ArcLineManager", "Invalid geometry type");
                }
            } else {
                LKMapSDKLog.e("ArcLineManager", "Geometry is null, must be applied");
            }
            // Only features that produced options are passed on, so the returned list can be
            // shorter than the feature list.
            if (arcOptions != null) {
                arcOptionsList.add(arcOptions);
            }
        }
        return create(arcOptionsList);
    }
    
    
}
