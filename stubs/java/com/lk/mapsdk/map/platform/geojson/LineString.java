// Stand-in for the map SDK's GeoJSON LineString: a list of points.
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class LineString implements Geometry {

    public final List<Point> coordinates;

    public LineString(List<Point> coordinates) {
        this.coordinates = coordinates;
    }

    public static LineString fromLngLats(List<Point> points) {
        return new LineString(points);
    }

    public List<Point> coordinates() {
        return coordinates;
    }

    static JsonArray toJsonArray(List<Point> points) {
        JsonArray array = new JsonArray();
        for (Point point : points) {
            array.add(point.coordinatesJson());
        }
        return array;
    }

    static List<Point> fromJsonArray(JsonArray array) {
        List<Point> points = new ArrayList<>();
        for (JsonElement element : array) {
            points.add(Point.fromJsonArray(element.getAsJsonArray()));
        }
        return points;
    }

    @Override
    public JsonElement toJsonElement() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "LineString");
        json.add("coordinates", toJsonArray(coordinates));
        return json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LineString && coordinates.equals(((LineString) o).coordinates);
    }

    @Override
    public int hashCode() {
        return coordinates.hashCode();
    }

    @Override
    public String toString() {
        return toJsonElement().toString();
    }
}
