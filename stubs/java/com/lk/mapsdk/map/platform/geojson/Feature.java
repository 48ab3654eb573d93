// Stand-in for the map SDK's GeoJSON Feature: a geometry with a properties object.
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Feature {

    public final Geometry geometry;
    public final JsonObject properties;

    public Feature(Geometry geometry, JsonObject properties) {
        this.geometry = geometry;
        this.properties = properties == null ? new JsonObject() : properties;
    }

    public static Feature fromGeometry(Geometry geometry) {
        return new Feature(geometry, null);
    }

    public static Feature fromGeometry(Geometry geometry, JsonObject properties) {
        return new Feature(geometry, properties);
    }

    public Geometry geometry() {
        return geometry;
    }

    public boolean hasProperty(String key) {
        return properties.has(key);
    }

    public JsonElement getProperty(String key) {
        return properties.get(key);
    }

    public JsonObject toJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "Feature");
        json.add("geometry", geometry == null ? null : geometry.toJsonElement());
        json.add("properties", properties);
        return json;
    }

    /**
     * Reads a Feature object; a geometry of another type than Point, LineString or Polygon is
     * left null.
     */
    static Feature fromJsonObject(JsonObject json) {
        Geometry geometry = null;
        JsonElement geometryJson = json.get("geometry");
        if (geometryJson != null && geometryJson.isJsonObject()) {
            JsonObject g = geometryJson.getAsJsonObject();
            String type = g.get("type").getAsString();
            JsonArray coordinates = g.getAsJsonArray("coordinates");
            if ("Point".equals(type)) {
                geometry = Point.fromJsonArray(coordinates);
            } else if ("LineString".equals(type)) {
                geometry = LineString.fromLngLats(LineString.fromJsonArray(coordinates));
            } else if ("Polygon".equals(type)) {
                geometry = Polygon.fromLngLats(Polygon.fromJsonArray(coordinates));
            }
        }
        JsonElement propertiesJson = json.get("properties");
        JsonObject properties = propertiesJson != null && propertiesJson.isJsonObject() ? propertiesJson.getAsJsonObject() : null;
        return new Feature(geometry, properties);
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }
}
