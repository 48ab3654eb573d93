/*
 * Manages circle annotations on one map layer. Each circle carries a JsonObject of properties
 * keyed by the style names below (radius, colours, blur, opacities, stroke, draggable), is held in
 * the inherited overlays store, and is pushed to the map through updateSource. Circles can come
 * from a CircleOptions, from a list of them, or from a GeoJSON FeatureCollection or string; the
 * GeoJSON paths convert each feature to CircleOptions and then reach the single-options create.
 * enableDataDrivenProperties binds each layer paint property to the feature property of the same
 * name, guarded by propertyFlags, which resetPropertyFlags fills. Layer-wide settings (pitch,
 * translate, filter) go straight to the layer cast as a CircleLayer.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import com.google.gson.JsonObject;
import com.google.gson.JsonNull;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.Circle;
import com.lk.mapsdk.map.mapapi.annotation.options.CircleOptions;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.CircleLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The manager to manage all circles
 */
public class CircleManager extends AnnotationManager {

    /**
     * These keys are the property names written into each circle's JsonObject and read back from
     * GeoJSON features. The seven paint keys are also passed to Expression.get, so renaming one
     * changes what the layer reads per feature.
     */
    public static final String PROPERTY_CIRCLE_RADIUS = "circle-radius";
    public static final String PROPERTY_CIRCLE_COLOR = "circle-color";
    public static final String PROPERTY_CIRCLE_BLUR = "circle-blur";
    public static final String PROPERTY_CIRCLE_OPACITY = "circle-opacity";
    public static final String PROPERTY_CIRCLE_STROKE_WIDTH = "circle-stroke-width";
    public static final String PROPERTY_CIRCLE_STROKE_COLOR = "circle-stroke-color";
    public static final String PROPERTY_CIRCLE_STROKE_OPACITY = "circle-stroke-opacity";
    /**
     * is-draggable is stored and read back like the paint keys, but it is never bound to a layer
     * property.
     */
    public static final String PROPERTY_IS_DRAGGABLE = "is-draggable";

    @Override
    public void onDestroy() {

    }

    /**
     * 创建一个CircleManager对象
     * */
    public CircleManager(NativeMap map, Style style) {
        super(map, style, new CircleElementProvider(), null, null);
    }

    /**
     * create circle from geoJson.
     *
     * @param geoJson the geoJson string to use
     * @return the list of created circles
     */
    public List<Circle> create(String geoJson) {
        // Parsing is left to FeatureCollection.fromJson, so malformed JSON fails there; a
        // collection with no features makes this return null.
        return create(FeatureCollection.fromJson(geoJson));
    }

    /**
     * 获取id属性名
     * @return id属性名
     */
    @Override
    public String getAnnotationIdKey() {
        return "id";
    }

