package server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;

/**
 * Test access to the stand-in's orders: book one for a user as the order form does, move its
 * booked times (the staff states follow them), pay what it still owes, and read it back.
 */
public class OrderState {

    public static String time(LocalDateTime t) {
        return t.format(Store.TIME);
    }

    /** Books an order through the server's own booking rules; gives its id. */
    private static int plates = 10000;

    public static String book(StubServer s, String phone, String parkId, String lot, String serviceType,
                              LocalDateTime in, LocalDateTime out) {
        JsonObject u = s.store.userByPhone(phone);
        JsonObject form = new JsonObject();
        form.addProperty("client_id", u.get("clientid").getAsString());
        form.addProperty("park_id", parkId);
        form.addProperty("park_lot_type", lot);
        form.addProperty("service_type", serviceType);
        form.addProperty("plan_park_time", time(in));
        form.addProperty("plan_pick_time", time(out));
        form.addProperty("leave_terminal_id", "101");
        form.addProperty("back_terminal_id", "101");
        form.addProperty("contact_name", "王先生");
        form.addProperty("contact_phone", phone);
        form.addProperty("car_license_no", "京N" + (plates++));
        form.addProperty("leave_passenger_number", "2");
        Reply r = s.orders.add(new Req(s.store, form));
        JsonObject body = com.google.gson.JsonParser.parseString(new String(r.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        if (body.get("code").getAsInt() != 200) throw new IllegalStateException(body.toString());
        return body.get("data").getAsString();
    }

    public static JsonObject order(StubServer s, String id) {
        JsonObject o = s.store.find("orders", "id", id);
        s.orders.advance(o);
        return o;
    }

    /** Moves the booked times; the staff states follow them on the next read. */
    public static void move(StubServer s, String id, LocalDateTime in, LocalDateTime out) {
        JsonObject o = s.store.find("orders", "id", id);
        o.addProperty("plan_park_time", time(in));
        o.addProperty("plan_pick_time", time(out));
        s.orders.advance(o);
    }

    /** Pays what the order still owes from the user's balance, as the pay page does. */
    public static void payFromBalance(StubServer s, String id) {
        JsonObject o = s.store.find("orders", "id", id);
        long due = s.orders.toBe(o);
        s.store.balance(s.store.userById(o.get("client_id").getAsString()), -due, "3", "订单支付", id);
        s.orders.pay(o, "personal_account", due);
        s.orders.settle(o);
    }

    /** Adds to the user's balance, as a recharge does. */
    public static void credit(StubServer s, String phone, long fen) {
        s.store.balance(s.store.userByPhone(phone), fen, "1", "充值", "");
    }

    public static long balance(StubServer s, String phone) {
        return s.store.userByPhone(phone).get("account").getAsLong();
    }

    public static JsonObject comment(StubServer s, String orderId) {
        return s.store.find("comments", "order_id", orderId);
    }

    /** The points ("lng,lat") the park's shuttle or driver runs along. */
    public static java.util.List<String> route(StubServer s, String parkId) {
        return Json.strings(Json.array(s.store.find("shuttle_lines", "map_id", parkId), "points"));
    }
}
