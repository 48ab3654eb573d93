// Part of the stand-in for the app's backend server: parking fees, service fees, coupon and member
// discounts, stock and locks, computed from the park's data and the request.
package server;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

final class Price {
    private final Store store;

    Price(Store store) {
        this.store = store;
    }

    /** Fen as yuan text: 3500 gives "35", 3220 gives "32.2". */
    static String yuan(long fen) {
        return java.math.BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    static JsonObject lot(JsonObject park, String type) {
        for (JsonObject l : Json.list(Json.array(park, "lots")))
            if (Json.str(l, "park_type").equalsIgnoreCase(type)) return l;
        return null;
    }

    /** The price of day n (1-based): the lot's day_prices for the first days, then base_cost. */
    static long dayPrice(JsonObject lot, int n) {
        List<String> days = Json.strings(Json.array(lot, "day_prices"));
        return n <= days.size() ? Json.num(days.get(n - 1)) : Json.num(lot, "base_cost");
    }

    static boolean hourly(JsonObject park) {
        return Json.str(park, "charge_type").startsWith("TIME");
    }

    /** {days, hours, minutes} billed: natural days for daily parks, 24-hour blocks and hours for hourly ones. */
    static long[] span(JsonObject park, LocalDateTime in, LocalDateTime out) {
        if (!hourly(park)) return new long[]{ChronoUnit.DAYS.between(in.toLocalDate(), out.toLocalDate()) + 1, 0, 0};
        long minutes = Math.max(1, Duration.between(in, out).toMinutes());
        return new long[]{minutes / 1440, minutes % 1440 / 60, minutes % 60};
    }

    /** The parking fee of the lot for the stay. */
    static long parkFee(JsonObject park, JsonObject lot, LocalDateTime in, LocalDateTime out) {
        long[] sp = span(park, in, out);
        long fee = 0;
        for (int d = 1; d <= sp[0]; d++) fee += dayPrice(lot, d);
        if (hourly(park) && (sp[1] > 0 || sp[2] > 0)) {
            long hours = sp[1] + (sp[2] > 0 ? 1 : 0);
            fee += Math.min(hours * Json.num(lot, "hour_price"), dayPrice(lot, (int) sp[0] + 1));
        }
        return fee;
    }

    static long billedDays(JsonObject park, LocalDateTime in, LocalDateTime out) {
        long[] sp = span(park, in, out);
        return Math.max(1, sp[0] + (sp[1] > 0 || sp[2] > 0 ? 1 : 0));
    }

    static JsonObject service(JsonObject park, String chargeId) {
        for (JsonObject s : Json.list(Json.array(park, "services")))
            if (Json.str(s, "charge_id").equals(chargeId)) return s;
        return null;
    }

    /** The fee of one service: its price once, or per day when chargetype is "2". */
    static long serviceFee(JsonObject svc, long days) {
        return Json.num(svc, "strike_price") * (Json.str(svc, "chargetype").equals("2") ? days : 1);
    }

    /** Why the coupon can't take this order, or null when it can. */
    String couponRefusal(JsonObject coupon, JsonObject user, JsonObject park, JsonObject lot, String serviceType, long amount) {
        if (coupon == null || user == null || !Json.str(coupon, "clientid").equals(Json.str(user, "clientid"))) return "优惠券不存在";
        String state = Store.couponState(coupon);
        if (state.equals("2")) return "优惠券已使用";
        if (state.equals("3")) return "优惠券已过期";
        LocalDateTime start = Store.time(Json.str(coupon, "starttime"));
        if (start != null && start.isAfter(LocalDateTime.now())) return "优惠券未到使用时间";
        if (lot != null && Json.str(lot, "coupon_able").equals("unable")) return "该车位不支持使用优惠券";
        if (!Json.str(coupon, "_service_type").isEmpty() && !Json.str(coupon, "_service_type").equals(serviceType)) return "该优惠券不适用于此服务";
        List<String> parks = Json.strings(Json.array(coupon, "_park_ids"));
        if (!parks.isEmpty() && !parks.contains(Json.str(park, "map_id"))) return "该优惠券不适用于此车场";
        if (amount < Json.num(coupon, "_min_price")) return "订单金额未达到优惠券使用条件";
        return null;
    }

    /** Open orders of the park and lot type that hold a space on that day (the order skipped). */
    int booked(JsonObject park, String lotType, LocalDate day, JsonObject skip) {
        int n = 0;
        for (JsonObject o : store.rows("orders")) {
            if (o == skip || !Json.str(o, "order_state").equals("normal") || Json.str(o, "order_status").equals("finish")) continue;
            if (!Json.str(o, "park_id").equals(Json.str(park, "map_id")) || !Json.str(o, "park_lot_type").equalsIgnoreCase(lotType)) continue;
            LocalDateTime in = Store.time(Json.str(o, "plan_park_time")), out = Store.time(Json.str(o, "plan_pick_time"));
            if (in == null) continue;
            LocalDate last = out == null ? in.toLocalDate() : out.toLocalDate();
            if (!day.isBefore(in.toLocalDate()) && !day.isAfter(last)) n++;
        }
        return n;
    }

    /** Spaces of the lot still free on that day. */
    int free(JsonObject park, JsonObject lot, LocalDate day) {
        return Math.max(0, Json.integer(lot, "park_num") - booked(park, Json.str(lot, "park_type"), day, null));
    }

    /** The park's own lock window {from, to}, or null. */
    static LocalDateTime[] parkLock(JsonObject park) {
        JsonObject lock = Json.object(park, "lock");
        LocalDateTime from = Store.time(Json.str(lock, "from")), to = Store.time(Json.str(lock, "to"));
        return from == null || to == null ? null : new LocalDateTime[]{from, to};
    }

    static boolean lotLockedOn(JsonObject lot, LocalDate day) {
        return Json.strings(Json.array(lot, "_locked_dates")).contains(day.format(Store.DAY));
    }

    /** The member rate of the user on this lot in percent (100 when none applies). */
    int memberRate(JsonObject user, JsonObject lot) {
        if (user == null || lot == null || !Json.str(lot, "member_able").equals("able")) return 100;
        return store.levelRate(Json.str(user, "level_id"));
    }

    /**
     * The order price: {basic_total_price, single_total_price, before_discount_total_price,
     * coupon_price, after_discount_total_price, member_discount_price, order_last_total_price} plus
     * park_day, park_hour, park_minute. The coupon must already be checked.
     */
    JsonObject quote(JsonObject park, JsonObject lot, LocalDateTime in, LocalDateTime out, JsonObject services,
                     JsonObject coupon, JsonObject user) {
        long[] sp = span(park, in, out);
        long days = billedDays(park, in, out);
        long basic = parkFee(park, lot, in, out), single = 0;
        for (String id : services.keySet()) {
            JsonObject svc = service(park, id);
            if (svc != null) single += serviceFee(svc, days);
        }
        long before = basic + single;
        long couponPrice = coupon == null ? 0 : Math.min(before, Json.num(coupon, "calprice"));
        long after = before - couponPrice;
        long member = Math.min(after, Math.round(basic * (100 - memberRate(user, lot)) / 100.0));
        return Json.obj("basic_total_price", basic, "single_total_price", single, "before_discount_total_price", before,
                "coupon_price", couponPrice, "after_discount_total_price", after, "member_discount_price", member,
                "order_last_total_price", after - member, "park_day", sp[0], "park_hour", sp[1], "park_minute", sp[2],
                "days", days);
    }
}
