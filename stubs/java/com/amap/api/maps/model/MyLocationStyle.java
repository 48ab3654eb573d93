// Stand-in for AMap's MyLocationStyle: how the own-position layer looks and behaves.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public BitmapDescriptor myLocationIcon;
    public int strokeColor;
    public float strokeWidth;
    public int radiusFillColor;
    public int myLocationType;
    /**
     * interval starts at 0 here, while AMap's style defaults to 1000 ms between location requests.
     */
    public long interval;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}
