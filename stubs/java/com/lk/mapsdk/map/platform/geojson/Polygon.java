// Stand-in for the map SDK's GeoJSON Polygon: an outer ring and optional holes.
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Polygon implements Geometry {

    public final List<List<Point>> coordinates;

    public Polygon(List<List<Point>> coordinates) {
        this.coordinates = coordinates;
    }

    public static Polygon fromLngLats(List<List<Point>> rings) {
        return new Polygon(rings);
    }

    public List<List<Point>> coordinates() {
        return coordinates;
    }

    static List<List<Point>> fromJsonArray(JsonArray array) {
        List<List<Point>> rings = new ArrayList<>();
        for (JsonElement ring : array) {
            rings.add(LineString.fromJsonArray(ring.getAsJsonArray()));
        }
        return rings;
    }

    @Override
    public JsonElement toJsonElement() {
        JsonArray rings = new JsonArray();
        for (List<Point> ring : coordinates) {
            rings.add(LineString.toJsonArray(ring));
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", "Polygon");
        json.add("coordinates", rings);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Polygon && coordinates.equals(((Polygon) o).coordinates);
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