    /**
     * 应用默认属性的属性，解析 JSON 对象，将其属性应用到图层上
     * @param jsonObject
     */
    @Override
    public void enableDataDrivenProperties(JsonObject jsonObject){
        // A null or empty object returns before any flag changes, so nothing is bound.
        if (jsonObject == null||jsonObject.size()==0){
            return;
        }

        // 圆半径
        if (!(jsonObject.get(PROPERTY_CIRCLE_RADIUS) instanceof JsonNull)) {
            // The flag must already hold a Boolean, or get returns null and equals throws. Once a
            // flag is true, later calls skip the binding until reset; for example, two calls that
            // both carry circle-radius call setProperties only once.
            if (propertyFlags.get(PROPERTY_CIRCLE_RADIUS).equals(false)){
                propertyFlags.put(PROPERTY_CIRCLE_RADIUS, true);
                // Expression.get makes the layer read circle-radius from each feature's own
                // properties, so the per-circle radius stored by create(Options) is what gets
                // drawn.
                layer.setProperties(
                        PropertyFactory.circleRadius(Expression.get(PROPERTY_CIRCLE_RADIUS))
                );
            }
        }
        // 圆颜色
        if (!(jsonObject.get(PROPERTY_CIRCLE_COLOR) instanceof JsonNull)) {
            if (propertyFlags.get(PROPERTY_CIRCLE_COLOR).equals(false)){
                propertyFlags.put(PROPERTY_CIRCLE_COLOR, true);
                layer.setProperties(
                        PropertyFactory.circleColor(Expression.get(PROPERTY_CIRCLE_COLOR))
                );
            }
        }
        // 圆模糊
        if (!(jsonObject.get(PROPERTY_CIRCLE_BLUR) instanceof JsonNull)) {
            if (propertyFlags.get(PROPERTY_CIRCLE_BLUR).equals(false)){
                propertyFlags.put(PROPERTY_CIRCLE_BLUR, true);
                layer.setProperties(
                        PropertyFactory.circleBlur(Expression.get(PROPERTY_CIRCLE_BLUR))
                );
            }
        }
        // 圆不透明度
        if (!(jsonObject.get(PROPERTY_CIRCLE_OPACITY) instanceof JsonNull)) {
            if (propertyFlags.get(PROPERTY_CIRCLE_OPACITY).equals(false)){
                propertyFlags.put(PROPERTY_CIRCLE_OPACITY, true);
                layer.setProperties(
                        PropertyFactory.circleOpacity(Expression.get(PROPERTY_CIRCLE_OPACITY))
                );
            }
        }
        // 圈笔划宽度
        if (!(jsonObject.get(PROPERTY_CIRCLE_STROKE_WIDTH) instanceof JsonNull)) {
            if (propertyFlags.get(PROPERTY_CIRCLE_STROKE_WIDTH).equals(false)){
                propertyFlags.put(PROPERTY_CIRCLE_STROKE_WIDTH, true);
                layer.setProperties(
                        PropertyFactory.circleStrokeWidth(Expression.get(PROPERTY_CIRCLE_STROKE_WIDTH))
                );
            }
        }
        // 圈笔颜色
        if (!(jsonObject.get(PROPERTY_CIRCLE_STROKE_COLOR) instanceof JsonNull)) {
            if (propertyFlags.get(PROPERTY_CIRCLE_STROKE_COLOR).equals(false)){
                propertyFlags.put(PROPERTY_CIRCLE_STROKE_COLOR, true);
                layer.setProperties(
                        PropertyFactory.circleStrokeColor(Expression.get(PROPERTY_CIRCLE_STROKE_COLOR))
                );
            }
        }
        // 圈笔不透明度
        if (!(jsonObject.get(PROPERTY_CIRCLE_STROKE_OPACITY) instanceof JsonNull)) {
            if (propertyFlags.get(PROPERTY_CIRCLE_STROKE_OPACITY).equals(false)){
                propertyFlags.put(PROPERTY_CIRCLE_STROKE_OPACITY, true);
                layer.setProperties(
                        PropertyFactory.circleStrokeOpacity(Expression.get(PROPERTY_CIRCLE_STROKE_OPACITY))
                );
            }
        }
    }

    /**
     * Create a circle from a CircleOptions object
     * @param options the options of the circle to create
     * @return   the new created circle
     */
    @Override
    public <T extends Overlay> T create(Options options) {
        // ensureLayerInitialized runs before validation, so it also runs for options that are then
        // rejected.
        super.ensureLayerInitialized();
        // instanceof is already false for null. Rejected options are logged and answered with
        // null, not an exception.
        if (options ==null||!(options instanceof CircleOptions)){
            LKMapSDKLog.e(CircleManager.class.getSimpleName(),"CircleOptions is null or invalid type, please check");
            return null;
        }

        final CircleOptions circleOptions = (CircleOptions) options;
        // The radius is compared exactly with 0.0f, so only zero is rejected. For example, radius
        // 0 returns null, while 0.01f or a negative value passes.
        if (circleOptions.getCenter() ==null||circleOptions.getRadius()==0.0f){
            LKMapSDKLog.e(CircleManager.class.getSimpleName(),"Circle center or radius is null, please check");
            return null;
        }

        // Colours are stored as strings from ColorUtils.colorToRgbaString;
        // create(FeatureCollection) turns them back with rgbaToColor, so GeoJSON output can be fed
        // back in.
        JsonObject properties = new JsonObject();
        properties.addProperty(PROPERTY_CIRCLE_RADIUS,circleOptions.getRadius());
        properties.addProperty(PROPERTY_CIRCLE_COLOR, ColorUtils.colorToRgbaString(circleOptions.getFillColor()));
        properties.addProperty(PROPERTY_CIRCLE_BLUR,circleOptions.getBlur());
        properties.addProperty(PROPERTY_CIRCLE_OPACITY,circleOptions.getFillOpacity());
        properties.addProperty(PROPERTY_CIRCLE_STROKE_WIDTH,circleOptions.getStrokeWidth());
        properties.addProperty(PROPERTY_CIRCLE_STROKE_COLOR,ColorUtils.colorToRgbaString(circleOptions.getStrokeColor()));
        properties.addProperty(PROPERTY_CIRCLE_STROKE_OPACITY,circleOptions.getStrokeOpacity());
        // The draggable flag is written to the properties so it survives a GeoJSON round trip.
        // setDraggable below also sets it on the object itself.
        properties.addProperty(PROPERTY_IS_DRAGGABLE,circleOptions.isDraggable());

        Circle circle = new Circle(properties, circleOptions.getGeometry());
        circle.setDraggable(circleOptions.isDraggable());
        // The circle is stored under its feature id before updateSource, so this single-circle
        // call pushes the new circle to the source at once.
        overlays.put(circle, circle.getFeatureId());

        super.updateSource();
        // Unchecked cast: T is chosen by the caller, and a T that Circle does not fit fails with
        // ClassCastException at the call site.
        return (T) circle;
    }

