/*
 * Routes annotation requests from the map layer to one manager per annotation kind: markers,
 * circles, polygons, arcs, and two separate polyline managers, one for solid lines and one for
 * dotted lines. Requests for anything other than lines go through a class-keyed map that links
 * each options class, overlay class and listener interface to its manager. Polylines bypass that
 * map and are sent by their dotted flag. Batch calls split polylines out of the caller's list
 * first and hand what is left to the manager of the first remaining element's class. Style
 * changes, hit tests and teardown fan out to every manager, and destory ends the lifecycle by
 * destroying the managers and dropping the map.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import android.graphics.PointF;

import com.lk.mapsdk.map.mapapi.annotation.Arc;
import com.lk.mapsdk.map.mapapi.annotation.Circle;
import com.lk.mapsdk.map.mapapi.annotation.Marker;
import com.lk.mapsdk.map.mapapi.annotation.Polygon;
import com.lk.mapsdk.map.mapapi.annotation.Polyline;
import com.lk.mapsdk.map.mapapi.annotation.options.ArcOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.CircleOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.MarkerOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PolygonOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PolylineOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.mapapi.map.MapView;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.maps.Style;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AnnotationControllerImpl implements AnnotationController {
    /**
     * The style the managers draw into; updateMapStyle clears it before replacing it with the new
     * one.
     */
    public Style style;
    public CircleManager circleManager;
    public SymbolManager symbolManager;
    public PolygonManager polygonManager;
    public PolylineManager polylineManager;
    /**
     * A second PolylineManager that receives only polylines whose dotted flag is set, so solid and
     * dotted lines are created, updated, hit-tested and deleted in separate managers.
     */
    public PolylineManager dottedPolylineManager;
    public ArcLineManager arcLineManager;
    /**
     * Keyed by exact runtime class, so a subclass of a registered type finds no entry. Each of the
     * four non-line managers appears under five keys. Polyline and PolylineOptions are never keys,
     * which is why every polyline path is handled before any map lookup.
     */
    public Map<Class<?>, AnnotationManager> managers = new ConcurrentHashMap<>();

    /**
     * Leaves every manager field null and the map empty; only the three-argument constructor wires
     * managers up.
     */
    public AnnotationControllerImpl() {
    }

    /**
     * Builds one manager per annotation kind against the same native map and style, then registers
     * them by class. The last step passes this controller to a DraggableAnnotationController, and
     * the created object is not stored in any field here.
     */
    public AnnotationControllerImpl(MapView mapView, NativeMap nativeMap, Style mapStyle) {
        this.style = mapStyle;
        circleManager = new CircleManager(nativeMap, mapStyle);
        polygonManager = new PolygonManager(nativeMap, mapStyle);
        symbolManager = new SymbolManager(nativeMap, mapStyle);
        arcLineManager = new ArcLineManager(nativeMap, mapStyle);
        polylineManager = new PolylineManager(nativeMap, mapStyle);
        dottedPolylineManager = new PolylineManager(nativeMap, mapStyle);
        // Options classes are the keys create uses to find the manager for a new annotation.
        managers.put(CircleOptions.class, circleManager);
        managers.put(PolygonOptions.class, polygonManager);
        managers.put(MarkerOptions.class, symbolManager);
        managers.put(ArcOptions.class, arcLineManager);

        // Overlay classes are the keys that delete, update and getAnnotationManager use for
        // existing annotations.
        managers.put(Circle.class, circleManager);
        managers.put(Polygon.class, polygonManager);
        managers.put(Marker.class, symbolManager);
        managers.put(Arc.class, arcLineManager);

        /* 通知类型 */
        managers.put(LKMap.OnCircleClickListener.class, circleManager);
        managers.put(LKMap.OnCircleLongClickListener.class, circleManager);
        managers.put(LKMap.OnCircleDragListener.class, circleManager);

        // Each kind registers its click, long-click and drag interfaces. Polyline listener
        // interfaces have no entry and are sent straight to both line managers instead.
        managers.put(LKMap.OnPolygonClickListener.class, polygonManager);
        managers.put(LKMap.OnPolygonLongClickListener.class, polygonManager);
        managers.put(LKMap.OnPolygonDragListener.class, polygonManager);

        managers.put(LKMap.OnMarkerClickListener.class, symbolManager);
        managers.put(LKMap.OnMarkerLongClickListener.class, symbolManager);
        managers.put(LKMap.OnMarkerDragListener.class, symbolManager);

        managers.put(LKMap.OnArcClickListener.class, arcLineManager);
        managers.put(LKMap.OnArcLongClickListener.class, arcLineManager);
        managers.put(LKMap.OnArcDragListener.class, arcLineManager);

        DraggableAnnotationController draggableAnnotationController
                = new DraggableAnnotationController(mapView, nativeMap, this);
    }

    /**
     * Sends one annotation to its manager: polylines by dotted flag, everything else by exact
     * runtime class. A null argument is ignored.
     */
    @Override
    public void delete(Overlay annotation) {
        if (annotation == null) {
            return;
        }
        if (annotation instanceof Polyline) {
            boolean isDottedLine = ((Polyline) annotation).isDottedLine();
            if (isDottedLine) {
                dottedPolylineManager.delete(annotation);
            } else {
                polylineManager.delete(annotation);
            }
        } else {
            // The lookup uses the concrete class; for example, a Circle finds circleManager, which
            // is registered under Circle.class.
            managers.get(annotation.getClass()).delete(annotation);
        }
    }

    /**
     * Batch delete. Polylines are pulled out only when the first element is a Polyline. For the
     * list [dotted line, solid line, marker], the dotted line goes to dottedPolylineManager and
     * the solid one to polylineManager. The marker stays in the list for the class lookup below.
     */
    @Override
    public void delete(List<? extends Overlay> annotations) {
        if (annotations == null || annotations.isEmpty()) {
            return;
        }
        // When the first element is a Polyline, polylines are split by their dotted flag and
        // removed from the caller's list, so the list must support Iterator.remove.
        if (annotations.get(0) instanceof Polyline) {
            ArrayList<Overlay> polylineList = new ArrayList<>();
            ArrayList<Overlay> dottedPolylineList = new ArrayList<>();
            // Entries that are not polylines are skipped and stay in the list.
            for (Iterator<? extends Overlay> it = annotations.iterator(); it.hasNext(); ) {
                Overlay overlay = it.next();
                if (!(overlay instanceof Polyline)) {
                    continue;
                }
                boolean isDottedLine = ((Polyline) overlay).isDottedLine();
                if (isDottedLine) {
                    dottedPolylineList.add(overlay);
                } else {
                    polylineList.add(overlay);
                }
                // Removing through the iterator keeps the loop valid while the list shrinks. Only
                // non-line entries are left for the lookup that follows.
                it.remove();
            }
            int polylineCount = polylineList.size();
            int dottedPolylineCount = dottedPolylineList.size();
            // Both managers are called once any line was found, so one of them may receive an
            // empty list.
            if (polylineCount > 0 || dottedPolylineCount > 0) {
                polylineManager.delete(polylineList);
                dottedPolylineManager.delete(dottedPolylineList);
            }
        }
        // Checked again because the loop may have emptied the list, as happens when every element
        // was a polyline.
        if (!annotations.isEmpty()) {
            // The elements left go to the manager of the first one's class.
            managers.get(annotations.get(0).getClass()).delete(annotations);
        }
    }

    /**
     * Single update with the same routing as single delete. The dotted flag read at this moment
     * decides which line manager gets the line.
     */
    @Override
    public void update(Overlay annotation) {
        if (annotation == null) {
            return;
        }
        if (annotation instanceof Polyline) {
            boolean isDottedLine = ((Polyline) annotation).isDottedLine();
            if (isDottedLine) {
                dottedPolylineManager.update(annotation);
            } else {
                polylineManager.update(annotation);
            }
        } else {
            managers.get(annotation.getClass()).update(annotation);
        }
    }

    /**
     * Unlike the batch delete, this always scans the whole list for polylines, whatever the first
     * element is. For [marker, solid line], the line goes to polylineManager and is removed, and
     * the remaining marker list then goes to symbolManager.
     */
    @Override
    public void update(List<? extends Overlay> annotations) {
        if (annotations == null || annotations.isEmpty()) {
            return;
        }
        ArrayList<Overlay> polylineList = new ArrayList<>();
        ArrayList<Overlay> dottedPolylineList = new ArrayList<>();
        for (Iterator<? extends Overlay> it = annotations.iterator(); it.hasNext(); ) {
            Overlay overlay = it.next();
            if (!(overlay instanceof Polyline)) {
                continue;
            }
            boolean isDottedLine = ((Polyline) overlay).isDottedLine();
            if (isDottedLine) {
                dottedPolylineList.add(overlay);
            } else {
                polylineList.add(overlay);
            }
            // This changes the caller's list, so that list must support Iterator.remove.
            it.remove();
        }
        int polylineCount = polylineList.size();
        int dottedPolylineCount = dottedPolylineList.size();
        // If any polyline was found, the two line managers are called. The remaining list is
        // handed to a manager whenever it still holds entries.
        if (polylineCount > 0 || dottedPolylineCount > 0) {
            polylineManager.update(polylineList);
            dottedPolylineManager.update(dottedPolylineList);
        }
        if (!annotations.isEmpty()) {
            managers.get(annotations.get(0).getClass()).update(annotations);
        }
    }

    /**
     * Creates one annotation from its options and returns it cast to the caller's type. It returns
     * null when options is null or when no manager is registered for the exact options class.
     */
    @Override
    public <T extends Overlay> T create(Options options) {
        if (options == null) {
            return null;
        }
        /* 线特殊处理 */
        if (options instanceof PolylineOptions) {
            // PolylineOptions has no map entry, so the dotted flag on the options chooses the line
            // manager that creates the line.
            boolean dottedLine = ((PolylineOptions) options).isDottedLine();
            if (dottedLine) {
                return (T) dottedPolylineManager.create(options);
            } else {
                return (T) polylineManager.create(options);
            }
        }
        // Only reached for non-line options; a null or empty map gives null, as it does after
        // destory.
        if (managers == null || managers.keySet() == null || managers.keySet().isEmpty()) {
            return null;
        }
        // The lookup is by exact class, so an options subclass that is not itself registered gets
        // null rather than its parent's manager.
        AnnotationManager annotationController = this.managers.get(options.getClass());
        return annotationController == null ? null : annotationController.create(options);
    }

    /**
     * Batch create; returns null for null or empty input. The first element's type decides the
     * path for the whole list.
     */
    @Override
    public <T extends Overlay> List<T> create(List<? extends Options> options) {
        if (options == null || options.isEmpty()) {
            return null;
        }
        /* 线特殊处理 */
        if (options.get(0) instanceof PolylineOptions) {
            // Line options are created one at a time through the single-item create, which applies
            // the dotted split to each element. Null entries are skipped, so three options with
            // one null give a list of two lines.
            ArrayList<Polyline> polylines = new ArrayList<>();
            for (Options option : options) {
                if (option == null) {
                    continue;
                }
                polylines.add((Polyline) create(option));
            }
            return (List<T>) polylines;
        }
        if (managers == null || managers.keySet() == null || managers.keySet().isEmpty()) {
            return null;
        }
        // Every other kind is handed as a whole list to the manager of the first element's class.
        AnnotationManager annotationController = this.managers.get(options.get(0).getClass());
        return annotationController.create(options);
    }

    /**
     * Registers a click listener with the manager of the first interface it implements, checked in
     * the order marker, circle, polygon, arc. Each of those branches returns at once, so a
     * listener implementing two of them joins only the first.
     */
    @Override
    public void addClickListener(OnAnnotationClickListener annotationClickListener) {
        if (annotationClickListener == null) {
            return;
        }
        // Listener types are matched with instanceof, and then the manager is fetched by the
        // interface class it was registered under.
        if (annotationClickListener instanceof LKMap.OnMarkerClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnMarkerClickListener.class);
            annotationController.addClickListener(annotationClickListener);
            return;
        }
        if (annotationClickListener instanceof LKMap.OnCircleClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnCircleClickListener.class);
            annotationController.addClickListener(annotationClickListener);
            return;
        }
        if (annotationClickListener instanceof LKMap.OnPolygonClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnPolygonClickListener.class);
            annotationController.addClickListener(annotationClickListener);
            return;
        }
        if (annotationClickListener instanceof LKMap.OnArcClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnArcClickListener.class);
            annotationController.addClickListener(annotationClickListener);
            return;
        }
        // Polyline click listeners are not in the map, so they are added to both line managers and
        // cover solid and dotted lines alike.
        if (annotationClickListener instanceof LKMap.OnPolylineClickListener) {
            polylineManager.addClickListener(annotationClickListener);
            dottedPolylineManager.addClickListener(annotationClickListener);
        }
    }

    /**
     * Same dispatch as addClickListener, applied to long-click listeners, with the same order and
     * early returns.
     */
    @Override
    public void addLongClickListener(OnAnnotationLongClickListener annotationLongClickListener) {
        if (annotationLongClickListener == null) {
            return;
        }
        if (annotationLongClickListener instanceof LKMap.OnMarkerLongClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnMarkerLongClickListener.class);
            annotationController.addLongClickListener(annotationLongClickListener);
            return;
        }
        if (annotationLongClickListener instanceof LKMap.OnCircleLongClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnCircleLongClickListener.class);
            annotationController.addLongClickListener(annotationLongClickListener);
            return;
        }
        if (annotationLongClickListener instanceof LKMap.OnPolygonLongClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnPolygonLongClickListener.class);
            annotationController.addLongClickListener(annotationLongClickListener);
            return;
        }
        if (annotationLongClickListener instanceof LKMap.OnArcLongClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnArcLongClickListener.class);
            annotationController.addLongClickListener(annotationLongClickListener);
            return;
        }
        if (annotationLongClickListener instanceof LKMap.OnPolylineLongClickListener) {
            polylineManager.addLongClickListener(annotationLongClickListener);
            dottedPolylineManager.addLongClickListener(annotationLongClickListener);
        }
    }

    /**
     * Drag listeners are checked in the order marker, polygon, circle, arc, but only the marker
     * and polygon branches return early. A listener implementing both the circle and the arc drag
     * interfaces is added to both managers. If it also implements the polyline interface, it goes
     * to both line managers as well.
     */
    @Override
    public void addDragListener(OnAnnotationDragListener annotationDragListener) {
        if (annotationDragListener == null) {
            return;
        }
        if (annotationDragListener instanceof LKMap.OnMarkerDragListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnMarkerDragListener.class);
            annotationController.addDragListener(annotationDragListener);
            return;
        }
        if (annotationDragListener instanceof LKMap.OnPolygonDragListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnPolygonDragListener.class);
            annotationController.addDragListener(annotationDragListener);
            return;
        }
        if (annotationDragListener instanceof LKMap.OnCircleDragListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnCircleDragListener.class);
            annotationController.addDragListener(annotationDragListener);
        }
        if (annotationDragListener instanceof LKMap.OnArcDragListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnArcDragListener.class);
            annotationController.addDragListener(annotationDragListener);
        }
        if (annotationDragListener instanceof LKMap.OnPolylineDragListener) {
            polylineManager.addDragListener(annotationDragListener);
            dottedPolylineManager.addDragListener(annotationDragListener);
        }
    }

    /**
     * Mirrors addClickListener, so a listener is removed from the same manager it was added to.
     */
    @Override
    public void removeClickListener(OnAnnotationClickListener annotationClickListener) {
        if (annotationClickListener == null) {
            return;
        }
        if (annotationClickListener instanceof LKMap.OnMarkerClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnMarkerClickListener.class);
            annotationController.removeClickListener(annotationClickListener);
            return;
        }
        if (annotationClickListener instanceof LKMap.OnCircleClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnCircleClickListener.class);
            annotationController.removeClickListener(annotationClickListener);
            return;
        }
        if (annotationClickListener instanceof LKMap.OnPolygonClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnPolygonClickListener.class);
            annotationController.removeClickListener(annotationClickListener);
            return;
        }
        if (annotationClickListener instanceof LKMap.OnArcClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnArcClickListener.class);
            annotationController.removeClickListener(annotationClickListener);
            return;
        }
        if (annotationClickListener instanceof LKMap.OnPolylineClickListener) {
            polylineManager.removeClickListener(annotationClickListener);
            dottedPolylineManager.removeClickListener(annotationClickListener);
        }
    }

    /**
     * Mirrors addLongClickListener, removing from the same managers in the same order.
     */
    @Override
    public void removeLongClickListener(OnAnnotationLongClickListener annotationLongClickListener) {
        if (annotationLongClickListener == null) {
            return;
        }
        if (annotationLongClickListener instanceof LKMap.OnMarkerLongClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnMarkerLongClickListener.class);
            annotationController.removeLongClickListener(annotationLongClickListener);
            return;
        }
        if (annotationLongClickListener instanceof LKMap.OnCircleLongClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnCircleLongClickListener.class);
            annotationController.removeLongClickListener(annotationLongClickListener);
            return;
        }
        if (annotationLongClickListener instanceof LKMap.OnPolygonLongClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnPolygonLongClickListener.class);
            annotationController.removeLongClickListener(annotationLongClickListener);
            return;
        }
        if (annotationLongClickListener instanceof LKMap.OnArcLongClickListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnArcLongClickListener.class);
            annotationController.removeLongClickListener(annotationLongClickListener);
            return;
        }
        if (annotationLongClickListener instanceof LKMap.OnPolylineLongClickListener) {
            polylineManager.removeLongClickListener(annotationLongClickListener);
            dottedPolylineManager.removeLongClickListener(annotationLongClickListener);
        }
    }

    /**
     * Mirrors addDragListener, including the circle and arc branches that fall through. Removal
     * therefore reaches every manager the add reached.
     */
    @Override
    public void removeDragListener(OnAnnotationDragListener annotationDragListener) {
        if (annotationDragListener == null) {
            return;
        }
        if (annotationDragListener instanceof LKMap.OnMarkerDragListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnMarkerDragListener.class);
            annotationController.removeDragListener(annotationDragListener);
            return;
        }
        if (annotationDragListener instanceof LKMap.OnPolygonDragListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnPolygonDragListener.class);
            annotationController.removeDragListener(annotationDragListener);
            return;
        }
        if (annotationDragListener instanceof LKMap.OnCircleDragListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnCircleDragListener.class);
            annotationController.removeDragListener(annotationDragListener);
        }
        if (annotationDragListener instanceof LKMap.OnArcDragListener) {
            AnnotationManager annotationController
                    = managers.get(LKMap.OnArcDragListener.class);
            annotationController.removeDragListener(annotationDragListener);
        }
        if (annotationDragListener instanceof LKMap.OnPolylineDragListener) {
            polylineManager.removeDragListener(annotationDragListener);
            dottedPolylineManager.removeDragListener(annotationDragListener);
        }
    }

    /**
     * Clears all annotations of one kind, chosen by options class. PolylineOptions clears both
     * solid and dotted lines, and a class with no map entry is ignored.
     */
    @Override
    public void deleteAll(Class<? extends Options> clss) {
        if (clss == null) {
            return;
        }
        if (clss == PolylineOptions.class) {
            polylineManager.deleteAll();
            dottedPolylineManager.deleteAll();
        } else if (managers.containsKey(clss)) {
            AnnotationManager annotationController = managers.get(clss);
            annotationController.deleteAll();
        }
    }

    /**
     * Hit-tests the screen point against each manager in a fixed priority order and returns the
     * first match, or null if none matches. The order is markers, circles, polygons, arcs, solid
     * lines, dotted lines, so a point over both a marker and a polygon returns the marker.
     */
    @Override
    public Overlay queryRenderedFeatures(PointF screenCoordinates) {
        Overlay annotation = null;

        if (annotation == null && symbolManager != null) {
            annotation = symbolManager.queryRenderedAnnotation(screenCoordinates);
        }
        if (annotation != null) {
            return annotation;
        }

        if (annotation == null && circleManager != null) {
            annotation = circleManager.queryRenderedAnnotation(screenCoordinates);
        }
        if (annotation != null) {
            return annotation;
        }

        if (annotation == null && polygonManager != null) {
            annotation = polygonManager.queryRenderedAnnotation(screenCoordinates);
        }
        if (annotation != null) {
            return annotation;
        }

        if (annotation == null && arcLineManager != null) {
            annotation = arcLineManager.queryRenderedAnnotation(screenCoordinates);
        }
        if (annotation != null) {
            return annotation;
        }

        // Lines are tested last, solid before dotted, so a point over both a solid and a dotted
        // line returns the solid one.
        if (annotation == null && polylineManager != null) {
            annotation = polylineManager.queryRenderedAnnotation(screenCoordinates);
        }
        if (annotation != null) {
            return annotation;
        }

        if (annotation == null && dottedPolylineManager != null) {
            annotation = dottedPolylineManager.queryRenderedAnnotation(screenCoordinates);
        }
        if (annotation != null) {
            return annotation;
        }
        return annotation;
    }

    /**
     * 销毁
     */
    @Override
    public void destory() {
        // The loop calls onDestroy once per key, and each map manager sits under five keys, so the
        // same manager receives onDestroy several times here.
        if (!managers.isEmpty()) {
            Iterator<Class<?>> iterator = managers.keySet().iterator();
            while (iterator != null && iterator.hasNext()) {
                Class<?> next = iterator.next();
                AnnotationManager annotationController = managers.get(next);
                annotationController.onDestroy();
            }
            managers.clear();
            // With the map null, create and getAnnotationManager return null afterwards, because
            // both check for a null map before any lookup.
            managers = null;
        }
        // The per-kind fields are then destroyed and cleared. The two line managers are reached
        // only here, because neither is a map value.
        if (circleManager != null) {
            circleManager.onDestroy();
            circleManager = null;
        }
        if (symbolManager != null) {
            symbolManager.onDestroy();
            symbolManager = null;
        }
        if (polygonManager != null) {
            polygonManager.onDestroy();
            polygonManager = null;
        }
        if (polylineManager != null) {
            polylineManager.onDestroy();
            polylineManager=null;
        }
        if (dottedPolylineManager != null) {
            dottedPolylineManager.onDestroy();
            dottedPolylineManager=null;
        }
    }

    /**
     * Returns the manager that owns an existing overlay: a line manager chosen by dotted flag,
     * otherwise the entry for the overlay's exact class. It returns null when the map is null or
     * empty, or when the class is not registered.
     */
    @Override
    public AnnotationManager getAnnotationManager(Overlay overlay) {
        if (managers == null || managers.keySet() == null || managers.keySet().isEmpty()) {
            return null;
        }
        if (overlay instanceof Polyline) {
            boolean isDottedLine = ((Polyline) overlay).isDottedLine();
            if (isDottedLine) {
                return dottedPolylineManager;
            } else {
                return polylineManager;
            }
        }
        return managers.get(overlay.getClass());
    }

    /**
     * Clears the old style first, then gives the new one to every manager. Managers are visited
     * once per map key, so a manager registered under five keys receives the new style five times.
     */
    @Override
    public void updateMapStyle(Style style) {
        this.style.clear();
        this.style = style;
        // When the map is null or empty, the line managers are not updated either, because this
        // return comes before them.
        if (managers == null || managers.isEmpty()) {
            return;
        }
        // Neither line manager is a map value, so after this loop both are updated directly.
        Set<Map.Entry<Class<?>, AnnotationManager>> entries = managers.entrySet();
        for (Map.Entry<Class<?>, AnnotationManager> entry : entries) {
            if (entry.getValue() == null ||
                    !(entry.getValue() instanceof AnnotationManager)) {
                continue;
            }
            entry.getValue().updateMapStyle(style);
        }
        /* 线特殊处理 */
        polylineManager.updateMapStyle(style);
        dottedPolylineManager.updateMapStyle(style);
    }

    /**
     * Returns the click listeners held by the overlay's manager, chosen by instanceof in the order
     * marker, polygon, arc, circle, polyline. Unknown types and null give null, and lines use the
     * manager picked by their dotted flag.
     */
    @Override
    public List<OnAnnotationClickListener> getOnAnnotationClickListener(Overlay overlay) {
        if (overlay == null) {
            return null;
        }
        if (overlay instanceof Marker) {
            return symbolManager.getClickListeners();
        }
        if (overlay instanceof Polygon) {
            return polygonManager.getClickListeners();
        }
        if (overlay instanceof Arc) {
            return arcLineManager.getClickListeners();
        }
        if (overlay instanceof Circle) {
            return circleManager.getClickListeners();
        }
        if (overlay instanceof Polyline) {
            /* 线特殊处理 */
            boolean dottedLine = ((Polyline) overlay).isDottedLine();
            if (dottedLine) {
                return dottedPolylineManager.getClickListeners();
            } else {
                return polylineManager.getClickListeners();
            }
        }
        return null;
    }

    /**
     * Same selection as getOnAnnotationClickListener, returning long-click listeners instead.
     */
    @Override
    public List<OnAnnotationLongClickListener> getOnAnnotationLongClickListener(Overlay overlay) {
        if (overlay == null) {
            return null;
        }
        if (overlay instanceof Marker) {
            return symbolManager.getLongClickListeners();
        }
        if (overlay instanceof Polygon) {
            return polygonManager.getLongClickListeners();
        }
        if (overlay instanceof Arc) {
            return arcLineManager.getLongClickListeners();
        }
        if (overlay instanceof Circle) {
            return circleManager.getLongClickListeners();
        }
        if (overlay instanceof Polyline) {
            /* 线特殊处理 */
            boolean dottedLine = ((Polyline) overlay).isDottedLine();
            if (dottedLine) {
                return dottedPolylineManager.getLongClickListeners();
            } else {
                return polylineManager.getLongClickListeners();
            }
        }
        return null;
    }

    /**
     * Same selection again, returning drag listeners. A Polyline with its dotted flag set reads
     * only from dottedPolylineManager.
     */
    @Override
    public List<OnAnnotationDragListener> getOnAnnotationDragListener(Overlay overlay) {
        if (overlay == null) {
            return null;
        }
        if (overlay instanceof Marker) {
            return symbolManager.getDragListeners();
        }
        if (overlay instanceof Polygon) {
            return polygonManager.getDragListeners();
        }
        if (overlay instanceof Arc) {
            return arcLineManager.getDragListeners();
        }
        if (overlay instanceof Circle) {
            return circleManager.getDragListeners();
        }
        if (overlay instanceof Polyline) {
            /* 线特殊处理 */
            boolean dottedLine = ((Polyline) overlay).isDottedLine();
            if (dottedLine) {
                return dottedPolylineManager.getDragListeners();
            } else {
                return polylineManager.getDragListeners();
            }
        }
        return null;
    }
}
