// Stand-in for the map SDK's service addresses. Every address hangs off the app's one server
// setting.
package com.lk.mapsdk.base.platform.mapapi.lknetwork;

public class LKNetworkEnv {

    /**
     * The base URL with a trailing slash, from the system property app.server.
     */
    public static String baseUrl() {
        return System.getProperty("app.server", "http://127.0.0.1:8860/");
    }

    public static String getAlongSearchDomain() {
        return baseUrl() + "mapsdk/search/along";
    }

    public static String getPoiPolygonSearchDomain() {
        return baseUrl() + "mapsdk/search/polygon";
    }

    public static String getKeywordSearchDomain() {
        return baseUrl() + "mapsdk/search/keyword";
    }

    public static String getSuggestionSearchDomain() {
        return baseUrl() + "mapsdk/search/suggestion";
    }

    public static String getSuggestionPoiSearchDomain() {
        return baseUrl() + "mapsdk/search/suggestion_poi";
    }

    public static String getGeoCoderDomain() {
        return baseUrl() + "mapsdk/search/geocoder";
    }

    public static String getStyleQueryDomain() {
        return baseUrl() + "mapsdk/style/query";
    }
}
