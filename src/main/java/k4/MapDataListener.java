/*
 * Callback for an order map data request, receiving the request's tag, a status code and the
 * returned JSON.
 */
package k4;

import org.json.JSONObject;

/**
 * 订单地图数据（车辆位置）请求的回调。
 */
public interface MapDataListener {
    void onOrderMapData(int tag, int statusCode, JSONObject data);
}
