/*
 * Builds the request parameters for a search along a route and sends it. Option values go into the
 * params map from BaseSearch, and the route points are encoded as a bracketed list. search is then
 * given the listener, an AlongSearchResultParser and the along-search domain.
 */
package com.lk.mapsdk.search.platform.along;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetworkEnv;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.along.AlongSearchOptions;
import com.lk.mapsdk.search.mapapi.along.OnAlongSearchListener;
import com.lk.mapsdk.search.platform.base.BaseSearch;

import java.util.List;

/**
 * 沿途检索实现类
 */
public class AlongSearchImpl extends BaseSearch {

    public void alongSearchRequest(AlongSearchOptions searchOptions, OnAlongSearchListener listener) {
        // Either null logs and returns, so no request is sent and the listener is never called.
        if (searchOptions == null || listener == null) {
            LKMapSDKLog.dforce("AlongSearchImpl", "searchOptions is null or listener is null");
            return;
        }
        AlongSearchResultParser resultParser = new AlongSearchResultParser();
        params.put("keyword", searchOptions.getKeyword());
        params.put("radius", String.valueOf(searchOptions.getRadius()));
        params.put("size", String.valueOf(searchOptions.getSize()));
        params.put("categories", searchOptions.getCategory());
        params.put("adcode", searchOptions.getAdcode());
        List<LatLng> lines = searchOptions.getLineLatLngs();
        if (lines != null && !lines.isEmpty()) {
            // 拼接为 [[lng,lat],[lng,lat],...] 格式
            StringBuilder sb = new StringBuilder("[");
            // Every point except the last ends with a comma, and the outer bracket is closed after
            // the last point. Longitude comes before latitude. For example, points (lat 39.9, lng
            // 116.3) and (lat 40.0, lng 116.4) give [[116.3,39.9],[116.4,40.0]]. Null points are
            // skipped.
            for (int i = 0; i < lines.size() - 1; i++) {
                if (lines.get(i) != null) {
                    String point = lines.get(i).getLongitude() + "," + lines.get(i).getLatitude();
                    sb.append("[" + point + "],");
                }
            }
            if (lines.get(lines.size() - 1) != null) {
                String point = lines.get(lines.size() - 1).getLongitude() + "," + lines.get(lines.size() - 1).getLatitude();
                sb.append("[" + point + "]");
            } else if (sb.length() > 1) {
                sb.setLength(sb.length() - 1);
            }
            sb.append("]");
            params.put("line", sb.toString());
            // The input and return coordinate types both come from the SDK-wide setting. They,
            // like output, are set only when a line exists.
            params.put("coord_type", toCoordParam(SDKInitializerImpl.getCoordType()));
            params.put("ret_coordtype", toCoordParam(SDKInitializerImpl.getCoordType()));
            params.put("output", "json");
        } else {
            // Logging does not stop the call: the request below is still sent, without line,
            // coord_type, ret_coordtype or output.
            LKMapSDKLog.dforce("AlongSearchImpl", "Line coordinates is null, search failed");
        }
        search(listener, resultParser, LKNetworkEnv.getAlongSearchDomain());
    }
}
