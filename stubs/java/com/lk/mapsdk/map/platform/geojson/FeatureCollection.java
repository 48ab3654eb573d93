// Stand-in for the map SDK's GeoJSON FeatureCollection, read from and written to JSON with Gson.
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FeatureCollection {

    public final List<Feature> features;

    public FeatureCollection(List<Feature> features) {
        this.features = features;
    }

    public static FeatureCollection fromFeatures(List<Feature> features) {
        return new FeatureCollection(features);
    }

    public static FeatureCollection fromFeatures(Feature[] features) {
        return new FeatureCollection(new ArrayList<>(Arrays.asList(features)));
    }

    public static FeatureCollection fromFeature(Feature feature) {
        return new FeatureCollection(new ArrayList<>(Collections.singletonList(feature)));
    }

    /**
     * Accepts a FeatureCollection, a single Feature or a bare geometry.
     */
    public static FeatureCollection fromJson(String json) {
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        List<Feature> features = new ArrayList<>();
        String type = root.has("type") ? root.get("type").getAsString() : "";
        if ("FeatureCollection".equals(type)) {
            JsonArray array = root.getAsJsonArray("features");
            if (array != null) {
                for (JsonElement element : array) {
                    features.add(Feature.fromJsonObject(element.getAsJsonObject()));
                }
            }
        } else if ("Feature".equals(type)) {
            features.add(Feature.fromJsonObject(root));
        } else {
            JsonObject wrapper = new JsonObject();
            wrapper.add("geometry", root);
            features.add(Feature.fromJsonObject(wrapper));
        }
        return new FeatureCollection(features);
    }

    public List<Feature> features() {
        return features;
    }

    public String toJson() {
        JsonArray array = new JsonArray();
        if (features != null) {
            for (Feature feature : features) {
                array.add(feature.toJsonObject());
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("type", "FeatureCollection");
        json.add("features", array);
        return json.toString();
    }
}
