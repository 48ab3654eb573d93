package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Test access to what the stand-in server holds for the VIP and coupon screens' tests. */
public class VipState {

    public static JsonObject user(StubServer server, String phone) {
        synchronized (server.store) {
            return server.store.userByPhone(phone);
        }
    }

    /** The user's coupons with their state as the server counts it: 1 usable, 2 used, 3 expired. */
    public static List<String> coupons(StubServer server, String phone, String state) {
        List<String> titles = new ArrayList<>();
        synchronized (server.store) {
            String id = server.store.userByPhone(phone).get("clientid").getAsString();
            for (JsonObject c : server.store.where("user_coupons", "clientid", id))
                if (Store.couponState(c).equals(state)) titles.add(c.get("prtitle").getAsString());
        }
        return titles;
    }
}
