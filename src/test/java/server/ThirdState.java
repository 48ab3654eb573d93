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
}
