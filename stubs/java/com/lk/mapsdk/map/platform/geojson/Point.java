// Stand-in for the map SDK's GeoJSON Point: a longitude/latitude position.
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Point implements Geometry {

    public final double longitude;
    public final double latitude;

    public Point(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public static Point fromLngLat(double longitude, double latitude) {
        return new Point(longitude, latitude);
    }

    public double longitude() {
        return longitude;
    }

    public double latitude() {
        return latitude;
    }

    public JsonArray coordinatesJson() {
        JsonArray array = new JsonArray();
        array.add(longitude);
        array.add(latitude);
        return array;
    }

    @Override
    public JsonElement toJsonElement() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "Point");
        json.add("coordinates", coordinatesJson());
        return json;
    }

    static Point fromJsonArray(JsonArray array) {
        return new Point(array.get(0).getAsDouble(), array.get(1).getAsDouble());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Point)) {
            return false;
        }
        Point other = (Point) o;
        return Double.compare(longitude, other.longitude) == 0 && Double.compare(latitude, other.latitude) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(longitude) + Double.hashCode(latitude);
    }

    @Override
    public String toString() {
        return toJsonElement().toString();
    }
}
