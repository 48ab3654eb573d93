// Stand-in for the map SDK's annotation click listener.
package com.lk.mapsdk.map.platform.annotationplug;

public interface OnAnnotationClickListener {
    boolean onOverlayClick(Overlay overlay);
}
