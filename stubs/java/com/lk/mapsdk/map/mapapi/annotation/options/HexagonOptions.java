// Stand-in for the map SDK's HexagonOptions: the data and style of a hexagon visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import android.graphics.Color;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.net.URI;

import collection.KeyedMap;

public class HexagonOptions extends BaseVisualizationOptions {

    public String geojson;
    public URI uri;
    public KeyedMap numColors = new KeyedMap();
    public double minWeight;
    public double maxWeight = 1;
    public float radius;
    public float opacity = 1f;
    public float gap;
    public int strokeColor = Color.BLACK;
    public float strokeWidth;
    public float strokeOpacity = 1f;
    public int maxZoom = 18;
    public boolean cluster;
    public int clusterMaxZoom = 14;
    public int clusterRadius = 50;

    public String getGeojson() {
        return geojson;
    }

    public URI getUri() {
        return uri;
    }

    public KeyedMap getNumColors() {
        return numColors;
    }

    public double getMinWeight() {
        return minWeight;
    }

    public double getMaxWeight() {
        return maxWeight;
    }

    public float getRadius() {
        return radius;
    }

    public float getOpacity() {
        return opacity;
    }

    public float getGap() {
        return gap;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getStrokeOpacity() {
        return strokeOpacity;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public boolean isCluster() {
        return cluster;
    }

    public int getClusterMaxZoom() {
        return clusterMaxZoom;
    }

    public int getClusterRadius() {
        return clusterRadius;
    }
}
