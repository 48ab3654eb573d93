/*
 * Turns GeoJSON features or PolygonOptions into Polygon overlays drawn by one fill layer, and
 * keeps that layer's source and images in step with them. The create methods check each option and
 * register any fill-pattern bitmap in the style under a generated id. They then build the
 * Polygon's JSON properties through buildPolygon, store the polygon in the inherited overlays
 * collection and call updateSource. delete and update look polygons up by their id, release or
 * replace pattern images through imageIds, and refresh the source. The shared fillImageId field
 * carries the pattern id from each create step into buildPolygon, so it is set just before each
 * build.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import android.text.TextUtils;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.Polygon;
import com.lk.mapsdk.map.mapapi.annotation.options.PolygonOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.FillLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.utils.ColorUtils;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * the implementation of Polygon Manager, add Polygon to the map.
 *
 * @see Polygon
 */
public class PolygonManager extends AnnotationManager {
    /**
     * These keys name both the properties in each polygon's JSON and the layer's get expressions,
     * so a renamed key must match in both places. create(FeatureCollection) reads four of them
     * from input features but not fill-pattern.
     */
    public static final String PROPERTY_FILL_OPACITY = "fill-opacity";
    public static final String PROPERTY_FILL_COLOR = "fill-color";
    public static final String PROPERTY_FILL_OUTLINE_COLOR = "fill-outline-color";
    public static final String PROPERTY_FILL_PATTERN = "fill-pattern";
    public static final String PROPERTY_IS_DRAGGABLE = "is-draggable";

    /**
     * Pattern id for the polygon being built. create sets or clears it before buildPolygon reads
     * it, and it is null when that polygon has no pattern.
     */
    public String fillImageId;
    /**
     * Maps a polygon's id to the style image id of its fill pattern; only polygons that have a
     * pattern get an entry.
     */
    public Map<Long,String> imageIds = new ConcurrentHashMap<>();

    public PolygonManager(NativeMap nativeMap,
                   Style style) {
        // The getters below cast the inherited layer to FillLayer, so they rely on the provider
        // passed here producing one.
        super(nativeMap, style, new FillElementProvider(), null, null);
    }

    @Override
    public String getAnnotationIdKey() {
        // Same key as Overlay.ID_KEY, under which each polygon's numeric id is stored in its
        // properties.
        return "id";
    }

    /**
     * Parses a GeoJSON FeatureCollection string and hands its features to the collection overload.
     */
    public List<Polygon> create(String json) {
        FeatureCollection features = FeatureCollection.fromJson(json);
        return create(features);
    }

