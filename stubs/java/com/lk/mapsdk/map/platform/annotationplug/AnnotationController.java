// Stand-in for the map SDK's annotation controller interface (implemented by
// AnnotationControllerImpl).
package com.lk.mapsdk.map.platform.annotationplug;

import android.graphics.PointF;

import com.lk.mapsdk.map.platform.maps.Style;

import java.util.List;

public interface AnnotationController {
    void delete(Overlay annotation);

    void delete(List<? extends Overlay> annotations);

    void update(Overlay annotation);

    void update(List<? extends Overlay> annotations);

    <T extends Overlay> T create(Options options);

    <T extends Overlay> List<T> create(List<? extends Options> options);

    void addClickListener(OnAnnotationClickListener listener);

    void addLongClickListener(OnAnnotationLongClickListener listener);

    void addDragListener(OnAnnotationDragListener listener);

    void removeClickListener(OnAnnotationClickListener listener);

    void removeLongClickListener(OnAnnotationLongClickListener listener);

    void removeDragListener(OnAnnotationDragListener listener);

    void deleteAll(Class<? extends Options> clss);

    Overlay queryRenderedFeatures(PointF screenCoordinates);

    void destory();

    AnnotationManager getAnnotationManager(Overlay overlay);

    void updateMapStyle(Style style);

    List<OnAnnotationClickListener> getOnAnnotationClickListener(Overlay overlay);

    List<OnAnnotationLongClickListener> getOnAnnotationLongClickListener(Overlay overlay);

    List<OnAnnotationDragListener> getOnAnnotationDragListener(Overlay overlay);
}
