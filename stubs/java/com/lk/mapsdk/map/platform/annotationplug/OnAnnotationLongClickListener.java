// Stand-in for the map SDK's annotation long-click listener.
package com.lk.mapsdk.map.platform.annotationplug;

public interface OnAnnotationLongClickListener {
    boolean onOverlayLongClick(Overlay overlay);
}
