package server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Test access to the stand-in's users and purchases, as the older screens' tests read them back.
 */
public class ThirdState {

    public static JsonObject user(StubServer s, String phone) {
        return s.store.userByPhone(phone);
    }

    public static List<JsonObject> purchases(StubServer s, String phone) {
        return s.store.where("purchases", "clientid", user(s, phone).get("clientid").getAsString());
    }

    /** Sets the user's member level, as a paid purchase would. */
    public static void setLevel(StubServer s, String phone, String level) {
        user(s, phone).addProperty("level_id", level);
    }

    /** Gives the user a coupon of the template, as a promotion would; its number. */
    public static String grantCoupon(StubServer s, String phone, String template) {
        return s.store.grantCoupon(user(s, phone), s.store.find("coupon_templates", "id", template), "code").get("number").getAsString();
    }

    /** The map ids of a station's parks. */
    public static List<String> parksOfStation(StubServer s, String stationId) {
        List<String> ids = new java.util.ArrayList<>();
        for (JsonObject p : s.store.where("parks", "station_id", stationId)) ids.add(p.get("map_id").getAsString());
        return ids;
    }
}
