// Stand-in for AMap's MarkerOptions: position, icon, texts and whether it can be dragged.
package com.amap.api.maps.model;

/**
 * Values are read from public fields; AMap's also has anchor, visible and getPosition.
 */
public final class MarkerOptions {

    public LatLng position;
    public BitmapDescriptor icon;
    public String title;
    public String snippet;
    public boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
