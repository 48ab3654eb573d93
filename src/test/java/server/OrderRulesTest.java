package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;

import org.junit.BeforeClass;
import org.junit.Test;

/** The order states of the stand-in: the staff states follow the booked times; what each state allows. */
public class OrderRulesTest {
    private static StubServer server;
    private static final String PHONE = "13800000002";

    @BeforeClass
    public static void create() throws Exception {
        server = StubServer.create();
    }

    private static JsonObject call(Reply reply) {
        return JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Req req(String... pairs) {
        JsonObject p = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) p.addProperty(pairs[i], pairs[i + 1]);
        return new Req(server.store, p);
    }

    private static String book(LocalDateTime in, LocalDateTime out) {
        return OrderState.book(server, PHONE, "5", "p", "self", in, out);
    }

    @Test
    public void theStaffStatesFollowTheBookedTimesAndAPaidPickedUpOrderFinishes() {
        LocalDateTime now = LocalDateTime.now();
        assertEquals("park_appoint", OrderState.order(server, book(now.plusDays(1), now.plusDays(2))).get("order_status").getAsString());
        JsonObject parked = OrderState.order(server, book(now.minusDays(1), now.plusDays(1)));
        assertEquals("pick_appoint", parked.get("order_status").getAsString());
        assertEquals("0", parked.get("is_picking").getAsString());
        assertEquals("PICKING", OrderState.order(server, book(now.minusDays(1), now.plusMinutes(30))).get("is_picking").getAsString());

        String picked = book(now.minusDays(3), now.minusDays(1));
        assertEquals("pick_sure", OrderState.order(server, picked).get("order_status").getAsString());
        OrderState.credit(server, PHONE, 100000);
        OrderState.payFromBalance(server, picked);
        assertEquals("finish", OrderState.order(server, picked).get("order_status").getAsString());
    }

    @Test
    public void onlyABookedOrderIsCancelledOnlyABookedOrParkedOneEditedAndOnlyAClosedOneDeleted() {
        LocalDateTime now = LocalDateTime.now();
        String parked = book(now.minusDays(1), now.plusDays(1));
        JsonObject refused = call(server.orders.cancel(req("order_id", parked, "reason", "价格不合适")));
        assertEquals(3, refused.get("code").getAsInt());
        assertEquals("订单已开始服务，不可取消", refused.get("message").getAsString());
        assertEquals(2, call(server.orders.delete(req("order_id", parked))).get("code").getAsInt());
        assertEquals(200, call(server.orders.edit(req("order_id", parked, "plan_pick_time",
                OrderState.time(now.plusDays(2))))).get("code").getAsInt());

        String picked = book(now.minusDays(3), now.minusDays(1));
        assertEquals(2, call(server.orders.edit(req("order_id", picked))).get("code").getAsInt());

        String booked = book(now.plusDays(5), now.plusDays(6));
        assertEquals(200, call(server.orders.cancel(req("order_id", booked, "reason", "价格不合适"))).get("code").getAsInt());
        assertEquals(3, call(server.orders.cancel(req("order_id", booked))).get("code").getAsInt());
        assertEquals(200, call(server.orders.delete(req("order_id", booked))).get("code").getAsInt());
        assertEquals(1, call(server.orders.cancel(req())).get("code").getAsInt());
    }
}
