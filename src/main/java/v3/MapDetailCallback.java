/*
 * Applies the park detail answer to the loader's shared ParkData and then passes the raw response
 * on to the loader's callback. The parkId captured with the request is compared with the current
 * one, so a late answer for an earlier park changes nothing.
 */
package v3;

import app.net.ApiCallback;

import id.MapDetailLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车场详情（map_detail）的回复，构造参数选分支：0 写进 loader.parkData，再交给 loader.callback 显示。
 * 回复只算给请求时的车场：其间换了车场就丢掉。
 */
public class MapDetailCallback implements ApiCallback {

    public final MapDetailLoader loader;
    public final String parkId;
    public final int index;

    public MapDetailCallback(MapDetailLoader loader, String parkId, int index) {
        this.loader = loader;
        this.parkId = parkId;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        ParkData parkData = loader.parkData;
        // A null parkId skips this check. On a mismatch the method returns before the callback, so
        // that request gets no reply at all.
        if (parkId != null && !parkId.equals(parkData.parkId)) {
            return;
        }
        // It needs HTTP 200 and a body code of 200; otherwise park is null and parkData keeps its
        // earlier values.
        JSONObject park = statusCode == 200 && data != null && data.optInt("code") == 200 ? data.optJSONObject("data") : null;
        if (park != null) {
            parkData.mapJson = park;
            parkData.title = park.optString("map_title");
            parkData.detailText = park.optString("map_infos");
            JSONArray lots = park.optJSONArray("map_lot_info");
            // The first lot becomes couponJson; with no lots it is an empty object, so readers
            // never get null.
            parkData.couponJson = lots != null && lots.length() > 0 ? lots.optJSONObject(0) : new JSONObject();
            // Missing arrays become empty ones, so later loops need no null check.
            parkData.serviceArray = park.optJSONArray("map_service") == null ? new JSONArray() : park.optJSONArray("map_service");
            parkData.tagArray = park.optJSONArray("map_air") == null ? new JSONArray() : park.optJSONArray("map_air");
            parkData.totalCount = park.optInt("comment_count");
            // ready is set only on success; a failed answer leaves it as it was.
            parkData.ready = true;
        }
        // The callback gets the raw response even on failure, so it must check the status itself.
        if (loader.callback != null) {
            loader.callback.onResult(code, statusCode, data);
        }
    }
}
