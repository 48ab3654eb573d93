// Stand-in for the map SDK's native map. Nothing is drawn: it keeps the camera (centre, zoom),
// the view size and the style JSON, and converts between points and pixels with the Web
// Mercator projection (512-pixel world at zoom 0).
package com.lk.mapsdk.map.platform.maps;

import android.graphics.PointF;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class NativeMap {

    public static final double TILE_SIZE = 512;
    public static final double MAX_LATITUDE = 85.05112877980659;

    public LatLng center = new LatLng(0, 0);
    public double zoom = 10;
    public int width;
    public int height;
    public String styleJson;

    public void setStyleJson(String styleJson) {
        this.styleJson = styleJson;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public double worldSize() {
        return TILE_SIZE * Math.pow(2, zoom);
    }

    public PointF pixelForLatLng(LatLng latLng) {
        double size = worldSize();
        double x = projectX(latLng.longitude, size) - projectX(center.longitude, size);
        double y = projectY(latLng.latitude, size) - projectY(center.latitude, size);
        return new PointF((float) (x + width / 2.0), (float) (y + height / 2.0));
    }

    public LatLng latLngForPixel(PointF pixel) {
        double size = worldSize();
        double x = pixel.x - width / 2.0 + projectX(center.longitude, size);
        double y = pixel.y - height / 2.0 + projectY(center.latitude, size);
        double longitude = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(latitude, longitude);
    }

    private static double projectX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    private static double projectY(double latitude, double size) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }
}