    /**
     * A feature with no geometry aborts the whole call with a RuntimeException before any polygon
     * is added, because options are collected first. Features of other geometry types are skipped.
     * Absent properties keep the PolygonOptions defaults. If no feature yields an option, the list
     * passed on is empty and create(List) returns null.
     */
    public List<Polygon> create(FeatureCollection featureCollection) {
        ensureLayerInitialized();
        List<Feature> features = featureCollection.features();
        List<PolygonOptions> options = new ArrayList<>();
        if (features != null) {
            for (Feature feature : features) {
                PolygonOptions option = null;
                if (feature.geometry() == null) {
                    throw new RuntimeException("geometry field is required");
                } else if (feature.geometry() instanceof com.lk.mapsdk.map.platform.geojson.Polygon){
                    option = new PolygonOptions();
                    com.lk.mapsdk.map.platform.geojson.Polygon polygon =
                            (com.lk.mapsdk.map.platform.geojson.Polygon) feature.geometry();
                    option.geometry(polygon);
                    if (feature.hasProperty(PROPERTY_FILL_OPACITY)) {
                        option.opacity(feature.getProperty(PROPERTY_FILL_OPACITY).getAsFloat());
                    }
                    if (feature.hasProperty(PROPERTY_FILL_COLOR)){
                        // Colors arrive as rgba strings; buildPolygon later writes them back into
                        // properties with colorToRgbaString, the counterpart of this conversion.
                        option.fillColor(ColorUtils.rgbaToColor(feature.getProperty(PROPERTY_FILL_COLOR).getAsString()));
                    }
                    if (feature.hasProperty(PROPERTY_FILL_OUTLINE_COLOR)) {
                        option.strokeColor(ColorUtils.rgbaToColor(feature.getProperty(PROPERTY_FILL_OUTLINE_COLOR).getAsString()));
                    }
                    if (feature.hasProperty(PROPERTY_IS_DRAGGABLE)) {
                        option.draggable(feature.getProperty(PROPERTY_IS_DRAGGABLE).getAsBoolean());
                    }
                }
                if (option != null){
                    options.add(option);
                }
            }
        }
        return create(options);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <T extends Overlay> T create(Options options) {
        ensureLayerInitialized();
        if (options == null || !(options instanceof PolygonOptions)) {
            LKMapSDKLog.e("PolygonManager",
              "PolygonOptions is null or invalid type, please check");
            return null;
        }

        PolygonOptions polygonOptions = (PolygonOptions) options;
        if (polygonOptions.getGeometry() == null) {
            LKMapSDKLog.e("PolygonManager",
              "PolygonOptions geometry is null, please check");
            return null;
        }
        // Cleared first so that an id left over from an earlier create is not written into this
        // polygon's fill-pattern property by buildPolygon.
        fillImageId = null;
        BitmapDescriptor fillPattern = polygonOptions.getFillPattern();
        if (fillPattern != null) {
            // Each pattern gets a fresh prefixed id, so two polygons using the same bitmap still
            // hold separate style images.
            fillImageId = MapIdCreator.createId("lk_polygon_image_id_");
            style.addImage(fillImageId, fillPattern.getBitmap());
        }
        Polygon polygon = buildPolygon(polygonOptions);
        polygon.setDraggable(polygonOptions.isDraggable());
        // Recorded only when a pattern was registered, so that delete and update can find the
        // image later.
        if (!TextUtils.isEmpty(fillImageId)) {
            imageIds.put(polygon.getFeatureId(), fillImageId);
        }
        overlays.put(polygon, polygon.getFeatureId());
        // Pushes the source once for this single polygon; the list variant defers this to one call
        // after its loop.
        super.updateSource();
        return (T) polygon;
    }

    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> options) {
        ensureLayerInitialized();
        if (options == null || options.isEmpty()) {
            return null;
        }
        List<T> resultPolygons = new ArrayList<>();
        for (Options opts : options) {
            if (opts == null || !(opts instanceof PolygonOptions)) {
                LKMapSDKLog.e("PolygonManager",
                  "PolygonOptions is null or invalid type, please check");
                continue;
            }

            PolygonOptions polygonOptions = (PolygonOptions) opts;
            if (polygonOptions.getGeometry() == null) {
                LKMapSDKLog.e("PolygonManager",
                  "PolygonOptions geometry is null, please check");
                continue;
            }

            // Reset on each pass because the field is shared across iterations; without it, a
            // polygon with no pattern that follows a patterned one would get that polygon's image
            // id.
            fillImageId = null;
            BitmapDescriptor fillPattern = polygonOptions.getFillPattern();
            if (fillPattern != null) {
                fillImageId = MapIdCreator.createId("lk_polygon_image_id_");
                style.addImage(fillImageId, fillPattern.getBitmap());
            }
            Polygon polygon = buildPolygon(polygonOptions);
            polygon.setDraggable(polygonOptions.isDraggable());
            if (!TextUtils.isEmpty(fillImageId)) {
                imageIds.put(polygon.getFeatureId(), fillImageId);
            }
            overlays.put(polygon, polygon.getFeatureId());
            resultPolygons.add((T) polygon);
        }
        super.updateSource();
        return resultPolygons;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(Overlay annotation) {
        if (annotation == null || !(annotation instanceof Polygon)) {
            return;
        }
        Polygon polygon = (Polygon)annotation;
        long id = polygon.getId();
        if (!overlays.contains(id)) {
            return;
        }

        String imageId = imageIds.get(id);
        if (!TextUtils.isEmpty(imageId)) {
            style.removeImage(imageId);
            imageIds.remove(id);
        }
        overlays.remove(annotation.getId());
        super.updateSource();
    }

    @Override
    public void delete(List<? extends Overlay> annotations) {
        if (annotations == null || annotations.isEmpty()) {
            return;
        }
        for (Overlay op : annotations) {
            if (op == null || !(op instanceof Polygon)) {
                continue;
            }
            Polygon polygon = (Polygon)op;
            long id = polygon.getId();
            if (! overlays.contains(id)) {
                continue;
            }
            String imageId = imageIds.get(id);
            if (!TextUtils.isEmpty(imageId)) {
                style.removeImage(imageId);
                imageIds.remove(id);
            }
            overlays.remove(op.getId());
        }
        super.updateSource();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(Overlay annotation) {
        // Works only on a polygon that already exists; otherwise it only logs. When the fill
        // pattern is null, any image already registered for the polygon stays in place.
        if (annotation == null || !(annotation instanceof Polygon)) {
            LKMapSDKLog.e("PolygonManager",
              "Polygon is null or wrong type, please check");
            return;
        }
        Polygon polygon = (Polygon)annotation;
        long id = polygon.getId();
        if (!overlays.contains(id)) {
            LKMapSDKLog.e("PolygonManager",
              "The polygon not create already, please create first");
            return;
        }
        // Replaces the stored entry with the passed instance, so the next source update uses its
        // current geometry and properties.
        overlays.put(annotation, id);
        BitmapDescriptor fillPattern = polygon.getFillPattern();
        // The new pattern bitmap replaces the old one under the image id recorded at creation. A
        // polygon created without a pattern gets a new id, written into its fill-pattern property.
        if (fillPattern != null) {
            String iconId = imageIds.get(polygon.getId());
            if (iconId == null) {
                iconId = MapIdCreator.createId("lk_polygon_image_id_");
                imageIds.put(id, iconId);
                polygon.mJsonObject.addProperty(PROPERTY_FILL_PATTERN, iconId);
            }
            style.removeImage(iconId);
            style.addImage(iconId, fillPattern.getBitmap());
        }
        super.updateSource();
    }

    @Override
    public void update(List<? extends Overlay> annotations) {
        if (annotations == null || annotations.isEmpty()) {
            return;
        }
        for (Overlay op: annotations) {
            if (op == null || !(op instanceof Polygon)) {
                LKMapSDKLog.e("PolygonManager",
                  "Polygon is null or wrong type, please check");
                continue;
            }
            Polygon polygon = (Polygon)op;
            long id = polygon.getId();
            if (!overlays.contains(id)) {
                LKMapSDKLog.e("PolygonManager",
                  "The polygon not create already, please create first");
                continue;
            }
            overlays.put(op, id);
            BitmapDescriptor fillPattern = polygon.getFillPattern();
            if (fillPattern != null) {
                String iconId = imageIds.get(polygon.getId());
                if (iconId == null) {
                    iconId = MapIdCreator.createId("lk_polygon_image_id_");
                    imageIds.put(id, iconId);
                    polygon.mJsonObject.addProperty(PROPERTY_FILL_PATTERN, iconId);
                }
                style.removeImage(iconId);
                style.addImage(iconId, fillPattern.getBitmap());
            }
        }
        super.updateSource();
    }

    @Override
    public void resetPropertyFlags() {
        propertyFlags.put(PROPERTY_FILL_OPACITY, false);
        propertyFlags.put(PROPERTY_FILL_COLOR, false);
        propertyFlags.put(PROPERTY_FILL_OUTLINE_COLOR, false);
        propertyFlags.put(PROPERTY_FILL_PATTERN, false);
        propertyFlags.put(PROPERTY_IS_DRAGGABLE, false);
    }

    @Override
    public void enableDataDrivenProperties(JsonObject properties) {
        if (properties != null && properties.size() != 0) {
            // Each property switches to a data-driven get expression at most once, and the usage
            // flag prevents repeated setProperties calls. Only an explicit JsonNull skips a key.
            // An absent key yields Java null, which is not a JsonNull, so it passes the check.
            // resetPropertyFlags must fill the flags before this runs.
            if (!(properties.get(PROPERTY_FILL_OPACITY) instanceof JsonNull)
                    && propertyFlags.get(PROPERTY_FILL_OPACITY).equals(false)) {
                propertyFlags.put(PROPERTY_FILL_OPACITY, true);
                layer.setProperties(PropertyFactory.fillOpacity(Expression.get(PROPERTY_FILL_OPACITY)));
            }
            if (!(properties.get(PROPERTY_FILL_COLOR) instanceof JsonNull)
                    && propertyFlags.get(PROPERTY_FILL_COLOR).equals(false)) {
                propertyFlags.put(PROPERTY_FILL_COLOR, true);
                layer.setProperties(PropertyFactory.fillColor(Expression.get(PROPERTY_FILL_COLOR)));
            }
            if (!(properties.get(PROPERTY_FILL_OUTLINE_COLOR) instanceof JsonNull)
                    && propertyFlags.get(PROPERTY_FILL_OUTLINE_COLOR).equals(false)) {
                propertyFlags.put(PROPERTY_FILL_OUTLINE_COLOR, true);
                layer.setProperties(PropertyFactory.fillOutlineColor(Expression.get(PROPERTY_FILL_OUTLINE_COLOR)));
            }
            if (!(properties.get(PROPERTY_FILL_PATTERN) instanceof JsonNull)
                    && propertyFlags.get(PROPERTY_FILL_PATTERN).equals(false)) {
                propertyFlags.put(PROPERTY_FILL_PATTERN, true);
                layer.setProperties(PropertyFactory.fillPattern(Expression.get(PROPERTY_FILL_PATTERN)));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (imageIds != null && !imageIds.isEmpty()) {
            imageIds.clear();
        }
    }

    /**
     * Builds the property object stored with the polygon: opacity as a number, fill and stroke
     * colors as rgba strings, the current fillImageId under fill-pattern, and the draggable flag.
     * Returns null for null options or a null geometry.
     */
    public final Polygon buildPolygon(PolygonOptions polygonOptions) {
        if (polygonOptions == null) {
            return null;
        }
        Geometry geometry = polygonOptions.getGeometry();
        if (geometry == null) {
            return null;
        }
        JsonObject object = new JsonObject();
        object.addProperty(PROPERTY_FILL_OPACITY, polygonOptions.getOpacity());
        object.addProperty(PROPERTY_FILL_COLOR,
                ColorUtils.colorToRgbaString(polygonOptions.getFillColor()));
        object.addProperty(PROPERTY_FILL_OUTLINE_COLOR,
                ColorUtils.colorToRgbaString(polygonOptions.getStrokeColor()));
        // Gson stores a null fillImageId as JsonNull, so for a polygon without a pattern
        // enableDataDrivenProperties leaves fill-pattern constant while switching the other three
        // properties.
        object.addProperty(PROPERTY_FILL_PATTERN, fillImageId);
        object.addProperty(PROPERTY_IS_DRAGGABLE, polygonOptions.isDraggable());
        Polygon polygon = new Polygon(object, polygonOptions.getGeometry());
        polygon.setDraggable(polygonOptions.isDraggable());
        return polygon;
    }

    /**
     * Get the FillAntialias property.
     *
     * @return the Boolean value of the property
     */
    public Boolean getFillAntialias() {
        // Casts the inherited layer to FillLayer and returns the raw value of its antialias
        // property.
        return ((FillLayer) layer).getFillAntialias().value;
    }

    /**
     * Set the FillAntialias property
     *
     * @param value property wrapper value around Boolean
     */
    public void setFillAntialias(Boolean value) {
        PropertyValue<Boolean> propertyValue = PropertyFactory.fillAntialias(value);
        // The constant value is recorded in layerProperties as well as applied to the
        // layer. The other setters below do the same.
        layerProperties.put("fill-antialias", propertyValue);
        layer.setProperties(propertyValue);
    }

    /**
     * Get the FillTranslate property.
     *
     * @return the Float[] value of the property
     */
    public Float[] getFillTranslate() {
        return ((FillLayer) layer).getFillTranslate().value;
    }

    /**
     * Set the FillTranslate property
     *
     * @param value property wrapper value around Float[]
     */
    public void setFillTranslate(Float[] value) {
        PropertyValue propertyValue = PropertyFactory.fillTranslate(value);
        layerProperties.put("fill-translate", propertyValue);
        layer.setProperties(propertyValue);
    }

    /**
     * Get the FillTranslateAnchor property.
     *
     * @return the String value of the property
     */
    public String getFillTranslateAnchor() {
        return ((FillLayer) layer).getFillTranslateAnchor().value;
    }

    /**
     * Set the FillTranslateAnchor property
     *
     * @param value property value as String
     */
    public void setFillTranslateAnchor(String value) {
        PropertyValue<String> propertyValue =
                PropertyFactory.fillTranslateAnchor(value);
        layerProperties.put("fill-translate-anchor", propertyValue);
        layer.setProperties(propertyValue);
    }

    /**
     * Get Filter property of the fill layer.
     *
     * @return Filter expression
     */
    public Expression getFilter() {
        return ((FillLayer) layer).getFilter();
    }

    /**
     * Set a Filter property value on the fill layer.
     *
     * @param filter Filter expression
     */
    @Override
    public void setFilter(Expression filter) {
        // layerFilter keeps the same expression that is applied to the layer on the next line.
        layerFilter = filter;
        ((FillLayer) layer).setFilter(filter);
    }
}
