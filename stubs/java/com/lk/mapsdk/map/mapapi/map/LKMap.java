// Stand-in for the map SDK's map object: the camera, the style and the overlays on a MapView.
// Overlays go through the SDK's annotation controller and managers; nothing is drawn.
package com.lk.mapsdk.map.mapapi.map;

import com.lk.mapsdk.map.mapapi.annotation.InfoWindow;
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions;
import com.lk.mapsdk.map.mapapi.camera.MapStatusUpdate;
import com.lk.mapsdk.map.platform.annotationplug.AnnotationControllerImpl;
import com.lk.mapsdk.map.platform.annotationplug.OnAnnotationClickListener;
import com.lk.mapsdk.map.platform.annotationplug.OnAnnotationDragListener;
import com.lk.mapsdk.map.platform.annotationplug.OnAnnotationLongClickListener;
import com.lk.mapsdk.map.platform.annotationplug.Options;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;

public class LKMap {

    /**
     * The base map type shown; the custom style loader leaves types 1 and 2 alone.
     */
    public static int mCurrentMapType;

    public final NativeMap nativeMap;
    public final Style style;
    public final AnnotationControllerImpl annotationController;

    public LKMap(MapView mapView, NativeMap nativeMap) {
        this.nativeMap = nativeMap;
        this.style = new Style();
        this.annotationController = new AnnotationControllerImpl(mapView, nativeMap, style);
    }

    public Style getCurrentMapStyle() {
        return style;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.center != null) {
            nativeMap.center = update.center;
        }
        if (update.zoom != null) {
            nativeMap.zoom = update.zoom;
        }
    }

    public Overlay addOverlay(Options options) {
        return annotationController.create(options);
    }

    public void updateOverlay(Overlay overlay) {
        annotationController.update(overlay);
    }

    public void removeAllMarkers() {
        annotationController.deleteAll(MarkerOptions.class);
    }

    public void destroy() {
        annotationController.destory();
    }

    public interface OnInfoWindowListener {
        void onInfoWindowUpdate(InfoWindow infoWindow);

        void onInfoWindowRemove(InfoWindow infoWindow);
    }

    public interface OnMarkerClickListener extends OnAnnotationClickListener {
    }

    public interface OnMarkerLongClickListener extends OnAnnotationLongClickListener {
    }

    public interface OnMarkerDragListener extends OnAnnotationDragListener {
    }

    public interface OnCircleClickListener extends OnAnnotationClickListener {
    }

    public interface OnCircleLongClickListener extends OnAnnotationLongClickListener {
    }

    public interface OnCircleDragListener extends OnAnnotationDragListener {
    }

    public interface OnPolygonClickListener extends OnAnnotationClickListener {
    }

    public interface OnPolygonLongClickListener extends OnAnnotationLongClickListener {
    }

    public interface OnPolygonDragListener extends OnAnnotationDragListener {
    }

    public interface OnPolylineClickListener extends OnAnnotationClickListener {
    }

    public interface OnPolylineLongClickListener extends OnAnnotationLongClickListener {
    }

    public interface OnPolylineDragListener extends OnAnnotationDragListener {
    }

    public interface OnArcClickListener extends OnAnnotationClickListener {
    }

    public interface OnArcLongClickListener extends OnAnnotationLongClickListener {
    }

    public interface OnArcDragListener extends OnAnnotationDragListener {
    }
}
