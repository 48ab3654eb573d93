package server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;

/**
 * Test access to the stand-in's orders: book one for a user as the order form does, move its
 * booked times (the staff states follow them), pay what it still owes, and read it back.
 */
public class OrderState {

    public static String time(LocalDateTime dateTime) {
        return dateTime.format(Store.TIME);
    }

    /** Books an order through the server's own booking rules; gives its id. */
    private static int plates = 10000;

    public static String book(StubServer server, String phone, String parkId, String lot, String serviceType,
                              LocalDateTime in, LocalDateTime out) {
        JsonObject u = server.store.userByPhone(phone);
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
        Reply r = server.orders.add(new Req(server.store, form));
        JsonObject body = com.google.gson.JsonParser.parseString(new String(r.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        if (body.get("code").getAsInt() != 200) throw new IllegalStateException(body.toString());
        return body.get("data").getAsString();
    }

    public static JsonObject order(StubServer server, String id) {
        JsonObject o = server.store.find("orders", "id", id);
        server.orders.advance(o);
        return o;
    }

    /** Moves the booked times; the staff states follow them on the next read. */
    public static void move(StubServer server, String id, LocalDateTime in, LocalDateTime out) {
        JsonObject o = server.store.find("orders", "id", id);
        o.addProperty("plan_park_time", time(in));
        o.addProperty("plan_pick_time", time(out));
        server.orders.advance(o);
    }

    /** Pays what the order still owes from the user's balance, as the pay page does. */
    public static void payFromBalance(StubServer server, String id) {
        JsonObject o = server.store.find("orders", "id", id);
        long due = server.orders.toBe(o);
        server.store.balance(server.store.userById(o.get("client_id").getAsString()), -due, "3", "订单支付", id);
        server.orders.pay(o, "personal_account", due);
        server.orders.settle(o);
    }

    /** Adds to the user's balance, as a recharge does. */
    public static void credit(StubServer server, String phone, long fen) {
        server.store.balance(server.store.userByPhone(phone), fen, "1", "充值", "");
    }

    public static long balance(StubServer server, String phone) {
        return server.store.userByPhone(phone).get("account").getAsLong();
    }

    public static JsonObject comment(StubServer server, String orderId) {
        return server.store.find("comments", "order_id", orderId);
    }

    /** The points ("lng,lat") the park's shuttle or driver runs along. */
    public static java.util.List<String> route(StubServer server, String parkId) {
        return Json.strings(Json.array(server.store.find("shuttle_lines", "map_id", parkId), "points"));
    }
}