    /**
     * Delete a list of circles
     * @param elements the circles to be deleted
     */
    @Override
    public void delete(List<? extends Overlay> elements) {
        // A null or empty list returns without touching the source.
        if (elements == null || elements.isEmpty()) {
            return;
        }
        for (Overlay element : elements) {
            // Nulls, non-circles and ids not in overlays are skipped without logging.
            if (element==null||!(element instanceof Circle) || !overlays.contains(element.getId())) {
                continue;
            }
            overlays.remove(element.getId());
        }
        // The source is updated once for the whole batch, even when no element matched.
        super.updateSource();
    }

    /**
     * delete one circle
     * @param element the circle to be deleted
     */
    @Override
    public void delete(Overlay element) {
        // Unlike the list form, an unknown or invalid circle returns here without a source update.
        if (element == null||!(element instanceof Circle)|| !overlays.contains(element.getId())) {
            return;
        }
        overlays.remove(element.getId());
        super.updateSource();
    }

    /**
     * update an existing circle to map
     * @param element the circle to be updated
     */
    @Override
    public void update(Overlay element) {
        if (element ==null||!(element instanceof Circle)){
            LKMapSDKLog.e(CircleManager.class.getSimpleName(),"The circle instance is null or wrong type");
            return;
        }
        // Update never adds a circle: an id that create has not stored is logged and ignored.
        if (!overlays.contains(element.getId())){
            LKMapSDKLog.e(CircleManager.class.getSimpleName(),"The circle not create already, please create first");
            return;
        }
        // The passed instance is stored under its id, as in create, so the pushed data comes from
        // this object.
        overlays.put(element,element.getId());
        super.updateSource();
    }

    /**
     * Update more existing circles to map
     * @param elements the circles to be updated
     */
    @Override
    public void update(List<? extends Overlay> elements) {
        if (elements == null || elements.isEmpty()) {
            return;
        }
        for (Overlay element : elements) {
            if (element==null||!(element instanceof Circle)){
                LKMapSDKLog.e(CircleManager.class.getSimpleName(),"The circle instance is null or wrong type");
                continue;
            }
            if (!overlays.contains(element.getId())){
                LKMapSDKLog.e(CircleManager.class.getSimpleName(),"The circle not create already, please create first");
                continue;
            }
            overlays.put(element,element.getId());
        }
        // One source update follows the loop, however many elements were skipped.
        super.updateSource();
    }

    /**
     * Create a list of circles
     * @param options the options of the circles to create
     * @return the created circles, or null if no options are given
     */
    @Override
    public
    <T extends Overlay> List<T> create(List<? extends Options> options) {
        // The layer is initialised even when the list is null or empty and null is returned.
        super.ensureLayerInitialized();
        // Null means no input was given. A non-empty input whose options are all rejected gives an
        // empty list instead.
        if (options ==null||options.isEmpty()){
            return null;
        }
        List<T> circles = new ArrayList<>();
        for (Options option : options) {
            // Each single create runs its own updateSource, so N options cause N source updates.
            // Rejected entries are dropped, so indexes shift: with three options where the second
            // has radius 0, the result holds two circles, and the second one comes from the third
            // option.
            T circle = create(option);
            if (circle!=null){
                circles.add(circle);
            }
        }
        return circles;
    }

