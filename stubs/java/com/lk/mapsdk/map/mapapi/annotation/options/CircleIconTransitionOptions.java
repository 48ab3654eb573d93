// Stand-in for the map SDK's CircleIconTransitionOptions: the data and style of a 内插点 visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.util.List;

public class CircleIconTransitionOptions extends BaseVisualizationOptions {

    public List<LatLng> points;
    public BitmapDescriptor icon;
    public int circleColor = Color.BLACK;
    public float smallCircleRadius;
    public float bigCircleRadius;

    public List<LatLng> getPoints() {
        return points;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public float getSmallCircleRadius() {
        return smallCircleRadius;
    }

    public float getBigCircleRadius() {
        return bigCircleRadius;
    }
}
