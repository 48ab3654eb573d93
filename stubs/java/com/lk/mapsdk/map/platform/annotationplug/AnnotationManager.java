// Stand-in for the map SDK's base annotation manager: keeps one kind of overlay, writes them as
// features into its GeoJSON source and binds the layer's properties to the feature properties.
package com.lk.mapsdk.map.platform.annotationplug;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.geojson.Polygon;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.Layer;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AnnotationManager {

    /**
     * Hit radius in pixels for points, and half-width for lines, in queryRenderedAnnotation.
     */
    public static final float TOUCH_RADIUS = 20f;

    public final NativeMap mNativeMap;
    public Style style;
    public final CoreElementProvider<?> coreElementProvider;
    public final String belowLayerId;
    public final GeoJsonOptions geoJsonOptions;

    public Layer layer;
    public GeoJsonSource geoJsonSource;
    public Expression layerFilter;

    public final Annotations overlays = new Annotations();
    /**
     * Per feature property: whether the layer already reads it from the features.
     */
    public final Map<String, Boolean> propertyFlags = new ConcurrentHashMap<>();
    /**
     * Layer-wide values set through the managers' setters, applied again when the layer is rebuilt.
     */
    public final Map<String, PropertyValue> layerProperties = new LinkedHashMap<>();

    public final List<OnAnnotationClickListener> clickListeners = new ArrayList<>();
    public final List<OnAnnotationLongClickListener> longClickListeners = new ArrayList<>();
    public final List<OnAnnotationDragListener> dragListeners = new ArrayList<>();

    public AnnotationManager(NativeMap nativeMap, Style style, CoreElementProvider<?> provider,
                             String belowLayerId, GeoJsonOptions geoJsonOptions) {
        this.mNativeMap = nativeMap;
        this.style = style;
        this.coreElementProvider = provider;
        this.belowLayerId = belowLayerId;
        this.geoJsonOptions = geoJsonOptions;
        if (style != null && style.isFullyLoaded()) {
            initializeLayer();
        }
    }

    /**
     * Overlays by feature id, in the order they were added.
     */
    public static class Annotations {
        public final Map<Long, Overlay> byId = new LinkedHashMap<>();

        public synchronized void put(Overlay overlay, long id) {
            byId.put(id, overlay);
        }

        public synchronized boolean contains(long id) {
            return byId.containsKey(id);
        }

        public synchronized Overlay get(long id) {
            return byId.get(id);
        }

        public synchronized void remove(long id) {
            byId.remove(id);
        }

        public synchronized List<Overlay> values() {
            return new ArrayList<>(byId.values());
        }

        public synchronized int size() {
            return byId.size();
        }

        public synchronized void clear() {
            byId.clear();
        }
    }

    public abstract <T extends Overlay> T create(Options options);

    public abstract <T extends Overlay> List<T> create(List<? extends Options> options);

    public abstract void delete(Overlay annotation);

    public abstract void delete(List<? extends Overlay> annotations);

    public abstract void update(Overlay annotation);

    public abstract void update(List<? extends Overlay> annotations);

    public abstract String getAnnotationIdKey();

    /**
     * Puts every flag of propertyFlags back to false.
     */
    public abstract void resetPropertyFlags();

    /**
     * Binds the layer properties found in one feature's properties to that feature data.
     */
    public abstract void enableDataDrivenProperties(JsonObject properties);

    public abstract void setFilter(Expression filter);

    public abstract void onDestroy();

    public void ensureLayerInitialized() {
        if (layer == null && style != null && style.isFullyLoaded()) {
            initializeLayer();
        }
    }

    public void initializeLayer() {
        geoJsonSource = coreElementProvider.getSource(geoJsonOptions);
        layer = coreElementProvider.getLayer();
        style.addSource(geoJsonSource);
        if (belowLayerId == null) {
            style.addLayer(layer);
        } else {
            style.addLayerBelow(layer, belowLayerId);
        }
        resetPropertyFlags();
        for (PropertyValue value : layerProperties.values()) {
            layer.setProperties(value);
        }
        if (layerFilter != null) {
            setFilter(layerFilter);
        }
        internalUpdateSource();
    }

    public void updateSource() {
        internalUpdateSource();
    }

    /**
     * Writes every overlay as a feature (its geometry and properties) into the source.
     */
    public void internalUpdateSource() {
        if (geoJsonSource == null) {
            return;
        }
        List<Feature> features = new ArrayList<>();
        for (Overlay overlay : overlays.values()) {
            features.add(Feature.fromGeometry(overlay.mGeometry, overlay.getFeature()));
            enableDataDrivenProperties(overlay.getFeature());
        }
        geoJsonSource.setGeoJson(FeatureCollection.fromFeatures(features));
    }

    public void deleteAll() {
        overlays.clear();
        updateSource();
    }

    public void updateMapStyle(Style style) {
        this.style = style;
        layer = null;
        geoJsonSource = null;
        ensureLayerInitialized();
    }

    /**
     * The top-most overlay at the pixel: points within TOUCH_RADIUS, lines within TOUCH_RADIUS of
     * a segment, polygons containing it. Null when nothing is there.
     */
    public Overlay queryRenderedAnnotation(PointF pixel) {
        if (mNativeMap == null || pixel == null) {
            return null;
        }
        List<Overlay> candidates = overlays.values();
        for (int i = candidates.size() - 1; i >= 0; i--) {
            Overlay overlay = candidates.get(i);
            if (hits(overlay.mGeometry, pixel)) {
                return overlay;
            }
        }
        return null;
    }

    private boolean hits(Geometry geometry, PointF pixel) {
        if (geometry instanceof Point) {
            PointF p = toPixel((Point) geometry);
            return Math.hypot(p.x - pixel.x, p.y - pixel.y) <= TOUCH_RADIUS;
        }
        if (geometry instanceof LineString) {
            List<Point> points = ((LineString) geometry).coordinates();
            for (int i = 1; i < points.size(); i++) {
                if (distanceToSegment(pixel, toPixel(points.get(i - 1)), toPixel(points.get(i))) <= TOUCH_RADIUS) {
                    return true;
                }
            }
            return false;
        }
        if (geometry instanceof Polygon) {
            List<List<Point>> rings = ((Polygon) geometry).coordinates();
            if (rings == null || rings.isEmpty()) {
                return false;
            }
            boolean inside = false;
            List<Point> ring = rings.get(0);
            for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
                PointF a = toPixel(ring.get(i));
                PointF b = toPixel(ring.get(j));
                if ((a.y > pixel.y) != (b.y > pixel.y)
                        && pixel.x < (b.x - a.x) * (pixel.y - a.y) / (b.y - a.y) + a.x) {
                    inside = !inside;
                }
            }
            return inside;
        }
        return false;
    }

    private PointF toPixel(Point point) {
        return mNativeMap.pixelForLatLng(new LatLng(point.latitude(), point.longitude()));
    }

    private static double distanceToSegment(PointF p, PointF a, PointF b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy));
    }

    public void addClickListener(OnAnnotationClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeClickListener(OnAnnotationClickListener listener) {
        clickListeners.remove(listener);
    }

    public List<OnAnnotationClickListener> getClickListeners() {
        return clickListeners;
    }

    public void addLongClickListener(OnAnnotationLongClickListener listener) {
        longClickListeners.add(listener);
    }

    public void removeLongClickListener(OnAnnotationLongClickListener listener) {
        longClickListeners.remove(listener);
    }

    public List<OnAnnotationLongClickListener> getLongClickListeners() {
        return longClickListeners;
    }

    public void addDragListener(OnAnnotationDragListener listener) {
        dragListeners.add(listener);
    }

    public void removeDragListener(OnAnnotationDragListener listener) {
        dragListeners.remove(listener);
    }

    public List<OnAnnotationDragListener> getDragListeners() {
        return dragListeners;
    }
}
