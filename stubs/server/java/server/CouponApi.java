// Part of the stand-in for the app's backend server: the user's coupons (usable, used, expired),
// binding a coupon code, member monthly coupons and the newcomer gift packs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

final class CouponApi {
    private final Store store;
    private final OrderApi orders;

    CouponApi(StubServer server) {
        store = server.store;
        orders = server.orders;
        server.on("api/coupon/get_coupon_list", this::couponList);
        server.on("api/coupon/get_my_coupon", this::myCoupon);
        server.on("api/coupon/bind_coupon", this::bindCoupon);
        server.on("api/client/receive_coupons", this::receiveCoupons);
        server.on("api/client/receive_coupons_v2", this::receiveCoupons);
        server.on("api/client/collect_coupons_v2", this::collectCoupons);
        server.on("api/client/coupons_list", this::couponsList);
        server.on("api/polite/coupons_info", this::newcomerInfo);
        server.on("api/polite/get_coupons_records", this::newcomerRecords);
        server.on("api/polite/receive_free_coupons", this::newcomerFree);
        server.on("api/polite/buy_coupons", this::newcomerBuy);
    }

    static JsonObject couponJson(JsonObject coupon) {
        JsonObject o = Json.pub(coupon);
        o.addProperty("status", Store.couponState(coupon));
        // the app formats a coupon's dates from unix seconds
        for (String k : new String[]{"starttime", "endtime"}) {
            LocalDateTime t = Store.time(Json.str(coupon, k));
            if (t != null) o.addProperty(k, String.valueOf(t.atZone(Store.ZONE).toEpochSecond()));
        }
        return o;
    }

