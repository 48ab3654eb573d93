/*
 * parse fills the time and place from departureTime and startAddress. optString gives "" for a
 * missing key, so the fields are never null after parsing.
 */
package bean;

import org.json.JSONObject;

/**
 * 订单关联的一次专车行程：用车时间和上车地点。
 */
public class OrderItem {

    public String useTime = "";
    public String pickupPlace = "";

    public void parse(JSONObject json) {
        useTime = json.optString("departureTime");
        pickupPlace = json.optString("startAddress");
    }
}