    /**
     * Create a list of circles
     * @param featureCollection the features to create circles from
     * @return the created circles, or null if there are no features
     */
    public List<Circle> create(FeatureCollection featureCollection) {
        super.ensureLayerInitialized();
        // A null featureCollection throws here.
        List<Feature> features = featureCollection.features();
        if (features == null || features.isEmpty()) {
            return null;
        }
        List<CircleOptions> circleOptions = new ArrayList<>();
        for (Feature feature : features) {
            CircleOptions options = null;
            if (feature == null) {
                continue;
            }

            if (feature.geometry() == null) {
                // The exception aborts the whole collection. No circle from it is created, because
                // creation only happens after the loop.
                throw new RuntimeException("geometry field is required");
            }
            // Only Point geometries become circles; any other geometry type is skipped without
            // notice.
            if (feature.geometry() instanceof Point) {
                options = new CircleOptions();
                options.geometry((Point) feature.geometry());
            }

            if (options==null) {
                continue;
            }

            // A property missing from the feature leaves that CircleOptions value as it was.
            // getAsFloat and getAsString throw if the value has the wrong JSON type.
            if (feature.hasProperty(PROPERTY_CIRCLE_RADIUS)){
                options.radius(feature.getProperty(PROPERTY_CIRCLE_RADIUS).getAsFloat());
            }
            if (feature.hasProperty(PROPERTY_CIRCLE_COLOR)){
                options.fillColor(ColorUtils.rgbaToColor(feature.getProperty(PROPERTY_CIRCLE_COLOR).getAsString()));
            }
            if (feature.hasProperty(PROPERTY_CIRCLE_BLUR)){
                options.blur(feature.getProperty(PROPERTY_CIRCLE_BLUR).getAsFloat());
            }
            if (feature.hasProperty(PROPERTY_CIRCLE_OPACITY)){
                options.fillOpacity(feature.getProperty(PROPERTY_CIRCLE_OPACITY).getAsFloat());
            }
            if (feature.hasProperty(PROPERTY_CIRCLE_STROKE_WIDTH)){
                options.strokeWidth(feature.getProperty(PROPERTY_CIRCLE_STROKE_WIDTH).getAsFloat());
            }
            if (feature.hasProperty(PROPERTY_CIRCLE_STROKE_COLOR)){
                options.strokeColor(ColorUtils.rgbaToColor(feature.getProperty(PROPERTY_CIRCLE_STROKE_COLOR).getAsString()));
            }
            if (feature.hasProperty(PROPERTY_CIRCLE_STROKE_OPACITY)){
                options.strokeOpacity(feature.getProperty(PROPERTY_CIRCLE_STROKE_OPACITY).getAsFloat());
            }
            if (feature.hasProperty(PROPERTY_IS_DRAGGABLE)){
                options.draggable(feature.getProperty(PROPERTY_IS_DRAGGABLE).getAsBoolean());
            }
            circleOptions.add(options);
        }
        // All collected options go through create(List), so each one still passes the centre and
        // radius checks.
        return create(circleOptions);
    }

    /**
     * Resets the property flags to their initial values.
     */
    @Override
    public void resetPropertyFlags(){
        // Setting every flag back to false makes the next enableDataDrivenProperties bind each layer
        // property again. It also stores the Booleans that method relies on.
        propertyFlags.put(PROPERTY_CIRCLE_RADIUS,false);
        propertyFlags.put(PROPERTY_CIRCLE_COLOR,false);
        propertyFlags.put(PROPERTY_CIRCLE_BLUR,false);
        propertyFlags.put(PROPERTY_CIRCLE_OPACITY,false);
        propertyFlags.put(PROPERTY_CIRCLE_STROKE_WIDTH,false);
        propertyFlags.put(PROPERTY_CIRCLE_STROKE_COLOR,false);
        propertyFlags.put(PROPERTY_CIRCLE_STROKE_OPACITY,false);
        // is-draggable is reset too, though enableDataDrivenProperties never reads that flag.
        propertyFlags.put(PROPERTY_IS_DRAGGABLE,false);
    }

    public String getCirclePitchAlignment() {
        // Each getter casts layer to CircleLayer and returns the value field of the property the
        // layer holds.
        return ((CircleLayer) layer).getCirclePitchAlignment().value;
    }

    public String getCirclePitchScale() {
        return ((CircleLayer) layer).getCirclePitchScale().value;
    }



    public Float[] getCircleTranslate() {
        return ((CircleLayer) layer).getCircleTranslate().value;
    }

    public String getCircleTranslateAnchor() {
        return ((CircleLayer) layer).getCircleTranslateAnchor().value;
    }

    public Expression getFilter() {
        return ((CircleLayer) layer).getFilter();
    }

    public void setCirclePitchAlignment(String value) {
        PropertyValue<String> property = PropertyFactory.circlePitchAlignment(value);
        // The value is kept in layerProperties under its style key as well as applied to the layer.
        layerProperties.put("circle-pitch-alignment",property);
        layer.setProperties(property);
    }

    public void setCirclePitchScale(String value) {
        PropertyValue propertyValue = PropertyFactory.circlePitchScale(value);
        // As with pitch alignment, the value is recorded under its style key in layerProperties
        // and then applied to the layer.
        layerProperties.put("circle-pitch-scale",propertyValue);
        layer.setProperties(propertyValue);
    }


    public void setCircleTranslate(Float[] value) {
        PropertyValue propertyValue = PropertyFactory.circleTranslate(value);
        layerProperties.put("circle-translate",propertyValue);
        layer.setProperties(propertyValue);
    }

    public void setCircleTranslateAnchor(String value) {
        PropertyValue propertyValue = PropertyFactory.circleTranslateAnchor(value);
        layerProperties.put("circle-translate-anchor",propertyValue);
        layer.setProperties(propertyValue);
    }

    @Override
    public void setFilter(Expression filter) {
        // The filter is kept in layerFilter as well as set on the layer.
        this.layerFilter = filter;
        ((CircleLayer) layer).setFilter(filter);
    }
}
