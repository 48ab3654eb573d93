// Stand-in for the map SDK's ClusterOptions: the points to cluster and how clusters look.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;

import java.util.List;

public class ClusterOptions {

    public List<LatLng> markerPoints;
    public BitmapDescriptor itemIcon;
    public int backgroundColor = Color.BLUE;
    public float itemRadius = 18f;
    public int itemTextColor = Color.WHITE;
    public int maxZoom = 14;
    public int radius = 50;

    public List<LatLng> getMarkerPoints() {
        return markerPoints;
    }

    public BitmapDescriptor getItemIcon() {
        return itemIcon;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public float getItemRadius() {
        return itemRadius;
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public int getRadius() {
        return radius;
    }
}
