// Part of the stand-in for the app's backend server: arrival sign-in and the shuttle's position
// (receptionv2, answered with error/errcode), and the ride-hailing partner's rides and ride coupon.
package server;

import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.List;

final class TripApi {
    private final StubServer server;
    private final Store store;

    TripApi(StubServer server) {
        this.server = server;
        store = server.store;
        server.on("receptionv2/amap/if_signin", this::ifSignIn);
        server.on("receptionv2/amap/signin", this::signIn);
        server.on("receptionv2/amap/getdriveline", this::driveLine);
        server.on("api/CarService/caocao_travel", this::rideService);
        server.on("api/orderV2/casual_detail", this::rideDetail);
        server.on("api/orderV2/casual_pay", this::ridePay);
    }

    private JsonObject sign(String orderId, String status) {
        return store.find("arrival_signs", "_key", orderId + "/" + status);
    }

    /** error 0: the order is signed in for this status already. */
    Reply ifSignIn(Req req) {
        JsonObject o = sign(req.str("order_id"), req.str("order_status"));
        return Reply.json(Json.obj("error", o == null ? 1 : 0, "message", o == null ? "未签到" : "已签到"));
    }

    /** Records the arrival once per order and status: errcode 0 signed now, 1 signed before, 2 no such order. */
    Reply signIn(Req req) {
        JsonObject order = store.find("orders", "id", req.str("order_id"));
        if (order == null) return Reply.json(Json.obj("errcode", 2, "errmsg", "订单不存在"));
        if (sign(req.str("order_id"), req.str("order_status")) != null) return Reply.json(Json.obj("errcode", 1, "errmsg", "已经签到"));
        store.rows("arrival_signs").add(Json.obj("_key", req.str("order_id") + "/" + req.str("order_status"), "diu", req.str("diu"),
                "locations", req.str("locations"), "create_time", Store.now()));
        order.addProperty(req.str("order_status").equals("pick_appoint") ? "back_sign" : "go_sign", Store.now());
        return Reply.json(Json.obj("errcode", 0, "errmsg", "签到成功"));
    }

    /** The shuttle's position now: it runs its route forth and back, a point every two minutes. */
    Reply driveLine(Req req) {
        JsonObject line = store.find("shuttle_lines", "map_id", req.str("map_id"));
        if (line == null) return Reply.json(Json.obj("error", 1, "message", "暂无班车位置"));
        List<String> points = Json.strings(Json.array(line, "points"));
        int n = points.size(), step = LocalTime.now().toSecondOfDay() / 120 % Math.max(1, 2 * n - 2);
        String[] at = points.get(step < n ? step : 2 * n - 2 - step).split(",");
        // The points are kept as "lng,lat"; the app reads "lat,lng,seconds".
        return Reply.json(Json.obj("error", 0, "data", Json.obj("line_group", at[1] + "," + at[0] + "," + Store.unix(),
                "ferry_no", Json.str(line, "ferry_no"))));
    }

    private boolean claimedRideCoupon(JsonObject user) {
        return store.find("claims", "_key", Json.str(user, "clientid") + "/caocao") != null;
    }

    /** The ride coupon of the partner: its terms, whether the user took it; type "receive" takes it once. */
    Reply rideService(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        JsonObject cc = Json.object(store.seed, "caocao");
        if (req.str("type").equals("receive")) {
            if (claimedRideCoupon(u)) return Reply.fail(2, "您已领取过该优惠券");
            store.rows("claims").add(Json.obj("_key", Json.str(u, "clientid") + "/caocao", "clientid", Json.str(u, "clientid"), "kind", "caocao",
                    "park_id", req.str("park_id"), "time", Store.now()));
            return Reply.ok(Json.obj("is_receive", true), "领取成功");
        }
        return Reply.ok(Json.obj("coupon_type", "1", "coupon_title", Json.str(cc, "coupon_title"), "coupon_money", Json.num(cc, "coupon_money"),
                "discount_label", "", "discount_limit", "", "max_discount", "", "is_receive", claimedRideCoupon(u),
                "endtime", java.time.LocalDate.now().plusDays(Json.num(cc, "valid_days")).atStartOfDay().minusSeconds(1).format(Store.TIME),
                "start_price", Json.num(cc, "start_price"), "price_per_km", Json.num(cc, "price_per_km"),
                "travel_url", server.abs(Json.str(cc, "travel_url")), "park_id", req.str("park_id")));
    }

    JsonObject rideJson(JsonObject ride) {
        JsonObject o = server.abs(ride, "travel_url");
        o.addProperty("is_paid", Json.bool(ride, "is_paid"));
        o.addProperty("totalFee", Json.num(ride, "totalFee"));
        return o;
    }

    Reply rideDetail(Req req) {
        JsonObject ride = store.find("rides", "id", req.any("id", "order_id"));
        return ride == null ? Reply.fail(3, "行程不存在") : Reply.ok(rideJson(ride));
    }

    /** A ride's fare is paid through WeChat, which can't be reached: it stays unpaid. */
    Reply ridePay(Req req) {
        JsonObject ride = store.find("rides", "id", req.any("id", "order_id"));
        if (ride == null) return Reply.fail(3, "行程不存在");
        if (Json.bool(ride, "is_paid")) return Reply.fail(4, "该行程已支付");
        return Reply.fail(PayApi.UNPAID, "微信支付暂不可用，行程未支付");
    }
}
