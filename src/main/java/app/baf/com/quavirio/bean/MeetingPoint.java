package app.baf.com.quavirio.bean;

import org.json.JSONObject;

/**
 * Where the user meets the park's staff on the way out or back: the address, a picture of the
 * place and how to walk there.
 */
public class MeetingPoint {
    public String address = "";
    public String image = "";
    public String walkRoute = "";

    public void parse(JSONObject json) {
        address = json.optString("addr");
        image = json.optString("pic");
        walkRoute = json.optString("picds");
    }
}
