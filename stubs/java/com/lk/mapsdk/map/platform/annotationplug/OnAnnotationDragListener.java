// Stand-in for the map SDK's annotation drag listener.
package com.lk.mapsdk.map.platform.annotationplug;

public interface OnAnnotationDragListener {
    void onOverlayDragStarted(Overlay overlay);

    void onOverlayDraging(Overlay overlay);

    void onOverlayDragFinished(Overlay overlay);
}