    private List<JsonObject> couponsOf(JsonObject user) {
        List<JsonObject> all = store.where("user_coupons", "clientid", Json.str(user, "clientid"));
        all.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "endtime")));
        return all;
    }

    /** The user's coupons in one state; usable ones limited to what fits the booking when it is named. */
    Reply couponList(Req req) {
        if (!req.has("client_id")) return Reply.env(1, "缺少用户信息", new JsonArray());
        String status = req.has("status") ? req.str("status") : "1";
        JsonObject u = req.user();
        if (u == null) return Reply.env(2, "用户不存在", new JsonArray());
        JsonObject park = store.park(req.str("park_id"));
        JsonObject lot = park == null ? null : Price.lot(park, req.str("park_lot_type"));
        JsonArray a = new JsonArray();
        for (JsonObject c : couponsOf(u)) {
            if (!Store.couponState(c).equals(status)) continue;
            if (status.equals("1") && park != null && orders.price.couponRefusal(c, u, park, lot, req.str("service_type"), Long.MAX_VALUE) != null)
                continue;
            a.add(couponJson(c));
        }
        return a.size() == 0 ? Reply.env(3, "暂无优惠券", a) : Reply.ok(a);
    }

    /** For paying an order: the unused coupons that fit it, and those that don't. */
    Reply myCoupon(Req req) {
        JsonObject o = orders.order(req);
        JsonObject u = o == null ? req.user() : store.userById(Json.str(o, "client_id"));
        if (u == null) return Reply.fail(1, "缺少用户信息");
        JsonArray usable = new JsonArray(), disabled = new JsonArray();
        JsonObject park = o == null ? null : store.park(Json.str(o, "park_id"));
        JsonObject lot = park == null ? null : Price.lot(park, Json.str(o, "park_lot_type"));
        long amount = o == null ? 0 : Json.num(Json.object(o, "_price"), "basic_total_price") + Json.num(Json.object(o, "_price"), "single_total_price");
        for (JsonObject c : couponsOf(u)) {
            if (!Store.couponState(c).equals("1")) continue;
            String why = park == null ? null : orders.price.couponRefusal(c, u, park, lot, Json.str(o, "service_type"), amount);
            for (JsonObject other : store.rows("orders"))
                if (other != o && Json.str(other, "_coupon").equals(Json.str(c, "number")) && Json.str(other, "order_state").equals("normal"))
                    why = "已用于其他订单";
            JsonObject j = couponJson(c);
            if (why == null) usable.add(j);
            else {
                j.addProperty("reason", why);
                disabled.add(j);
            }
        }
        return Reply.ok(Json.obj("coupon_list", usable, "disable_coupons_list", disabled));
    }

    /** A seeded code gives its coupon once: 3 unknown, 4 expired or used, 5 bound already. */
    Reply bindCoupon(Req req) {
        if (!req.has("client_id")) return Reply.fail(1, "缺少用户信息");
        if (!req.has("coupon_code")) return Reply.fail(2, "请输入优惠码");
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "用户不存在");
        JsonObject code = null;
        for (JsonObject c : store.rows("coupon_codes")) if (Json.str(c, "code").equalsIgnoreCase(req.str("coupon_code"))) code = c;
        if (code == null) return Reply.fail(3, "优惠码无效");
        if (Json.str(code, "_bound_by").equals(Json.str(u, "clientid"))) return Reply.fail(5, "您已绑定过该优惠码");
        if (Json.str(code, "expired").equals("1") || code.has("_bound_by")) return Reply.fail(4, "优惠码已过期或已被使用");
        JsonObject tpl = store.find("coupon_templates", "id", Json.str(code, "template"));
        if (tpl == null) return Reply.fail(6, "绑定失败");
        store.grantCoupon(u, tpl, "code");
        code.addProperty("_bound_by", Json.str(u, "clientid"));
        return Reply.ok("", "绑定成功，已获得" + Json.str(tpl, "title"));
    }

    private static String month() {
        return LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));
    }

    private boolean claimed(JsonObject user, String kind) {
        return !store.where("claims", c -> Json.str(c, "clientid").equals(Json.str(user, "clientid")) && Json.str(c, "kind").equals(kind)).isEmpty();
    }

    private void claim(JsonObject user, String kind) {
        store.rows("claims").add(Json.obj("clientid", Json.str(user, "clientid"), "kind", kind, "time", Store.now()));
    }

    /** The member benefit the user picked this month ("status" of collect_coupons_v2), or none. */
    private JsonObject monthPick(JsonObject user) {
        return store.find("claims", "_key", Json.str(user, "clientid") + "/member-" + month());
    }

    /** 100 with the benefit picked this month (its "status"); 200 with "null" while one may still be picked. */
    Reply receiveCoupons(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.env(100, "请先登录", "null");
        JsonObject pick = monthPick(u);
        if (pick != null) return Reply.env(100, "本月会员福利已领取", Json.str(pick, "status"));
        return Reply.ok("null", "本月会员福利待领取");
    }

    /**
     * One member benefit a month: "1"/"3" put the gold/diamond vouchers into the coupon account,
     * "2"/"4" give a voucher code for a friend, "5" a gold member code to give away, "10" (a benefit
     * of the list) the level's monthly coupon. Gold picks "1" and "2", diamond any.
     */
    Reply collectCoupons(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        String status = req.has("status") ? req.str("status") : "10";
        String level = Json.str(u, "level_id");
        if (status.matches("[12]") && level.equals("1")) return Reply.fail(3, "开通金牌会员后可领取");
        if (status.matches("[345]") && !level.equals("3")) return Reply.fail(3, "开通钻石会员后可领取");
        if (monthPick(u) != null) return Reply.fail(4, "您本月已领取过一次，下个月再来领取吧！");
        List<JsonObject> tpls = store.where("coupon_templates", "grant",
                status.equals("10") ? "member_" + level : "member_pick_" + status);
        if (tpls.isEmpty()) return Reply.fail(3, "开通会员后可领取会员券");
        for (JsonObject tpl : tpls) {
            if (status.matches("[245]")) {
                // a code to give away: bound later by whoever gets it
                String code = "M" + store.digits(9);
                if (status.equals("5")) store.rows("partner_cards").add(Json.obj("number", code, "level_id", "2", "days", Json.num(tpl, "valid_days"), "name", Json.str(tpl, "title")));
                else store.rows("coupon_codes").add(Json.obj("code", code, "template", Json.str(tpl, "id")));
                receipt(u, tpl, code, "2");
            } else {
                for (long i = Math.max(1, Json.num(tpl, "count")); i > 0; i--) receipt(u, tpl, Json.str(store.grantCoupon(u, tpl, "member"), "number"), "1");
            }
        }
        store.rows("claims").add(Json.obj("_key", Json.str(u, "clientid") + "/member-" + month(), "clientid", Json.str(u, "clientid"),
                "kind", "member-" + month(), "status", status, "time", Store.now()));
        return Reply.ok("", "领取成功");
    }

    /** A row of the member's received benefits: status "1" put into the coupon account, "2" a code to copy. */
    private void receipt(JsonObject user, JsonObject tpl, String code, String status) {
        long end = LocalDate.now().plusDays(Math.max(1, Json.num(tpl, "valid_days"))).atStartOfDay(Store.ZONE).toEpochSecond() - 1;
        store.rows("member_receipts").add(Json.obj("clientid", Json.str(user, "clientid"), "coupon_name", Json.str(tpl, "title"), "coupon_code", code,
                "content", Json.str(tpl, "detail"), "create_time", Store.now(), "status", status, "endtime", String.valueOf(end)));
    }

    /** The member benefits the user received, newest first. */
    Reply couponsList(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.env(1, "缺少用户信息", new JsonArray());
        JsonArray a = new JsonArray();
        List<JsonObject> rows = store.where("member_receipts", "clientid", Json.str(u, "clientid"));
        for (int i = rows.size() - 1; i >= 0; i--) a.add(Json.pub(rows.get(i)));
        return a.size() == 0 ? Reply.env(3, "暂无会员福利", a) : Reply.ok(a);
    }

    private JsonObject pack(String grant) {
        JsonArray list = new JsonArray();
        long total = 0;
        for (JsonObject tpl : store.where("coupon_templates", "grant", grant)) {
            list.add(Json.pub(tpl));
            total += Json.num(tpl, "calprice");
        }
        // The pack's worth in yuan, as the newcomer page shows it ("5元礼包").
        return Json.obj("coupon_list", list, "coupon_total_money", total / 100);
    }

    Reply newcomerInfo(Req req) {
        return Reply.ok(Json.obj("free", pack("newcomer_free"), "not_free", pack("newcomer_paid")));
    }

    Reply newcomerRecords(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        boolean survey = !store.where("ann_points", p -> Json.str(p, "phone").equals(Json.str(u, "ctel")) && Json.str(p, "source").equals("survey")).isEmpty();
        return Reply.ok(Json.obj("free", claimed(u, "newcomer_free"), "not_free", claimed(u, "newcomer_paid"), "survey", survey));
    }

    /** The free newcomer pack, once per user. */
    Reply newcomerFree(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        if (claimed(u, "newcomer_free")) return Reply.fail(2, "您已领取过新人礼包");
        for (JsonObject tpl : store.where("coupon_templates", "grant", "newcomer_free")) store.grantCoupon(u, tpl, "newcomer");
        claim(u, "newcomer_free");
        return Reply.ok("", "领取成功");
    }

    /** The paid newcomer pack: a purchase waiting for WeChat (which answers unpaid), so no coupon yet. */
    Reply newcomerBuy(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        if (claimed(u, "newcomer_paid")) return Reply.fail(2, "您已购买过新人礼包");
        String trade = "N" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + Json.str(u, "clientid");
        store.rows("purchases").add(Json.obj("trade_no", trade, "clientid", Json.str(u, "clientid"), "kind", "newcomer_paid", "status", "unpaid"));
        return Reply.ok(Json.obj("trade_no", trade), "请完成支付");
    }
}
