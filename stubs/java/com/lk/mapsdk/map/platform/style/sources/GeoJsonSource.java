// Stand-in for the map SDK's GeoJSON source: keeps its data (features, a GeoJSON string or a
// URI) and options.
package com.lk.mapsdk.map.platform.style.sources;

import com.lk.mapsdk.map.platform.geojson.FeatureCollection;

import java.net.URI;

public class GeoJsonSource extends Source {

    public final GeoJsonOptions options;
    public FeatureCollection featureCollection;
    public String geoJson;
    public URI uri;

    public GeoJsonSource(String id) {
        this(id, (GeoJsonOptions) null);
    }

    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
        this.options = options;
    }

    public GeoJsonSource(String id, String geoJson) {
        this(id, geoJson, null);
    }

    public GeoJsonSource(String id, String geoJson, GeoJsonOptions options) {
        this(id, options);
        setGeoJson(geoJson);
    }

    public GeoJsonSource(String id, URI uri) {
        this(id, uri, null);
    }

    public GeoJsonSource(String id, URI uri, GeoJsonOptions options) {
        this(id, options);
        this.uri = uri;
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        this(id, features, null);
    }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        this(id, options);
        setGeoJson(features);
    }

    public void setGeoJson(FeatureCollection features) {
        this.featureCollection = features;
        this.geoJson = features == null ? null : features.toJson();
    }

    public void setGeoJson(String geoJson) {
        this.geoJson = geoJson;
        this.featureCollection = geoJson == null ? null : FeatureCollection.fromJson(geoJson);
    }
}
