// Stand-in for the map SDK's SymbolManager: keeps the markers as Point features of one symbol
// layer, each with its icon added to the style as an image.
package com.lk.mapsdk.map.platform.annotationplug;

import android.graphics.Bitmap;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.Marker;
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class SymbolManager extends AnnotationManager {

    public static final String PROPERTY_ICON_IMAGE = "icon-image";
    public static final String PROPERTY_ICON_OPACITY = "icon-opacity";
    public static final String PROPERTY_ICON_SIZE = "icon-size";
    public static final String PROPERTY_ICON_ROTATE = "icon-rotate";
    public static final String PROPERTY_TEXT_OPACITY = "text-opacity";

    public SymbolManager(NativeMap nativeMap, Style style) {
        super(nativeMap, style, new SymbolElementProvider(), null, null);
    }

    /**
     * Layer and source ids numbered per manager.
     */
    public static class SymbolElementProvider implements CoreElementProvider<SymbolLayer> {
        public static final AtomicLong idCounter = new AtomicLong(0);
        public final String layerId;
        public final String sourceId;

        public SymbolElementProvider() {
            long id = idCounter.incrementAndGet();
            layerId = String.format("lk-map-android-symbol-layer-%s", id);
            sourceId = String.format("lk-map-android-symbol-source-%s", id);
        }

        @Override
        public SymbolLayer getLayer() {
            return new SymbolLayer(layerId, sourceId);
        }

        @Override
        public String getLayerId() {
            return layerId;
        }

        @Override
        public GeoJsonSource getSource(GeoJsonOptions geoJsonOptions) {
            return new GeoJsonSource(sourceId, geoJsonOptions);
        }

        @Override
        public String getSourceId() {
            return sourceId;
        }
    }

    @Override
    public String getAnnotationIdKey() {
        return "id";
    }

    /**
     * A marker needs a position; its icon, when given, is added to the style under a new id.
     */
    @Override
    public <T extends Overlay> T create(Options options) {
        ensureLayerInitialized();
        Marker marker = buildMarker(options);
        if (marker == null) {
            return null;
        }
        overlays.put(marker, marker.getFeatureId());
        updateSource();
        return (T) marker;
    }

    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> options) {
        ensureLayerInitialized();
        if (options == null || options.isEmpty()) {
            return null;
        }
        List<T> markers = new ArrayList<>();
        for (Options option : options) {
            Marker marker = buildMarker(option);
            if (marker != null) {
                overlays.put(marker, marker.getFeatureId());
                markers.add((T) marker);
            }
        }
        updateSource();
        return markers;
    }

    public Marker buildMarker(Options options) {
        if (!(options instanceof MarkerOptions) || ((MarkerOptions) options).getPosition() == null) {
            LKMapSDKLog.e("SymbolManager", "MarkerOptions is null, invalid type or has no position, please check");
            return null;
        }
        MarkerOptions markerOptions = (MarkerOptions) options;
        LatLng position = markerOptions.getPosition();
        Marker marker = new Marker(new JsonObject(), Point.fromLngLat(position.getLongitude(), position.getLatitude()));
        marker.setIconOpacity(1f);
        marker.setTextOpacity(1f);
        marker.setIconScale(1f);
        marker.setIconRotate(0f);
        marker.setIconOffset(0, 0);
        marker.setAllowOverlap(true);
        marker.setDraggable(false);
        if (markerOptions.getIcon() != null) {
            marker.setIcon(markerOptions.getIcon());
            String imageId = MapIdCreator.createId("lk_marker_image_id_");
            marker.mJsonObject.addProperty(PROPERTY_ICON_IMAGE, imageId);
            addIcon(imageId, marker);
        }
        return marker;
    }

    private void addIcon(String imageId, Marker marker) {
        Bitmap bitmap = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
        if (bitmap != null && style != null) {
            style.addImage(imageId, bitmap);
        }
    }

    private String imageIdOf(Overlay overlay) {
        return overlay.mJsonObject.has(PROPERTY_ICON_IMAGE) ? overlay.mJsonObject.get(PROPERTY_ICON_IMAGE).getAsString() : null;
    }

    @Override
    public void delete(Overlay annotation) {
        if (!(annotation instanceof Marker) || !overlays.contains(annotation.getId())) {
            return;
        }
        overlays.remove(annotation.getId());
        if (imageIdOf(annotation) != null) {
            style.removeImage(imageIdOf(annotation));
        }
        updateSource();
    }

    @Override
    public void delete(List<? extends Overlay> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Overlay annotation : list) {
            if (annotation instanceof Marker && overlays.contains(annotation.getId())) {
                overlays.remove(annotation.getId());
                if (imageIdOf(annotation) != null) {
                    style.removeImage(imageIdOf(annotation));
                }
            }
        }
        updateSource();
    }

    @Override
    public void deleteAll() {
        for (Overlay annotation : overlays.values()) {
            if (imageIdOf(annotation) != null) {
                style.removeImage(imageIdOf(annotation));
            }
        }
        super.deleteAll();
    }

    /**
     * Only markers this manager holds are updated; a marker's icon is put again under its image id.
     */
    @Override
    public void update(Overlay annotation) {
        if (!(annotation instanceof Marker) || !overlays.contains(annotation.getId())) {
            LKMapSDKLog.e("SymbolManager", "The marker not create already, please create first");
            return;
        }
        refresh((Marker) annotation);
        updateSource();
    }

    @Override
    public void update(List<? extends Overlay> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Overlay annotation : list) {
            if (annotation instanceof Marker && overlays.contains(annotation.getId())) {
                refresh((Marker) annotation);
            }
        }
        updateSource();
    }

    private void refresh(Marker marker) {
        overlays.put(marker, marker.getId());
        if (marker.getIcon() != null) {
            String imageId = imageIdOf(marker);
            if (imageId == null) {
                imageId = MapIdCreator.createId("lk_marker_image_id_");
                marker.mJsonObject.addProperty(PROPERTY_ICON_IMAGE, imageId);
            }
            addIcon(imageId, marker);
        }
    }

    @Override
    public void resetPropertyFlags() {
        propertyFlags.put(PROPERTY_ICON_IMAGE, false);
        propertyFlags.put(PROPERTY_ICON_OPACITY, false);
        propertyFlags.put(PROPERTY_ICON_SIZE, false);
        propertyFlags.put(PROPERTY_ICON_ROTATE, false);
        propertyFlags.put(PROPERTY_TEXT_OPACITY, false);
    }

    @Override
    public void enableDataDrivenProperties(JsonObject properties) {
        if (properties == null || properties.size() == 0 || layer == null) {
            return;
        }
        bind(properties, PROPERTY_ICON_IMAGE, PropertyFactory.iconImage(Expression.get(PROPERTY_ICON_IMAGE)));
        bind(properties, PROPERTY_ICON_OPACITY, PropertyFactory.iconOpacity(Expression.get(PROPERTY_ICON_OPACITY)));
        bind(properties, PROPERTY_ICON_SIZE, PropertyFactory.iconSize(Expression.get(PROPERTY_ICON_SIZE)));
        bind(properties, PROPERTY_ICON_ROTATE, PropertyFactory.iconRotate(Expression.get(PROPERTY_ICON_ROTATE)));
        bind(properties, PROPERTY_TEXT_OPACITY, PropertyFactory.textOpacity(Expression.get(PROPERTY_TEXT_OPACITY)));
    }

    // 首次出现某属性时，将图层属性绑定到要素属性
    private void bind(JsonObject properties, String key, PropertyValue<?> value) {
        if (properties.has(key) && !(properties.get(key) instanceof JsonNull) && !propertyFlags.get(key)) {
            propertyFlags.put(key, true);
            layer.setProperties(value);
        }
    }

    @Override
    public void setFilter(Expression filter) {
        this.layerFilter = filter;
        layer.setFilter(filter);
    }

    @Override
    public void onDestroy() {
    }
}
