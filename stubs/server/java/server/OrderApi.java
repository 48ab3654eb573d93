// Part of the stand-in for the app's backend server: orders. Preview, checks, booking, detail,
// lists, edit, cancel and delete; the staff states (parked, picked up, finished) follow the booked
// times against the clock.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class OrderApi {
    static final String[] PAID_KINDS = {"personal_account", "integral", "wechat", "self_prepay", "equity"};
    private final StubServer server;
    private final Store store;
    final Price price;

    OrderApi(StubServer server) {
        this.server = server;
        store = server.store;
        price = new Price(store);
        server.on("api/orderV2/preview_order", this::preview);
        server.on("api/orderV2/order_tips", this::tips);
        server.on("api/orderV2/add", this::add);
        server.on("api/orderV2/detail", this::detail);
        server.on("api/order/detail", this::detail);
        server.on("api/orderV2/check_detail", this::checkDetail);
        server.on("api/orderV2/edit", this::edit);
        server.on("api/order/edit", this::edit);
        server.on("api/orderV2/cancel", this::cancel);
        server.on("api/order/del", this::delete);
        server.on("api/activity/cancel_list", req -> Reply.ok(store.seed.get("cancel_reasons")));
        server.on("api/orderV2/order_all_lists", this::allLists);
        server.on("api/orderV2/order_all_lists_v2", this::allListsV2);
        server.on("api/order/latest_order", this::latest);
        server.on("api/orderV2/expect_present_integral", this::expectIntegral);
        server.on("api/client/get_vip_discounts", this::vipDiscounts);
        server.on("api/client/get_predict_discount_V3", this::predictDiscount);
        server.on("api/orderV2/unpaid_order", this::unpaid);
        server.on("api/order/order_state", this::orderState);
        server.on("api/order/order_list", this::orderList);
        server.on("api/order/add", this::addLegacy);
    }

    // ---- the order form: checks and price ----

    /** What a booking form asks, checked; either refused or priced. */
    private final class Form {
        Reply refused;
        JsonObject park, lot, user, coupon, quote;
        LocalDateTime in, out;
        JsonObject services;
    }

    /** Reads and checks the form (own order skipped in stock and duplicate checks when editing). */
    private Form form(Req req, JsonObject editing, boolean book) {
        Form f = new Form();
        f.user = req.user();
        if (f.user == null) f.user = carOwner(req);
        f.park = store.park(req.any("park_id", "map_id"));
        if (f.park == null) return refuse(f, 3, "请选择车场");
        String lotType = req.has("park_lot_type") ? req.str("park_lot_type") : editing == null ? "p" : Json.str(editing, "park_lot_type");
        f.lot = Price.lot(f.park, lotType);
        if (f.lot == null) return refuse(f, 3, "该车场暂无此类车位");
        String serviceType = req.has("service_type") ? req.str("service_type") : editing == null ? "self" : Json.str(editing, "service_type");
        if (!Json.str(f.park, "map_service_type").contains(serviceType)) return refuse(f, 3, "该车场暂不支持此服务");
        f.in = Store.time(req.any("plan_park_time", "actual_park_time"));
        if (editing != null && Json.str(editing, "order_status").equals("pick_appoint")) f.in = Store.time(Json.str(editing, "actual_park_time"));
        f.out = Store.time(req.any("plan_pick_time", "actual_pick_time"));
        boolean after = Json.str(f.park, "charge_method").equals("after");
        if (f.in == null) return refuse(f, book ? 3 : -100, "请选择停车时间");
        if (f.out == null && !after) return refuse(f, book ? 3 : -100, "请选择取车时间");
        LocalDateTime out = f.out == null ? f.in.plusDays(1) : f.out;
        if (!out.isAfter(f.in)) return refuse(f, 3, "取车时间须晚于停车时间");
        f.services = req.obj("service");
        if (!req.params.containsKey("service") && editing != null) f.services = Json.object(editing, "_services");
        String code = req.params.containsKey("coupon_code") || editing == null ? req.str("coupon_code") : Json.str(editing, "_coupon");
        JsonObject noCoupon = price.quote(f.park, f.lot, f.in, out, f.services, null, f.user);
        if (!code.isEmpty()) {
            f.coupon = store.couponOf(f.user, code);
            JsonObject check = f.coupon;
            if (check != null && editing != null && code.equals(Json.str(editing, "_coupon"))) {
                check = check.deepCopy(); // the order's own coupon, used by its payment
                check.addProperty("status", "1");
            }
            String why = price.couponRefusal(check, f.user, f.park, f.lot, serviceType, Json.num(noCoupon, "before_discount_total_price"));
            if (why == null && heldElsewhere(code, editing)) why = "该优惠券已用于其他订单";
            if (why != null) return refuse(f, 5, why);
        }
        f.quote = price.quote(f.park, f.lot, f.in, out, f.services, f.coupon, f.user);
        return f;
    }

    /** The order forms send no client id with preview and checks: the user is the owner of the car, else of the contact phone. */
    private JsonObject carOwner(Req req) {
        String plate = req.str("car_license_no");
        for (JsonObject car : store.rows("cars"))
            if (!plate.isEmpty() && Json.str(car, "carnum").equalsIgnoreCase(plate)) return store.userById(Json.str(car, "clientid"));
        return req.str("contact_phone").isEmpty() ? null : store.userByPhone(req.str("contact_phone"));
    }

    private static Form refuse(Form form, int code, String message) {
        form.refused = Reply.fail(code, message);
        return form;
    }

    /** A coupon held by another open order. */
    private boolean heldElsewhere(String code, JsonObject editing) {
        for (JsonObject o : store.rows("orders"))
            if (o != editing && Json.str(o, "_coupon").equals(code) && Json.str(o, "order_state").equals("normal")) return true;
        return false;
    }

    /** The booking rules: a duplicate (1001), a locked park (101), a locked lot (30), a full lot (2001). */
    private Reply bookingRules(Req req, Form form, JsonObject editing) {
        String plate = req.has("car_license_no") ? req.str("car_license_no") : Json.str(editing, "car_license_no");
        LocalDateTime out = form.out == null ? form.in.plusDays(1) : form.out;
        for (JsonObject o : store.rows("orders")) {
            if (o == editing || !Json.str(o, "order_state").equals("normal") || Json.str(o, "order_status").equals("finish")) continue;
            if (!Json.str(o, "car_license_no").equalsIgnoreCase(plate)) continue;
            LocalDateTime oi = Store.time(Json.str(o, "plan_park_time")), oo = Store.time(Json.str(o, "plan_pick_time"));
            if (oi != null && oi.isBefore(out) && (oo == null || oo.isAfter(form.in)))
                return Reply.fail(1001, "当前已存在相同车牌号、手机号的订单，不可重复预约");
        }
        LocalDateTime[] lock = Price.parkLock(form.park);
        if (lock != null && lock[0].isBefore(out) && lock[1].isAfter(form.in))
            return Reply.fail(101, "该车场" + Json.str(Json.object(form.park, "lock"), "text") + "，请选择其他车场或咨询客服");
        for (LocalDate d = form.in.toLocalDate(); !d.isAfter(out.toLocalDate()); d = d.plusDays(1)) {
            if (Price.lotLockedOn(form.lot, d))
                return Reply.fail(30, "该车位" + d + "暂停预约（" + Json.str(form.lot, "order_lock_text") + "），请联系客服");
            if (price.booked(form.park, Json.str(form.lot, "park_type"), d, editing) >= Json.integer(form.lot, "park_num"))
                return Reply.fail(2001, "车位已约满，" + d + "没有剩余车位");
        }
        return null;
    }

    private JsonObject priceData(JsonObject quote) {
        JsonObject op = Json.obj();
        for (String k : new String[]{"basic_total_price", "before_discount_total_price", "after_discount_total_price",
                "order_last_total_price", "coupon_price", "member_discount_price", "single_total_price"})
            op.addProperty(k, Json.num(quote, k));
        return op;
    }

    static JsonObject noDiscount() {
        return Json.obj("discount_total", 0, "discount_info", Json.arr(List.of(Json.obj("title", "年卡VIP", "total", 0))));
    }

    /** The price of the form; for an order being edited (order_id) its own coupon and stock count as its own. */
    Reply preview(Req req) {
        Form f = form(req, req.has("order_id") ? order(req) : null, false);
        if (f.refused != null) return f.refused;
        // The forms read after_discount_total_price as the price with the member discount and
        // order_last_total_price as the price before it.
        JsonObject op = priceData(f.quote);
        op.addProperty("after_discount_total_price", Json.num(f.quote, "order_last_total_price"));
        op.addProperty("order_last_total_price", Json.num(f.quote, "after_discount_total_price"));
        return Reply.ok(Json.obj("order_price", op, "discount_price", noDiscount(),
                "activity_price", Json.obj("base_activity", 0, "week_activity", 0), "park_day", Json.num(f.quote, "park_day"),
                "park_hour", Json.num(f.quote, "park_hour"), "park_minute", Json.num(f.quote, "park_minute")));
    }

    Reply tips(Req req) {
        if (!req.has("car_license_no") || !req.has("contact_phone")) return Reply.fail(1, "请填写车牌号和联系电话");
        Form f = form(req, null, true);
        if (f.refused != null) return f.refused;
        Reply rule = bookingRules(req, f, null);
        return rule != null ? rule : Reply.ok(Json.obj("money", Json.num(f.quote, "order_last_total_price")), "success");
    }

    // ---- booking ----

    Reply add(Req req) {
        JsonObject user = req.user();
        if (user == null) return Reply.fail(100, "请先登录");
        if (!req.has("car_license_no") || !req.has("contact_phone")) return Reply.fail(1, "请填写车牌号和联系电话");
        Form f = form(req, null, true);
        if (f.refused != null) return f.refused;
        Reply rule = bookingRules(req, f, null);
        if (rule != null) return rule;
        JsonObject o = create(req, f, user);
        return Reply.ok(Json.str(o, "id"), "预约成功");
    }

    private String name(String table, String key, String id) {
        JsonObject o = store.find(table, key, id);
        return o == null ? "" : Json.str(o, "title");
    }

    private JsonObject create(Req req, Form form, JsonObject user) {
        String now = Store.now();
        JsonObject city = store.city(Json.str(form.park, "map_city"));
        JsonObject o = Json.obj("order_source", req.has("order_source") ? req.str("order_source") : "user_android", "partner", "",
                "order_state", "normal", "order_status", "park_appoint", "service_type", req.has("service_type") ? req.str("service_type") : "self",
                "city_id", Json.str(form.park, "map_city"), "city_name", Json.str(city, "title"), "park_id", Json.str(form.park, "map_id"),
                "park_name", Json.str(form.park, "map_title"), "client_id", Json.str(user, "clientid"), "contact_id", Json.str(user, "clientid"),
                "is_settle_clear", "0", "actual_park_time", Store.NO_TIME, "actual_pick_time", Store.NO_TIME,
                "create_time", now, "update_time", now, "park_manager_phone", Json.str(form.park, "map_phone"), "park_manager_name", "",
                "pick_manager_phone", Json.str(form.park, "map_phone"), "pick_manager_name", "", "leave_flight_no", req.str("leave_flight_no"),
                "back_passenger_number", req.str("back_passenger_number"), "park_place", "", "hang_reason", "", "close_reason", "",
                "refund_reason", "", "img_url", "", "is_comment", "0", "replace_service", Json.str(city, "replaceservice"),
                "isset_city", "0", "business_id", req.has("business_id") ? req.str("business_id") : "1",
                "park_lot_type", Json.str(form.lot, "park_type"), "order_payment_state", "0",
                "order_version", req.has("order_version") ? req.str("order_version") : "3.0", "is_coupon_able", Json.str(form.lot, "coupon_able"),
                "is_member_able", Json.str(form.lot, "member_able"), "charge_type", Json.str(form.park, "charge_type"),
                "charge_method", Json.str(form.park, "charge_method"), "is_pull", Json.str(form.lot, "is_pull"), "pay_status", 0,
                "ferry", Json.integer(form.park, "is_ferry") == 1, "ferry_no", "", "ferry_stime", "", "ferry_ctime", "",
                "travel_time", Json.str(form.park, "travel_time"), "go_sign", "", "back_sign", "", "is_picking", "0",
                "operator_avatar", "", "cc_travel", false, "is_del", "0",
                "_payments", new JsonObject(), "_log", new JsonArray());
        o.addProperty("id", store.newId("orders", "id"));
        o.addProperty("order_no", "P" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + Json.str(o, "id"));
        apply(o, req, form);
        store.rows("orders").add(o);
        log(o, "用户", "下单", "预约成功");
        return o;
    }

    /** Writes the form's fields, times, services, coupon and price onto the order. */
    private void apply(JsonObject order, Req req, Form form) {
        for (String k : new String[]{"leave_terminal_id", "back_terminal_id", "leave_passenger_number", "contact_name", "contact_phone",
                "car_license_no", "contact_gender", "back_flight_no", "customer_remark", "car_color", "car_brand", "car_type",
                "shuttle_go_time", "shuttle_back_time"})
            if (req.params.containsKey(k) || !order.has(k)) order.addProperty(k, k.equals("car_license_no") ? req.str(k).toUpperCase() : req.str(k));
        order.addProperty("leave_terminal_name", name("terminals", "id", Json.str(order, "leave_terminal_id")));
        String back = name("terminals", "id", Json.str(order, "back_terminal_id"));
        order.addProperty("back_terminal_name", back.isEmpty() ? "null" : back);
        order.addProperty("plan_park_time", form.in.format(Store.TIME));
        order.addProperty("plan_pick_time", form.out == null ? Store.NO_TIME : form.out.format(Store.TIME));
        order.add("_services", form.services);
        order.addProperty("_coupon", form.coupon == null ? "" : Json.str(form.coupon, "number"));
        order.add("_price", form.quote);
        order.addProperty("plan_park_day", Json.str(form.quote, "days"));
        order.addProperty("total_money", Json.num(form.quote, "before_discount_total_price"));
        order.addProperty("receive_money", Json.num(form.quote, "order_last_total_price"));
        order.addProperty("update_time", Store.now());
        JsonObject pays = Json.object(order, "_payments");
        pays.remove("coupon_code");
        pays.remove("member_discount");
        if (form.coupon != null)
            pays.add("coupon_code", payItem(order, "coupon_code", Json.num(form.quote, "coupon_price"), Json.str(form.coupon, "number"),
                    Json.str(form.coupon, "prtitle"), Json.str(form.coupon, "proid")));
        if (Json.num(form.quote, "member_discount_price") > 0)
            pays.add("member_discount", payItem(order, "member_discount", Json.num(form.quote, "member_discount_price"), "",
                    store.levelName(Json.str(store.userById(Json.str(order, "client_id")), "level_id")), ""));
    }

    static final Map<String, String> PAY_NAMES = Map.of("coupon_code", "优惠券", "single_coupon_code", "服务优惠券",
            "wechat", "微信支付", "personal_account", "账户余额", "integral", "积分抵扣", "member_discount", "会员折扣", "self_prepay", "预付款", "equity", "权益账户");

    JsonObject payItem(JsonObject order, String kind, long amount, String code, String codeName, String proid) {
        return Json.obj("id", store.newId("pay_items", "id"), "order_id", Json.str(order, "id"), "pay_method", kind, "code", code,
                "pay_amount", amount, "code_name", codeName, "proid", proid, "remark", "", "create_time", Store.now(),
                "pay_method_name", PAY_NAMES.getOrDefault(kind, kind));
    }

    /** Adds an amount to the order's payment of that kind. */
    void pay(JsonObject order, String kind, long amount) {
        if (amount <= 0) return;
        JsonObject pays = Json.object(order, "_payments");
        JsonObject item = Json.object(pays, kind);
        if (item.size() == 0) pays.add(kind, payItem(order, kind, amount, "", "", ""));
        else item.addProperty("pay_amount", Json.num(item, "pay_amount") + amount);
    }

    long paid(JsonObject order, String kind) {
        return Json.num(Json.object(Json.object(order, "_payments"), kind), "pay_amount");
    }

    long paid(JsonObject order) {
        long sum = 0;
        for (String k : PAID_KINDS) sum += paid(order, k);
        return sum;
    }

    long toBe(JsonObject order) {
        return Math.max(0, Json.num(Json.object(order, "_price"), "order_last_total_price") - paid(order));
    }

    static final Map<String, String> STATUS_TITLES = Map.of("park_appoint", "预约成功", "pick_appoint", "停车完成",
            "pick_sure", "待支付", "payment_sure", "支付待确认", "finish", "已完成");

    /** The state the order is in, as the status pages name it. */
    static String statusTitle(JsonObject order) {
        if (Json.str(order, "order_state").equals("cancel")) return "已取消";
        if (Json.str(order, "order_state").equals("close")) return "已关闭";
        return STATUS_TITLES.getOrDefault(Json.str(order, "order_status"), Json.str(order, "order_status"));
    }

    void log(JsonObject order, String operator, String action, String text) {
        Json.array(order, "_log").add(Json.obj("id", String.valueOf(Json.array(order, "_log").size() + 1), "operator", operator, "action", action,
                "create_time", Store.now(), "order_operate", text, "order_status", statusTitle(order)));
    }

    /** Fully covered: paid, the coupon used. */
    void settle(JsonObject order) {
        if (toBe(order) > 0 || Json.integer(order, "pay_status") == 1) return;
        order.addProperty("pay_status", 1);
        order.addProperty("order_payment_state", "1");
        JsonObject c = store.couponOf(store.userById(Json.str(order, "client_id")), Json.str(order, "_coupon"));
        if (c != null) {
            c.addProperty("status", "2");
            c.addProperty("usetime", Store.now());
        }
        log(order, "用户", "支付", "订单已支付");
        advance(order);
    }

    /** The staff states follow the booked times: parked at the park time, picked up at the pick time. */
    void advance(JsonObject order) {
        if (!Json.str(order, "order_state").equals("normal")) return;
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime in = Store.time(Json.str(order, "plan_park_time")), out = Store.time(Json.str(order, "plan_pick_time"));
        if (Json.str(order, "order_status").equals("park_appoint") && in != null && !now.isBefore(in)) {
            order.addProperty("order_status", "pick_appoint");
            // The actual park time is a copy of the planned one, not a time taken when the car
            // arrives. The same holds for the actual pick time below.
            order.addProperty("actual_park_time", Json.str(order, "plan_park_time"));
            log(order, "停车员", "停车", "车辆已停入车场");
        }
        // The driver or the shuttle sets out for the car an hour before the booked pick time.
        if (Json.str(order, "order_status").equals("pick_appoint"))
            order.addProperty("is_picking", out != null && !now.isBefore(out.minusHours(1)) ? "PICKING" : "0");
        if (Json.str(order, "order_status").equals("pick_appoint") && out != null && !now.isBefore(out)) {
            order.addProperty("order_status", "pick_sure");
            order.addProperty("is_picking", "0");
            order.addProperty("actual_pick_time", Json.str(order, "plan_pick_time"));
            order.addProperty("actual_park_day", Json.str(order, "plan_park_day"));
            log(order, "取车员", "取车", "车辆已取走");
        }
        if (Json.str(order, "order_status").equals("pick_sure") && toBe(order) == 0) {
            order.addProperty("order_status", "finish");
            log(order, "系统", "完成", "订单已完成");
            JsonObject u = store.userById(Json.str(order, "client_id"));
            long points = paid(order) / 100 * store.setting("order_points_per_yuan");
            if (u != null && points > 0 && !Json.bool(order, "_rewarded")) store.points(u, points, "2", "订单奖励", Json.str(order, "id"));
            order.addProperty("_rewarded", true);
        }
    }

    // ---- reading ----

    private JsonObject paymentDetail(JsonObject order) {
        JsonObject pd = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : Json.object(order, "_payments").entrySet()) {
            JsonObject item = e.getValue().getAsJsonObject().deepCopy();
            item.addProperty("pay_amount", String.valueOf(Json.num(item, "pay_amount")));
            pd.add(e.getKey(), item);
        }
        return pd;
    }

    /** The order as the detail pages read it. */
    JsonObject detail(JsonObject order) {
        advance(order);
        JsonObject d = Json.pub(order);
        JsonObject park = store.park(Json.str(order, "park_id"));
        JsonObject q = Json.object(order, "_price");
        JsonObject pj = server.parks.parkJson(park, LocalDate.now(), null);
        JsonObject influx = Json.obj("blon", Json.str(park, "amap_lon"), "blat", Json.str(park, "amap_lat"), "glon", Json.str(park, "map_lon"),
                "glat", Json.str(park, "map_lat"), "addr", Json.str(park, "map_address"), "pic", Json.str(park, "map_pic"),
                "picds", Json.array(park, "photos").size() > 0 ? Json.array(park, "photos").get(0).getAsString() : "");
        for (String k : new String[]{"self_go_influx", "self_back_influx", "help_go_influx", "help_back_influx"}) pj.add(k, influx);
        pj.addProperty("allow_editing", editable(order) ? 1 : 0);
        d.add("park", pj);
        String ferry = Json.integer(park, "is_ferry") == 1 ? "true" : "false";
        d.addProperty("park_in_flag", ferry);
        d.addProperty("park_out_flag", ferry);
        d.addProperty("service_status", Json.str(order, "is_picking"));
        d.addProperty("map_phone", Json.str(park, "map_phone"));
        d.addProperty("map_help_phone", Json.str(park, "map_help_phone"));
        d.addProperty("map_price", Json.str(pj, "map_price"));
        JsonObject lot = Price.lot(park, Json.str(order, "park_lot_type"));
        long wx = paid(order, "wechat");
        JsonObject op = priceData(q);
        op.addProperty("actual_already_pay_price", paid(order));
        op.addProperty("actual_already_pay_wx", wx);
        op.addProperty("to_be_price", toBe(order));
        JsonObject help = Price.service(park, "3");
        op.addProperty("daijia_money", Json.object(order, "_services").has("3") && help != null ? Json.num(help, "strike_price") : 0);
        // The rate sheet: hourly parks give their hour price and daily cap, daily parks the first
        // seven days' prices, the second day's and the eighth day's.
        boolean hourly = Price.hourly(park);
        StringBuilder week = new StringBuilder();
        for (int day = 1; day <= 7; day++) week.append(day > 1 ? "," : "").append(Price.dayPrice(lot, day));
        op.add("basic", Json.obj("101", Json.obj("meal_hour", hourly ? "24" : "", "meal_price", hourly ? String.valueOf(Json.num(lot, "hour_price")) : week.toString(),
                "remark", Json.str(lot, "map_intro"), "top_cost", Price.dayPrice(lot, 1), "day_price_meal", new JsonObject(),
                "min_charge_price", Json.num(lot, "hour_price"), "min_charge_unit", hourly ? 60 : 1440, "id", Json.str(lot, "id"), "state", "1",
                "orderid", Json.str(order, "id"), "mapid", Json.str(order, "park_id"), "chargeid", "101", "strike_price", Price.dayPrice(lot, 2),
                "market_price", Json.num(q, "basic_total_price"), "limit_days", "0", "limit_price", "0",
                "first_day_price", Price.dayPrice(lot, 1), "type", Json.str(lot, "park_type"), "chargetype", "2",
                "title", Json.str(lot, "park_type_title"), "market_price_show", Json.num(q, "basic_total_price"),
                "base_price", Price.dayPrice(lot, 8), "strike_price_show", Json.obj("total_price", Json.num(q, "after_discount_total_price"),
                        "coupon_price", Json.num(q, "coupon_price")))));
        JsonObject single = new JsonObject();
        String status = Json.str(order, "order_status");
        boolean done = status.equals("pick_sure") || status.equals("finish");
        long days = Json.num(q, "days");
        for (Map.Entry<String, com.google.gson.JsonElement> e : Json.object(order, "_services").entrySet()) {
            JsonObject svc = Price.service(park, e.getKey());
            if (svc == null) continue;
            single.add(e.getKey(), Json.obj("id", Json.str(svc, "id"), "state", done ? "1" : "0", "orderid", Json.str(order, "id"), "mapid", Json.str(order, "park_id"),
                    "chargeid", e.getKey(), "strike_price", Price.serviceFee(svc, days), "market_price", Json.num(svc, "market_price"),
                    "limit_days", "0", "limit_price", "0", "first_day_price", Json.num(svc, "strike_price"), "type", e.getKey(),
                    "chargetype", Json.str(svc, "chargetype"), "title", Json.str(svc, "title"),
                    "remark", e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : ""));
        }
        op.add("single", single);
        JsonObject pd = paymentDetail(order);
        d.add("order_fee_detail", Json.obj("park_day", Json.num(q, "park_day"), "park_hour", Json.num(q, "park_hour"),
                "park_minute", Json.num(q, "park_minute"), "order_price", op, "discount_price", noDiscount(), "payment_detail", pd,
                "activity_price", Json.obj("base_activity", 0, "week_activity", 0)));
        d.add("payment_detail", pd);
        d.add("charge", Json.obj("order_price", Json.obj("to_be_price", toBe(order))));
        // the photos the valet staff take of the car when it is parked
        JsonObject picture = new JsonObject();
        if (Json.str(order, "service_type").equals("help") && !Json.str(order, "order_status").equals("park_appoint")) {
            JsonArray shots = new JsonArray();
            // Two photo records named after the order number are made up once a valet order leaves
            // park_appoint. The stub stores no photos behind them.
            for (int i = 1; i <= 2; i++) shots.add(Json.obj("id", String.valueOf(i), "name", Json.str(order, "order_no") + "_" + i + ".jpg", "step", "1"));
            picture.add("park", shots);
        }
        d.add("picture", picture);
        JsonArray logs = new JsonArray(); // newest first
        for (int i = Json.array(order, "_log").size() - 1; i >= 0; i--) logs.add(Json.array(order, "_log").get(i).deepCopy());
        d.add("operator_log", logs);
        d.add("shuttle_bus", Json.obj("open_shuttle_bus", park.has("shuttle") ? 1 : 0));
        d.addProperty("refund_money", Json.num(order, "_refunded"));
        d.add("refund_list", order.has("_refund_list") ? Json.array(order, "_refund_list").deepCopy() : new JsonArray());
        return d;
    }

    JsonObject order(Req req) {
        return store.find("orders", "id", req.any("order_id", "id"));
    }

    Reply detail(Req req) {
        JsonObject o = order(req);
        if (o == null) return Reply.fail(3, "订单不存在");
        return Reply.ok(detail(o));
    }

    /** The valet hand-over record: who parked and picked the car and when. */
    Reply checkDetail(Req req) {
        JsonObject o = order(req);
        if (o == null) return Reply.fail(3, "订单不存在");
        advance(o);
        return Reply.ok(Json.obj("name", Json.str(o, "contact_name"), "contact_phone", Json.str(o, "contact_phone"),
                "car_license_no", Json.str(o, "car_license_no"), "actual_park_time", Json.str(o, "actual_park_time"),
                "park_name", Json.str(o, "park_manager_name"), "actual_pick_time", Json.str(o, "actual_pick_time"),
                "pick_name", Json.str(o, "pick_manager_name"), "park_sign", "", "pick_sign", "", "order_status", Json.str(o, "order_status"),
                "proof_photo", new JsonObject()));
    }

    private List<JsonObject> ordersOf(JsonObject user) {
        List<JsonObject> out = store.where("orders", o -> Json.str(o, "client_id").equals(Json.str(user, "clientid")) && !Json.str(o, "is_del").equals("1"));
        for (JsonObject o : out) advance(o);
        out.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "create_time")).thenComparing(o -> Json.num(o, "id")).reversed());
        return out;
    }

    static boolean open(JsonObject order) {
        return Json.str(order, "order_state").equals("normal") && !Json.str(order, "order_status").equals("finish");
    }

    private static <T> List<T> page(List<T> all, Req req) {
        int page = (int) Math.max(1, req.num("page")), from = (page - 1) * 10;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + 10));
    }

    Reply allLists(Req req) {
        JsonObject user = req.user();
        if (user == null) return Reply.fail(100, "请先登录");
        List<JsonObject> doing = new ArrayList<>(), finish = new ArrayList<>();
        for (JsonObject o : ordersOf(user)) (open(o) ? doing : finish).add(detail(o));
        return Reply.ok(Json.obj("doing", Json.arr(page(doing, req)), "finish", Json.arr(page(finish, req))));
    }

    private boolean editable(JsonObject order) {
        String status = Json.str(order, "order_status");
        return Json.str(order, "order_state").equals("normal") && (status.equals("park_appoint") || status.equals("pick_appoint"));
    }

    /** Parking orders and rides, newest first, filtered by state ("unfinished", "finish", "cancel") and type ("1" parking, "2" rides). */
    Reply allListsV2(Req req) {
        JsonObject user = req.user();
        if (user == null) return Reply.fail(100, "请先登录");
        String state = req.str("order_state"), type = req.str("order_type");
        List<JsonObject> rows = new ArrayList<>();
        if (!type.equals("2"))
            for (JsonObject o : ordersOf(user)) {
                if (state.equals("unfinished") && !open(o) || state.equals("finish") && !Json.str(o, "order_status").equals("finish")
                        || state.equals("cancel") && Json.str(o, "order_state").equals("normal")) continue;
                JsonObject d = detail(o);
                JsonObject park = store.park(Json.str(o, "park_id"));
                d.addProperty("order_type", true);
                d.addProperty("open_an_account", false);
                d.addProperty("pay_btn", toBe(o) > 0 && Json.str(o, "order_state").equals("normal"));
                d.add("park_info", Json.obj("map_phone", Json.str(park, "map_phone"), "map_help_phone", Json.str(park, "map_help_phone"),
                        "allow_editing", editable(o) ? 1 : 0, "map_is_show", 1, "map_start", 1));
                rows.add(d);
            }
        if (!type.equals("1"))
            for (JsonObject ride : store.where("rides", "client_id", Json.str(user, "clientid"))) {
                if (state.equals("unfinished") && Json.str(ride, "status").equals("finish")) continue;
                JsonObject d = server.trips.rideJson(ride);
                d.addProperty("order_type", false);
                rows.add(d);
            }
        List<JsonObject> paged = page(rows, req);
        return paged.isEmpty() ? Reply.env(3, "暂无订单", new JsonArray()) : Reply.ok(Json.arr(paged));
    }

    /** The open order parked soonest, else the newest one neither cancelled nor deleted. */
    Reply latest(Req req) {
        JsonObject user = req.user();
        if (user == null) return Reply.fail(100, "请先登录");
        List<JsonObject> all = ordersOf(user);
        JsonObject best = null;
        for (JsonObject o : all)
            if (open(o) && (best == null || Json.str(o, "plan_park_time").compareTo(Json.str(best, "plan_park_time")) < 0)) best = o;
        for (JsonObject o : all) if (best == null && !Json.str(o, "order_state").equals("cancel")) best = o;
        if (best == null) return Reply.fail(3, "暂无订单");
        JsonObject d = detail(best);
        d.addProperty("is_comment", Json.integer(best, "is_comment"));
        return Reply.ok(d);
    }

    Reply expectIntegral(Req req) {
        long points = req.num("order_price") * store.setting("order_points_per_yuan");
        return Reply.ok(Json.obj("integral", points, "free_hour", "订单完成后可获得" + points + "积分"));
    }

    /** The saving of the next level up on this amount (yuan): gold for normal members, diamond for gold ones. */
    Reply vipDiscounts(Req req) {
        JsonObject user = req.user();
        if (user == null) return Reply.fail(100, "请先登录");
        long total = req.num("total_price") * 100;
        String level = Json.str(user, "level_id");
        int current = store.levelRate(level), next = level.equals("1") ? store.levelRate("2") : store.levelRate("3");
        String describe = level.equals("1") ? store.levelName("2") : level.equals("2") ? store.levelName("3") : store.levelName("1");
        return Reply.ok(Json.obj("1", Math.round(total * store.levelRate("2") / 100.0), "2", Math.round(total * store.levelRate("3") / 100.0),
                "3", total, "describe", describe, "gift", Json.str(store.find("levels", "level_id", level.equals("1") ? "2" : "3"), "gift"),
                "price", level.equals("3") ? "" : "¥" + Price.yuan(Math.round(total * (current - next) / 100.0))));
    }

    /** What this order would cost at each level, and the savings of gold and diamond. */
    Reply predictDiscount(Req req) {
        JsonObject o = order(req);
        if (o == null) return Reply.fail(3, "订单不存在");
        JsonObject q = Json.object(o, "_price");
        long basic = Json.num(q, "basic_total_price"), after = Json.num(q, "after_discount_total_price");
        JsonObject park = store.park(Json.str(o, "park_id"));
        boolean able = Json.str(Price.lot(park, Json.str(o, "park_lot_type")), "member_able").equals("able");
        long[] at = new long[4];
        for (int level = 1; level <= 3; level++)
            at[level] = after - (able ? Math.round(basic * (100 - store.levelRate(String.valueOf(level))) / 100.0) : 0);
        return Reply.ok(Json.obj("price", Price.yuan(at[1] - at[2]), "price_v2", Price.yuan(at[1] - at[3]), "1", at[1], "2", at[2], "3", at[3],
                "describe", store.levelName("2"), "describe_v2", store.levelName("3"),
                "gift", Json.str(store.find("levels", "level_id", "2"), "gift")));
    }

    /** The amount the user still owes on open orders. */
    Reply unpaid(Req req) {
        JsonObject user = req.user();
        if (user == null) return Reply.fail(100, "请先登录");
        long money = 0;
        for (JsonObject o : ordersOf(user)) if (Json.str(o, "order_state").equals("normal") && Json.str(o, "order_status").equals("pick_sure")) money += toBe(o);
        return Reply.ok(Json.obj("money", money));
    }

    // ---- changes ----

    /** Re-prices the order with the new times, services or coupon; what was paid above the new price goes back to the balance. */
    Reply edit(Req req) {
        JsonObject o = order(req);
        if (o == null) return Reply.fail(1, "订单不存在");
        advance(o);
        if (!editable(o)) return Reply.fail(2, "当前订单状态不可修改");
        if (!req.has("park_id")) req.params.put("park_id", Json.str(o, "park_id"));
        if (!req.has("plan_park_time") && !req.has("actual_park_time")) req.params.put("plan_park_time", Json.str(o, "plan_park_time"));
        if (!req.has("plan_pick_time") && !req.has("actual_pick_time")) req.params.put("plan_pick_time", Json.str(o, "plan_pick_time"));
        if (!req.has("client_id")) req.params.put("client_id", Json.str(o, "client_id"));
        if (!Json.str(o, "park_id").equals(req.str("park_id")) && Json.str(o, "order_status").equals("pick_appoint"))
            return Reply.fail(2, "车辆已入场，不可更换车场");
        Form f = form(req, o, true);
        if (f.refused != null) return f.refused;
        Reply rule = bookingRules(req, f, o);
        if (rule != null) return rule;
        JsonObject park = f.park;
        o.addProperty("park_id", Json.str(park, "map_id"));
        o.addProperty("park_name", Json.str(park, "map_title"));
        o.addProperty("city_id", Json.str(park, "map_city"));
        o.addProperty("park_lot_type", Json.str(f.lot, "park_type"));
        apply(o, req, f);
        long over = paid(o) - Json.num(f.quote, "order_last_total_price");
        if (over > 0) refund(o, over);
        if (toBe(o) > 0) o.addProperty("pay_status", 0);
        else settle(o);
        log(o, "用户", "修改", "订单信息已修改");
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.addProperty("message", "修改成功");
        body.addProperty("messasge", "修改成功");
        body.addProperty("data", Json.str(o, "id"));
        return Reply.json(body);
    }

    /** Gives back up to this amount: balance and WeChat payments to the balance, then points. */
    private void refund(JsonObject order, long amount) {
        JsonObject u = store.userById(Json.str(order, "client_id"));
        long left = amount;
        for (String kind : new String[]{"wechat", "personal_account", "integral"}) {
            long back = Math.min(left, paid(order, kind));
            if (back <= 0) continue;
            JsonObject item = Json.object(Json.object(order, "_payments"), kind);
            item.addProperty("pay_amount", Json.num(item, "pay_amount") - back);
            if (kind.equals("integral")) store.points(u, back, "6", "订单退还积分", Json.str(order, "id"));
            else store.balance(u, back, "7", "订单退款", Json.str(order, "id"));
            order.addProperty("_refunded", Json.num(order, "_refunded") + back);
            if (!order.has("_refund_list")) order.add("_refund_list", new JsonArray());
            Json.array(order, "_refund_list").add(Json.obj("title", kind.equals("integral") ? "退回积分" : "退回账户余额", "money", back));
            left -= back;
        }
    }

    /** Only a booked order not yet parked can be cancelled; what was paid goes back, the coupon too. */
    Reply cancel(Req req) {
        if (!req.has("order_id") && !req.has("order_no")) return Reply.fail(1, "缺少参数");
        JsonObject o = req.has("order_id") ? order(req) : store.find("orders", "order_no", req.str("order_no"));
        if (o == null) return Reply.fail(1, "订单不存在");
        advance(o);
        if (!Json.str(o, "order_state").equals("normal") || !Json.str(o, "order_status").equals("park_appoint"))
            return Reply.fail(3, "订单已开始服务，不可取消");
        refund(o, paid(o));
        JsonObject c = store.couponOf(store.userById(Json.str(o, "client_id")), Json.str(o, "_coupon"));
        if (c != null && Json.str(c, "status").equals("2")) {
            c.addProperty("status", "1");
            c.addProperty("usetime", "");
        }
        o.addProperty("order_state", "cancel");
        o.addProperty("pay_status", 0);
        o.addProperty("refund_reason", req.str("reason"));
        o.addProperty("close_reason", req.str("reason"));
        o.addProperty("update_time", Store.now());
        log(o, "用户", "取消", req.has("reason") ? "取消原因：" + req.str("reason") : "订单已取消");
        return Reply.ok(Json.str(o, "id"), "订单已取消");
    }

    /** Only cancelled, closed, hung or finished orders leave the list. */
    Reply delete(Req req) {
        JsonObject o = order(req);
        if (o == null) return Reply.fail(1, "订单不存在");
        advance(o);
        if (Json.str(o, "order_state").equals("normal") && !Json.str(o, "order_status").equals("finish"))
            return Reply.fail(2, "进行中的订单不可删除");
        o.addProperty("is_del", "1");
        return Reply.ok(Json.str(o, "id"), "删除成功");
    }

    /** The seed's past orders, booked through the same rules; paid by WeChat in the past or cancelled. */
    void seedOrders() {
        for (JsonObject so : store.rows("seed_orders")) {
            Req req = new Req(store, Json.pub(so));
            JsonObject user = store.userById(req.str("client_id"));
            Form f = form(req, null, true);
            if (f.refused != null || user == null) throw new IllegalStateException("seed order refused: " + so);
            JsonObject o = create(req, f, user);
            // Each seeded order is dated ten days before startup, whatever its booked times, so
            // its create_time is not when it was booked.
            o.addProperty("create_time", LocalDateTime.now().minusDays(10).format(Store.TIME));
            o.addProperty("_rewarded", true);
            if (Json.str(so, "paid_by").equals("wechat")) {
                pay(o, "wechat", toBe(o));
                settle(o);
            }
            if (so.has("cancel")) {
                o.addProperty("order_state", "cancel");
                o.addProperty("close_reason", Json.str(so, "cancel"));
                o.addProperty("refund_reason", Json.str(so, "cancel"));
                log(o, "用户", "取消", "取消原因：" + Json.str(so, "cancel"));
            }
            advance(o);
        }
    }

    // ---- the older screens: current order, order lists and booking with their own codes ----

    /** The open order parked soonest: 1 no client, 2 none. */
    Reply orderState(Req req) {
        if (!req.has("client_id")) return Reply.fail(1, "缺少参数Client_ID");
        JsonObject user = req.user();
        if (user == null) return Reply.fail(100, "请先登录");
        JsonObject best = null;
        for (JsonObject o : ordersOf(user))
            if (open(o) && (best == null || Json.str(o, "plan_park_time").compareTo(Json.str(best, "plan_park_time")) < 0)) best = o;
        return best == null ? Reply.env(2, "暂无进行中的订单", "") : Reply.ok(detail(best));
    }

    /** The user's orders in progress (status "1") or finished (status "2"), newest first: 1/2 missing, 3 none. */
    Reply orderList(Req req) {
        if (!req.has("client_id")) return Reply.fail(1, "缺少参数");
        if (!req.has("status")) return Reply.fail(2, "缺少参数");
        JsonObject user = req.user();
        if (user == null) return Reply.fail(100, "请先登录");
        JsonArray rows = new JsonArray();
        for (JsonObject o : ordersOf(user)) {
            boolean done = Json.str(o, "order_state").equals("normal") && Json.str(o, "order_status").equals("finish");
            if (req.str("status").equals("1") ? open(o) : done) rows.add(detail(o));
        }
        return rows.size() == 0 ? Reply.env(3, "暂无订单", rows) : Reply.ok(rows);
    }

    /**
     * Booking from the older form, answered with its codes: the fields checked one by one (1-32),
     * then the booking rules (35 the same car already booked, 101 no space or the park locked, 33
     * refused); valet ("3" among the services) makes a valet order.
     */
    Reply addLegacy(Req req) {
        JsonObject user = req.user();
        if (user == null) return Reply.fail(100, "请先登录");
        if (!req.has("order_source")) return Reply.fail(1, "缺少订单来源");
        if (!req.has("contact_phone")) return Reply.fail(2, "手机号必填");
        if (!req.has("car_license_no")) return Reply.fail(3, "车牌号必填");
        if (!req.has("plan_park_time")) return Reply.fail(4, "预计停车时间必填");
        if (!req.has("city_id")) return Reply.fail(5, "泊车城市必填");
        if (!req.has("park_id")) return Reply.fail(6, "停车场必填");
        if (!req.has("leave_terminal_id")) return Reply.fail(7, "出发航站楼必填");
        if (Json.str(user, "status").equals("0")) return Reply.fail(19, "用户已被冻结");
        if (!req.str("order_source").startsWith("user_")) return Reply.fail(20, "未定义的下单来源");
        if (!LoginApi.phoneOk(req.str("contact_phone"))) return Reply.fail(21, "手机号格式错误");
        if (req.str("car_license_no").length() < 7) return Reply.fail(22, "车牌号格式错误");
        LocalDateTime in = Store.time(req.str("plan_park_time")), out = Store.time(req.str("plan_pick_time"));
        if (in == null) return Reply.fail(23, "停车时间格式错误");
        if (in.isBefore(LocalDateTime.now())) return Reply.fail(24, "停车时间早于当前时间");
        boolean valet = req.obj("service").has("3");
        if (valet && in.isBefore(LocalDateTime.now().plusHours(2))) return Reply.fail(25, "代客泊车必须提前两小时预约");
        if (req.has("plan_pick_time") && out == null) return Reply.fail(26, "取车时间格式错误");
        if (out != null && !out.isAfter(in)) return Reply.fail(27, "取车时间必须晚于停车时间");
        if (!List.of("", "male", "female", "1", "2").contains(req.str("contact_gender"))) return Reply.fail(28, "未定义的联系人性别");
        JsonObject park = store.park(req.str("park_id"));
        if (park == null) return Reply.fail(6, "停车场必填");
        List<String> airs = Json.strings(Json.array(park, "airs"));
        if (!airs.contains(req.str("leave_terminal_id"))) return Reply.fail(31, "停车场不支持出发航站楼");
        if (req.has("back_terminal_id") && !airs.contains(req.str("back_terminal_id"))) return Reply.fail(32, "停车场不支持回程航站楼");
        req.params.put("service_type", valet ? "help" : "self");
        if (!req.has("park_lot_type")) req.params.put("park_lot_type", Json.list(Json.array(park, "lots")).get(0).get("park_type").getAsString());
        Form f = form(req, null, true);
        if (f.refused != null) return Reply.fail(valet && Json.str(park, "map_service_type").equals("self") ? 202 : 33, Json.str(
                Json.parse(new String(f.refused.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject(), "message"));
        Reply rule = bookingRules(req, f, null);
        if (rule != null) {
            int code = Json.integer(Json.parse(new String(rule.body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject(), "code");
            return code == 1001 ? Reply.fail(35, "订单已经存在,请检查订单") : Reply.fail(101, "车位服务资源不足");
        }
        JsonObject o = create(req, f, user);
        return Reply.ok(Json.str(o, "id"), "预约成功");
    }
}
