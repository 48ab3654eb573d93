/*
 * Builds the request for a POI search inside a circle, rectangle or polygon and sends it through
 * search with a PoiPolygonSearchResultParser and the polygon-search domain. Common parameters are
 * always set, and the shape chooses which geometry parameters are added. Each geometry block is
 * skipped when its data is missing, but the request is still sent.
 */
package com.lk.mapsdk.search.platform.polygonsearch;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetworkEnv;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.polygonsearch.OnPoiPolygonSearchResultListener;
import com.lk.mapsdk.search.mapapi.polygonsearch.PoiPolygonSearchOptions;
import com.lk.mapsdk.search.platform.base.BaseSearch;

import java.util.List;

/**
 * poi多边形范围搜索实现类
 */
public class PoiPolygonSearchImpl extends BaseSearch {

    public void poiPolygonSearchRequest(PoiPolygonSearchOptions searchOptions, OnPoiPolygonSearchResultListener listener) {
        // Each null argument logs an error and returns before any parameter is written, so the
        // listener is never called.
        if (searchOptions == null) {
            LKMapSDKLog.e("PoiPolygonSearchImpl", "PoiPolygonSearchOptions is null");
            return;
        }
        if (listener == null) {
            LKMapSDKLog.e("PoiPolygonSearchImpl", "OnPoiPolygonSearchResultListener is null");
            return;
        }
        PoiPolygonSearchResultParser resultParser = new PoiPolygonSearchResultParser();
        params.put("keyword", searchOptions.getKeyword());
        params.put("categories", searchOptions.getCategories());
        params.put("size", String.valueOf(searchOptions.getSize()));
        params.put("coord_type", toCoordParam(SDKInitializerImpl.getCoordType()));
        params.put("ret_coordtype", toCoordParam(SDKInitializerImpl.getCoordType()));
        params.put("output", "json");
        // The enum constant's name in lower case names the shape, so Shape.CIRCLE is sent as
        // circle.
        params.put("shape", searchOptions.getShape().name().toLowerCase());
        // The center and radius are sent only for a circle with a non-null center, so radius is
        // never sent for the other shapes.
        if (PoiPolygonSearchOptions.Shape.CIRCLE == searchOptions.getShape() && searchOptions.getCircleCenter() != null) {
            params.put("circle.lat", String.valueOf(searchOptions.getCircleCenter().getLatitude()));
            params.put("circle.lng", String.valueOf(searchOptions.getCircleCenter().getLongitude()));
            params.put("radius", String.valueOf(searchOptions.getRadius()));
        }
        if (PoiPolygonSearchOptions.Shape.RECTANGLE == searchOptions.getShape() && searchOptions.getRectangleBound() != null) {
            // The southwest corner supplies the minimum longitude and latitude, and the northeast
            // corner supplies the maximum. Each corner is written only if present, so one missing
            // corner leaves only two of the four rect values.
            if (searchOptions.getRectangleBound().getSouthwestLatLng() != null) {
                params.put("rect.min_lon", String.valueOf(searchOptions.getRectangleBound().getSouthwestLatLng().getLongitude()));
                params.put("rect.min_lat", String.valueOf(searchOptions.getRectangleBound().getSouthwestLatLng().getLatitude()));
            }
            if (searchOptions.getRectangleBound().getNortheastLatLng() != null) {
                params.put("rect.max_lon", String.valueOf(searchOptions.getRectangleBound().getNortheastLatLng().getLongitude()));
                params.put("rect.max_lat", String.valueOf(searchOptions.getRectangleBound().getNortheastLatLng().getLatitude()));
            }
        }
        if (PoiPolygonSearchOptions.Shape.POLYGON == searchOptions.getShape()) {
            List<LatLng> polygonLatLngList = searchOptions.getPolygonLatLng();
            if (polygonLatLngList != null && !polygonLatLngList.isEmpty()) {
                // Uses the same lng,lat encoding as the along-route line, but wrapped in one more
                // bracket pair. Points (lat 39.9, lng 116.3) and (lat 40.0, lng 116.4) give
                // [[[116.3,39.9],[116.4,40.0]]]. Null points are skipped.
                StringBuilder sb = new StringBuilder();
                sb.append("[[");
                for (int i = 0; i < polygonLatLngList.size() - 1; i++) {
                    if (polygonLatLngList.get(i) != null) {
                        String point = polygonLatLngList.get(i).getLongitude() + "," + polygonLatLngList.get(i).getLatitude();
                        sb.append("[" + point + "],");
                    }
                }
                if (polygonLatLngList.get(polygonLatLngList.size() - 1) != null) {
                    String point = polygonLatLngList.get(polygonLatLngList.size() - 1).getLongitude() + "," + polygonLatLngList.get(polygonLatLngList.size() - 1).getLatitude();
                    sb.append("[" + point + "]");
                } else if (sb.charAt(sb.length() - 1) == ',') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                sb.append("]]");
                // A null or empty list leaves polygon unset, yet the request below is still made.
                params.put("polygon", sb.toString());
            }
        }
        search(listener, resultParser, LKNetworkEnv.getPoiPolygonSearchDomain());
    }
}
