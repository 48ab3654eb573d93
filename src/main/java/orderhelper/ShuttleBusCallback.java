/*
 * Handles the shuttle timetable reply by changing the park JSON passed at construction, which the
 * booking page reads later. A good reply with at least one bus stores the first bus's title,
 * remark and go time. A business failure or empty list removes shuttle_bus. A network failure or
 * missing body changes nothing.
 */
package orderhelper;

import app.net.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班车时刻的回复：有班车时把最早一班记进车场数据（shuttle_bus 的标题和说明、shuttle_park_time），
 * 预订页据此列出班车并要求选班车时间；没有班车时去掉 shuttle_bus。
 */
public class ShuttleBusCallback implements ApiCallback {

    public final JSONObject parkJson;

    public ShuttleBusCallback(JSONObject parkJson) {
        this.parkJson = parkJson;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null) {
            // The park JSON keeps any earlier shuttle data when the request itself fails.
            return;
        }
        JSONArray buses = data.optJSONArray("data");
        if (data.optInt("code") == 200 && buses != null && buses.length() > 0) {
            // Only the first entry of the list is used.
            JSONObject first = buses.optJSONObject(0);
            try {
                JSONObject bus = new JSONObject();
                bus.put("title", first.optString("title"));
                bus.put("remark", first.optString("remark"));
                parkJson.put("shuttle_bus", bus);
                parkJson.put("shuttle_park_time", first.optString("shuttle_go_time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Only shuttle_bus is removed here; shuttle_park_time is not touched.
            parkJson.remove("shuttle_bus");
        }
    }
}
