package server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Test access to the stand-in's users and purchases, as the older screens' tests read them back.
 */
public class ThirdState {

    public static JsonObject user(StubServer server, String phone) {
        return server.store.userByPhone(phone);
    }

    public static List<JsonObject> purchases(StubServer server, String phone) {
        return server.store.where("purchases", "clientid", user(server, phone).get("clientid").getAsString());
    }

    /** Sets the user's member level, as a paid purchase would. */
    public static void setLevel(StubServer server, String phone, String level) {
        user(server, phone).addProperty("level_id", level);
    }

    /** Gives the user a coupon of the template, as a promotion would; its number. */
    public static String grantCoupon(StubServer server, String phone, String template) {
        return server.store.grantCoupon(user(server, phone), server.store.find("coupon_templates", "id", template), "code").get("number").getAsString();
    }

    /** The map ids of a station's parks. */
    public static List<String> parksOfStation(StubServer server, String stationId) {
        List<String> ids = new java.util.ArrayList<>();
        for (JsonObject p : server.store.where("parks", "station_id", stationId)) ids.add(p.get("map_id").getAsString());
        return ids;
    }
}
