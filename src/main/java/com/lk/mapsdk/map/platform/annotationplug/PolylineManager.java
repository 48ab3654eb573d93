/*
 * Manages polyline overlays that are all drawn by one line layer. Options or GeoJSON features
 * become Polyline objects whose JSON properties carry each line's styling. These objects are
 * stored in the inherited overlays collection and pushed to the map by updateSource. Pattern
 * bitmaps are registered as style images under generated ids, and imageIdsByFeature tracks them so
 * delete can remove an image and update can replace it in place. Each create path sets the shared
 * patternImageId field just before buildPolyline reads it, and enableDataDrivenProperties binds
 * layer properties to feature properties once per key, behind flags that resetPropertyFlags seeds.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import android.text.TextUtils;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.Polyline;
import com.lk.mapsdk.map.mapapi.annotation.options.PolylineOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.LineLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.utils.ColorUtils;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PolylineManager extends AnnotationManager {

    public static final String PROPERTY_LINE_JOIN = "line-join";
    public static final String PROPERTY_LINE_OPACITY = "line-opacity";
    public static final String PROPERTY_IS_DRAGGABLE = "is-draggable";

    public static final String PROPERTY_LINE_COLOR = "line-color";
    public static final String PROPERTY_LINE_WIDTH = "line-width";
    public static final String PROPERTY_LINE_GAP_WIDTH = "line-gap-width";
    public static final String PROPERTY_LINE_OFFSET = "line-offset";
    public static final String PROPERTY_LINE_BLUR = "line-blur";
    public static final String PROPERTY_LINE_DASHARRAY = "line-dasharray";
    public static final String PROPERTY_LINE_PATTERN = "line-pattern";

    /**
     * Set by each create step just before buildPolyline copies it into the line-pattern property,
     * and null when the current options have no pattern. A direct call to buildPolyline gets
     * whatever value the last create left here.
     */
    public String patternImageId;
    /**
     * Keyed by feature id; holds entries only for lines given a pattern, so a missing key means
     * there is no style image to remove.
     */
    public Map<Long, String> imageIdsByFeature = new ConcurrentHashMap<>();

    public PolylineManager(NativeMap nativeMap, Style style) {
        super(nativeMap, style, new LineElementProvider(), null,
                null);
    }

    @Override
    public String getAnnotationIdKey() {
        return "id";
    }

    public List<Polyline> create(String geoJson) {
        // Parses the GeoJSON text and hands the result to the FeatureCollection overload, so only
        // features with LineString geometry become lines.
        return create(FeatureCollection.fromJson(geoJson));
    }

    @Override
    public void delete(Overlay annotation) {
        // Null input, non-Polyline input and ids not currently held are ignored without a log,
        // unlike update, which logs them.
        if (annotation == null || !(annotation instanceof Polyline)) {
            return;
        }
        final long id = ((Polyline) annotation).getId();
        if (!overlays.contains(id)) {
            return;
        }

        // The line's pattern image is removed from the style before the overlay goes, so no image
        // stays registered for a deleted line. Lines without a pattern have no entry and skip
        // this.
        String imageId = imageIdsByFeature.get(id);
        if (!TextUtils.isEmpty(imageId)) {
            style.removeImage(imageId);
            imageIdsByFeature.remove(id);
        }
        overlays.remove(id);
        updateSource();
    }

    @Override
    public void update(Overlay annotation) {
        if (annotation == null || !(annotation instanceof Polyline)) {
            LKMapSDKLog.e("LineManager", "Polyline is null or wrong type, please check");
            return;
        }

        final long id = ((Polyline) annotation).getId();
        if (!overlays.contains(id)) {
            LKMapSDKLog.e("LineManager", "The polyline not create already, please create first");
            return;
        }

        // Re-registers the passed instance under its existing id, so the caller's modified object
        // is what the next updateSource sends.
        overlays.put(annotation, id);

        Polyline polyline = (Polyline) annotation;
        BitmapDescriptor pattern = polyline.getPattern();
        if (pattern != null) {
            String imageId = imageIdsByFeature.get(id);
            // The old image is removed and the new bitmap added under the same id, so the
            // feature's line-pattern value still resolves. A line created without a pattern gets a
            // new id, written into its line-pattern property.
            if (imageId == null) {
                imageId = MapIdCreator.createId("lk_polyline_image_id_");
                imageIdsByFeature.put(id, imageId);
                polyline.mJsonObject.addProperty(PROPERTY_LINE_PATTERN, imageId);
            }
            // Removing before adding lets the same id take the new bitmap. When the pattern is
            // null, the existing image and the line-pattern property are left unchanged.
            style.removeImage(imageId);
            style.addImage(imageId, pattern.getBitmap());
        }

        updateSource();
    }

    public final Polyline buildPolyline(PolylineOptions polylineOptions) {
        // Geometry is the only required field. Without it nothing is built, and the create methods
        // treat the null result as a failure.
        if (polylineOptions.getGeometry() == null) {
            LKMapSDKLog.e("LineManager", "geometry field is required");
            return null;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(PROPERTY_LINE_JOIN, polylineOptions.getJoinStyle());
        // The colour int is stored as an RGBA string, the reverse of the rgbaToColor parsing in
        // the FeatureCollection create.
        jsonObject.addProperty(PROPERTY_LINE_COLOR, ColorUtils.colorToRgbaString(polylineOptions.getColor()));
        jsonObject.addProperty(PROPERTY_LINE_OPACITY, polylineOptions.getOpacity());
        jsonObject.addProperty(PROPERTY_LINE_WIDTH, polylineOptions.getWidth());
        jsonObject.addProperty(PROPERTY_LINE_GAP_WIDTH, polylineOptions.getGapWidth());
        jsonObject.addProperty(PROPERTY_LINE_OFFSET, polylineOptions.getOffset());
        jsonObject.addProperty(PROPERTY_LINE_BLUR, polylineOptions.getBlur());

        // The dotted-line flag is stored as a boolean under line-dasharray. The dashes on the
        // layer itself are set by the create methods through setLineDasharray.
        jsonObject.addProperty(PROPERTY_LINE_DASHARRAY, polylineOptions.isDottedLine());
        // patternImageId must already hold this line's image id, or null, when this runs; the
        // create methods assign it immediately before calling here.
        jsonObject.addProperty(PROPERTY_LINE_PATTERN, patternImageId);
        Polyline polyline = new Polyline(jsonObject, polylineOptions.getGeometry());
        polyline.setDraggable(polylineOptions.isDraggable());
        return polyline;
    }

    @Override
    public <T extends Overlay> T create(Options options) {
        // The layer is initialised before the type check, so even a rejected call sets the layer
        // up.
        this.ensureLayerInitialized();

        if (options == null || !(options instanceof PolylineOptions)) {
            return null;
        }
        PolylineOptions polylineOptions = (PolylineOptions) options;
        // The dash array is a layer property, so one dotted line makes every line drawn by this
        // layer dashed. {1, 1} gives dashes and gaps of equal length.
        if (polylineOptions.isDottedLine()){
            setLineDasharray(new Float[]{1.0F, 1.0F});
        }

        BitmapDescriptor pattern = polylineOptions.getPattern();
        if (pattern != null) {
            // Each patterned line gets its own freshly generated image id. The image is registered
            // with the style before the line is built, so its line-pattern value already resolves.
            patternImageId = MapIdCreator.createId("lk_polyline_image_id_");
            style.addImage(patternImageId, pattern.getBitmap());
        } else {
            // a line without its own pattern must not reuse the previous line's image
            patternImageId = null;
        }

        Polyline polyline = buildPolyline(polylineOptions);
        if (polyline == null) {
            // When the build fails, the image just added is removed again, so a missing geometry
            // leaves no image behind.
            if (!TextUtils.isEmpty(patternImageId)) {
                style.removeImage(patternImageId);
            }
            return null;
        }
        polyline.setDraggable(polylineOptions.isDraggable());

        if (!TextUtils.isEmpty(patternImageId)) {
            // Recorded under the feature id so that delete and update can later find this image
            // and drop or replace it.
            imageIdsByFeature.put(polyline.getFeatureId(), patternImageId);
        }

        overlays.put(polyline, polyline.getFeatureId());
        // The source is updated once for this single line; the list overload batches its lines
        // into one update.
        updateSource();
        return (T) polyline;
    }

    @Override
    public void delete(List<? extends Overlay> annotationList) {
        // A null or empty list returns before the source is touched. Otherwise invalid or unknown
        // entries are skipped, and updateSource runs once after the loop.
        if (annotationList == null || annotationList.isEmpty()) {
            return;
        }

        for (Overlay annotation : annotationList) {
            if (annotation == null || !(annotation instanceof Polyline)) {
                continue;
            }
            final long id = ((Polyline) annotation).getId();
            if (!overlays.contains(id)) {
                continue;
            }

            String imageId = imageIdsByFeature.get(id);
            if (!TextUtils.isEmpty(imageId)) {
                style.removeImage(imageId);
                imageIdsByFeature.remove(id);
            }
            overlays.remove(id);
        }
        updateSource();
    }

    @Override
    public void update(List<? extends Overlay> annotationList) {
        if (annotationList == null || annotationList.isEmpty()) {
            return;
        }
        for (Overlay annotation : annotationList) {
            // Bad entries are logged and skipped rather than stopping the batch; the steps for
            // each item match the single-item update.
            if (annotation == null || !(annotation instanceof Polyline)) {
                LKMapSDKLog.e("LineManager", "Polyline is null or wrong type, please check");
                continue;
            }
            final long id = ((Polyline) annotation).getId();
            if (!overlays.contains(id)) {
                LKMapSDKLog.e("LineManager", "The polyline not create already, please create first");
                continue;
            }

            overlays.put(annotation, id);

            Polyline polyline = (Polyline) annotation;
            BitmapDescriptor pattern = polyline.getPattern();
            if (pattern != null) {
                String imageId = imageIdsByFeature.get(id);
                if (imageId == null) {
                    imageId = MapIdCreator.createId("lk_polyline_image_id_");
                    imageIdsByFeature.put(id, imageId);
                    polyline.mJsonObject.addProperty(PROPERTY_LINE_PATTERN, imageId);
                }
                style.removeImage(imageId);
                style.addImage(imageId, pattern.getBitmap());
            }
        }

        updateSource();
    }

    public List<Polyline> create(FeatureCollection featureCollection) {
        this.ensureLayerInitialized();

        List<Feature> features = featureCollection.features();
        List<PolylineOptions> optionsList = new ArrayList<>();
        if (features != null) {
            for (Feature f : features) {
                PolylineOptions options = null;
                // Features without geometry are logged and dropped, and features with
                // non-LineString geometry are dropped without a log. Only the keys checked below
                // are read, so line-pattern and line-dasharray in a feature are not applied, and
                // absent keys keep the PolylineOptions defaults. A value of the wrong JSON type
                // makes the Gson getAs call throw.
                if (f.geometry() == null) {
                    LKMapSDKLog.e("LineManager", "Geometry is null, must be applied");
                } else if (f.geometry() instanceof LineString) {
                    options = new PolylineOptions();
                    options.geometry((LineString) f.geometry());

                    if (f.hasProperty(PROPERTY_LINE_JOIN)) {
                        options.joinStyle(f.getProperty(PROPERTY_LINE_JOIN).getAsString());
                    }

                    if (f.hasProperty(PROPERTY_LINE_OPACITY)) {
                        options.opacity(f.getProperty(PROPERTY_LINE_OPACITY).getAsFloat());
                    }

                    if (f.hasProperty(PROPERTY_LINE_COLOR)) {
                        options.color(ColorUtils.rgbaToColor(f.getProperty(PROPERTY_LINE_COLOR).getAsString()));
                    }

                    if (f.hasProperty(PROPERTY_LINE_WIDTH)) {
                        options.width(f.getProperty(PROPERTY_LINE_WIDTH).getAsFloat());
                    }

                    if (f.hasProperty(PROPERTY_LINE_GAP_WIDTH)) {
                        options.gapWidth(f.getProperty(PROPERTY_LINE_GAP_WIDTH).getAsFloat());
                    }

                    if (f.hasProperty(PROPERTY_LINE_OFFSET)) {
                        options.offset(f.getProperty(PROPERTY_LINE_OFFSET).getAsFloat());
                    }

                    if (f.hasProperty(PROPERTY_LINE_BLUR)) {
                        options.blur(f.getProperty(PROPERTY_LINE_BLUR).getAsFloat());
                    }

                    if (f.hasProperty(PROPERTY_IS_DRAGGABLE)) {
                        options.draggable(f.getProperty(PROPERTY_IS_DRAGGABLE).getAsBoolean());
                    }
                }
                if(options != null) {
                    optionsList.add(options);
                }
            }
        }
        // When features is null, the empty list still goes through create(List), which returns an
        // empty list after one source update.
        return create(optionsList);
    }

    @Override
    public void enableDataDrivenProperties(JsonObject properties) {
        if (properties == null || properties.size() == 0) {
            return;
        }

        // A key absent from properties gives null from get, and null is not a JsonNull, so it
        // passes this test too; only an explicit JSON null skips the binding. The flag check needs
        // resetPropertyFlags to have stored a value for this key, and it makes each binding happen
        // once until the flags are reset.
        if (!(properties.get(PROPERTY_LINE_JOIN) instanceof JsonNull)
                && propertyFlags.get(PROPERTY_LINE_JOIN).equals(false)) {
            propertyFlags.put(PROPERTY_LINE_JOIN, true);
            // Binds the layer's line-join to each feature's own line-join property, so the
            // per-line values written by buildPolyline take effect.
            layer.setProperties(PropertyFactory.lineJoin(Expression.get(PROPERTY_LINE_JOIN)));
        }

        if (!(properties.get(PROPERTY_LINE_OPACITY) instanceof JsonNull)
                && propertyFlags.get(PROPERTY_LINE_OPACITY).equals(false)) {
            propertyFlags.put(PROPERTY_LINE_OPACITY, true);
            layer.setProperties(PropertyFactory.lineOpacity(Expression.get(PROPERTY_LINE_OPACITY)));
        }

        if (!(properties.get(PROPERTY_LINE_COLOR) instanceof JsonNull)
                && propertyFlags.get(PROPERTY_LINE_COLOR).equals(false)) {
            propertyFlags.put(PROPERTY_LINE_COLOR, true);
            layer.setProperties(PropertyFactory.lineColor(Expression.get(PROPERTY_LINE_COLOR)));
        }

        if (!(properties.get(PROPERTY_LINE_WIDTH) instanceof JsonNull)
                && propertyFlags.get(PROPERTY_LINE_WIDTH).equals(false)) {
            propertyFlags.put(PROPERTY_LINE_WIDTH, true);
            layer.setProperties(PropertyFactory.lineWidth(Expression.get(PROPERTY_LINE_WIDTH)));
        }

        if (!(properties.get(PROPERTY_LINE_GAP_WIDTH) instanceof JsonNull)
                && propertyFlags.get(PROPERTY_LINE_GAP_WIDTH).equals(false)) {
            propertyFlags.put(PROPERTY_LINE_GAP_WIDTH, true);
            layer.setProperties(PropertyFactory.lineGapWidth(Expression.get(PROPERTY_LINE_GAP_WIDTH)));
        }

        if (!(properties.get(PROPERTY_LINE_OFFSET) instanceof JsonNull)
                && propertyFlags.get(PROPERTY_LINE_OFFSET).equals(false)) {
            propertyFlags.put(PROPERTY_LINE_OFFSET, true);
            layer.setProperties(PropertyFactory.lineOffset(Expression.get(PROPERTY_LINE_OFFSET)));
        }

        if (!(properties.get(PROPERTY_LINE_BLUR) instanceof JsonNull)
                && propertyFlags.get(PROPERTY_LINE_BLUR).equals(false)) {
            propertyFlags.put(PROPERTY_LINE_BLUR, true);
            layer.setProperties(PropertyFactory.lineBlur(Expression.get(PROPERTY_LINE_BLUR)));
        }

        // The pattern binding reads each feature's line-pattern image id, which is why update
        // writes a new id into the line's JSON when it generates one.
        if (!(properties.get(PROPERTY_LINE_PATTERN) instanceof JsonNull)
                && propertyFlags.get(PROPERTY_LINE_PATTERN).equals(false)) {
            propertyFlags.put(PROPERTY_LINE_PATTERN, true);
            layer.setProperties(PropertyFactory.linePattern(Expression.get(PROPERTY_LINE_PATTERN)));
        }
    }

    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> optionsList) {
        this.ensureLayerInitialized();

        // The layer is initialised first. A null list returns null, while a list with no usable
        // entries returns an empty list.
        if (optionsList == null) {
            return null;
        }
        final List<T> list = new ArrayList<>();
        for (Options options : optionsList) {
            if (options == null || !(options instanceof PolylineOptions)) {
                continue;
            }
            PolylineOptions polylineOptions = (PolylineOptions) options;
            if (polylineOptions.isDottedLine()){
                setLineDasharray(new Float[]{1.0F, 1.0F});
            }

            BitmapDescriptor pattern = polylineOptions.getPattern();
            if (pattern != null) {
                // As in the single create, this line gets a fresh image id, or null when it has no
                // pattern.
                patternImageId = MapIdCreator.createId("lk_polyline_image_id_");
                style.addImage(patternImageId, pattern.getBitmap());
            } else {
                // a line without its own pattern must not reuse the previous line's image
                patternImageId = null;
            }

            Polyline polyline = buildPolyline(polylineOptions);
            if (polyline == null) {
                if (!TextUtils.isEmpty(patternImageId)) {
                    style.removeImage(patternImageId);
                }
                continue;
            }
            polyline.setDraggable(polylineOptions.isDraggable());

            if (!TextUtils.isEmpty(patternImageId)) {
                imageIdsByFeature.put(polyline.getFeatureId(), patternImageId);
            }

            overlays.put(polyline, polyline.getFeatureId());
            // Only lines that built successfully are returned, so the result can be shorter than
            // the input; for example, three options with one missing geometry give two lines.
            list.add((T) polyline);
        }

        // One source update covers the whole batch.
        updateSource();
        return list;
    }

    @Override
    public void resetPropertyFlags() {
        // Setting every flag to false lets the next enableDataDrivenProperties call bind all eight
        // properties again. These keys must exist before that method runs.
        propertyFlags.put(PROPERTY_LINE_JOIN, false);
        propertyFlags.put(PROPERTY_LINE_OPACITY, false);
        propertyFlags.put(PROPERTY_LINE_COLOR, false);
        propertyFlags.put(PROPERTY_LINE_WIDTH, false);
        propertyFlags.put(PROPERTY_LINE_GAP_WIDTH, false);
        propertyFlags.put(PROPERTY_LINE_OFFSET, false);
        propertyFlags.put(PROPERTY_LINE_BLUR, false);
        propertyFlags.put(PROPERTY_LINE_PATTERN, false);
    }

    @Override
    public void onDestroy() {
        // Only the local id map is emptied; this method makes no style calls.
        if (imageIdsByFeature != null && !imageIdsByFeature.isEmpty()) {
            imageIdsByFeature.clear();
        }
    }

    ///////////////////////////////////////////////// =========== LineLayer公共属性 ===============////////////////////////////////////////////////////////////////////////////////

    public Expression getFilter() {
        // Reads the filter from the layer itself, not from the layerFilter field that setFilter
        // also writes.
        return ((LineLayer) layer).getFilter();
    }

    @Override
    public void setFilter(Expression filter) {
        // The filter is kept on the manager as well as applied to the layer.
        this.layerFilter = filter;
        ((LineLayer) layer).setFilter(filter);
    }

    public String getLineCap() {
        // Getters return the live value held by the layer rather than the copy in layerProperties.
        return ((LineLayer) layer).getLineCap().value;
    }

    /**
     * Each layer-wide setter records the value in layerProperties under its style key and applies
     * it to the layer right away.
     */
    public void setLineCap(String LineCap) {
        PropertyValue<String> pv = PropertyFactory.lineCap(LineCap);
        layerProperties.put("line-cap", pv);
        layer.setProperties(pv);
    }

    public Float[] getLineDasharray() {
        return ((LineLayer) layer).getLineDasharray().value;
    }

    public void setLineDasharray(Float[] LineDasharray) {
        // The create methods call this with {1, 1} for dotted lines, so a value set here is
        // replaced by the next dotted line.
        PropertyValue pv = PropertyFactory.lineDasharray(LineDasharray);
        layerProperties.put("line-dasharray", pv);
        layer.setProperties(pv);
    }

    public Float getLineMiterLimit() {
        return ((LineLayer) layer).getLineMiterLimit().value;
    }

    public void setLineMiterLimit(Float LineMiterLimit) {
        PropertyValue<Float> pv = PropertyFactory.lineMiterLimit(LineMiterLimit);
        layerProperties.put("line-miter-limit", pv);
        layer.setProperties(pv);
    }

    public Float getLineRoundLimit() {
        return ((LineLayer) layer).getLineRoundLimit().value;
    }

    public void setLineRoundLimit(Float LineRoundLimit) {
        PropertyValue<Float> pv = PropertyFactory.lineRoundLimit(LineRoundLimit);
        layerProperties.put("line-round-limit", pv);
        layer.setProperties(pv);
    }

    public Float[] getLineTranslate() {
        return ((LineLayer) layer).getLineTranslate().value;
    }

    public void setLineTranslate(Float[] LineTranslate) {
        PropertyValue pv = PropertyFactory.lineTranslate(LineTranslate);
        layerProperties.put("line-translate", pv);
        layer.setProperties(pv);
    }

    public String getLineTranslateAnchor() {
        return ((LineLayer) layer).getLineTranslateAnchor().value;
    }

    public void setLineTranslateAnchor(String LineTranslateAnchor) {
        PropertyValue<String> pv = PropertyFactory.lineTranslateAnchor(LineTranslateAnchor);
        layerProperties.put("line-translate-anchor", pv);
        layer.setProperties(pv);
    }
}
