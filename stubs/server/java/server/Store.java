// Part of the stand-in for the app's backend server: its state while it runs, seeded from
// stubs/server/seed.json (content, parks, catalogues and test users), plus what users create.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final String NO_TIME = "0000-00-00 00:00:00";
    static final ZoneId ZONE = ZoneId.systemDefault();

    final JsonObject seed;
    final Random random = new SecureRandom();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    /** Per phone: the SMS code, when it was sent, and the image captcha text. */
    final Map<String, JsonObject> codes = new HashMap<>();
    /** Files users uploaded (avatars), by normalised path. */
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
        LocalDate today = LocalDate.now();
        datesFromOffsets(seed, today.atStartOfDay());
        for (Map.Entry<String, JsonElement> e : seed.entrySet())
            if (e.getValue().isJsonArray()) tables.put(e.getKey(), Json.list(e.getValue().getAsJsonArray()));
        for (JsonObject park : rows("parks"))
            for (JsonObject lot : Json.list(Json.array(park, "lots"))) {
                com.google.gson.JsonArray days = new com.google.gson.JsonArray();
                for (String d : Json.strings(Json.array(lot, "locked_days"))) days.add(today.plusDays(Json.num(d)).format(DAY));
                lot.add("_locked_dates", days);
            }
        for (JsonObject u : rows("users")) {
            u.addProperty("createtime", now());
            u.addProperty("is_new_user", "0");
        }
        List<JsonObject> seeded = new ArrayList<>(rows("user_coupons"));
        rows("user_coupons").clear();
        for (JsonObject c : seeded) {
            JsonObject made = coupon(find("coupon_templates", "id", Json.str(c, "template")), Json.str(c, "clientid"), "seed");
            for (String k : new String[]{"number", "status", "starttime", "endtime"}) made.add(k, c.get(k));
            rows("user_coupons").add(made);
        }
    }

    /** Every key "x_in_days" (days from today's start; fractions are hours) becomes "x" with that time. */
    static void datesFromOffsets(JsonElement element, LocalDateTime base) {
        if (element.isJsonArray()) for (JsonElement x : element.getAsJsonArray()) datesFromOffsets(x, base);
        if (!element.isJsonObject()) return;
        JsonObject o = element.getAsJsonObject();
        for (String k : new ArrayList<>(o.keySet())) {
            if (k.endsWith("_in_days") && o.get(k).isJsonPrimitive()) {
                double days = o.get(k).getAsDouble();
                o.remove(k);
                o.addProperty(k.substring(0, k.length() - 8), base.plusMinutes(Math.round(days * 24 * 60)).format(TIME));
            } else {
                datesFromOffsets(o.get(k), base);
            }
        }
    }

    static Store load(Path file) throws IOException {
        JsonElement e = Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        if (e == null || !e.isJsonObject()) throw new IOException("not a JSON object: " + file);
        return new Store(e.getAsJsonObject());
    }

    // ---- tables ----

    List<JsonObject> rows(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : rows(table)) if (value.equals(Json.str(o, key))) return o;
        return null;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) if (filter.test(o)) out.add(o);
        return out;
    }

    List<JsonObject> where(String table, String key, String value) {
        return where(table, o -> value.equals(Json.str(o, key)));
    }

    /** A fresh id for a table: above every id it holds. */
    String newId(String table, String key) {
        int max = ids.getOrDefault(table, 0);
        for (JsonObject o : rows(table)) max = (int) Math.max(max, Json.num(o, key));
        ids.put(table, max + 1);
        return String.valueOf(max + 1);
    }

    JsonObject add(String table, String key, JsonObject row) {
        row.addProperty(key, newId(table, key));
        rows(table).add(row);
        return row;
    }

    JsonObject settings() {
        return Json.object(seed, "settings");
    }

    long setting(String key) {
        return Json.num(settings(), key);
    }

    // ---- time ----

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static long unix() {
        return Instant.now().getEpochSecond();
    }

    /** "yyyy-MM-dd HH:mm:ss" (or without seconds, or a date, or unix seconds); null when unset. */
    static LocalDateTime time(String text) {
        if (text == null || text.isEmpty() || text.startsWith("0000")) return null;
        try {
            if (text.matches("\\d{9,11}")) return LocalDateTime.ofInstant(Instant.ofEpochSecond(Long.parseLong(text)), ZONE);
            if (text.matches("\\d{12,14}")) return LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(text)), ZONE);
            String t = text.replace('/', '-').replace('T', ' ');
            if (t.length() == 10) return LocalDate.parse(t, DateTimeFormatter.ofPattern("yyyy-M-d")).atStartOfDay();
            if (t.length() == 16) t = t + ":00";
            return LocalDateTime.parse(t, DateTimeFormatter.ofPattern("yyyy-M-d H:m:s"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static long epoch(LocalDateTime time) {
        return time.atZone(ZONE).toEpochSecond();
    }

    // ---- users ----

    JsonObject userById(String id) {
        JsonObject u = find("users", "clientid", id);
        return u != null ? u : userByToken(id);
    }

    JsonObject userByPhone(String phone) {
        return find("users", "ctel", phone);
    }

    JsonObject userByToken(String token) {
        return find("users", "_token", token);
    }

    /** A new user of this phone: level 1, no balance, no points; the register coupons granted. */
    JsonObject createUser(String phone) {
        JsonObject u = Json.obj("ctel", phone, "cname", "", "csex", "1", "carnum", "", "createtime", now(),
                "wechat_id", "", "status", "1", "avatar", "", "caddr", "", "ctype", "1", "password", "", "cardid", "",
                "did", "", "account", 0, "brand", "", "color", "", "city_name", "", "cityname", "", "level_id", "1",
                "integral", 0, "vip_endtime", NO_TIME, "open_id", "", "activity_account", 0, "lock_account", 0,
                "freeze_account", 0, "vip_carnum", "", "endtime", "", "starttime", "", "is_new_user", "1", "lottery_num", 0);
        add("users", "clientid", u);
        for (JsonObject tpl : where("coupon_templates", "grant", "register")) grantCoupon(u, tpl, "register");
        return u;
    }

    String issueToken(JsonObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        user.addProperty("_token", sb.toString());
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- balance, points, coupons ----

    /** Changes the balance (fen) and writes the history row; status is the history's kind (1..7). */
    void balance(JsonObject user, long fen, String status, String remark, String orderId) {
        user.addProperty("account", Json.num(user, "account") + fen);
        add("ledger", "id", Json.obj("clientid", Json.str(user, "clientid"), "orderid", orderId, "money", Math.abs(fen),
                "type", fen >= 0 ? "1" : "2", "time", unix(), "remark", remark, "status", status));
    }

    /** Changes the points and writes the points history; status "3"/"7" are the deductions. */
    void points(JsonObject user, long amount, String status, String label, String orderId) {
        user.addProperty("integral", Json.num(user, "integral") + amount);
        add("points_log", "id", Json.obj("client_id", Json.str(user, "clientid"), "order_id", orderId, "status", status,
                "integral", Math.abs(amount), "create_time", now(), "status_type", label));
    }

    /** A coupon of a template for a user, unused, valid from today for the template's days. */
    JsonObject coupon(JsonObject tpl, String clientId, String source) {
        LocalDate today = LocalDate.now();
        return Json.obj("clientid", clientId, "proid", Json.str(tpl, "id"), "prid", Json.str(tpl, "id"),
                "number", "C" + digits(10), "ctime", now(), "status", "1", "price", Json.str(tpl, "calprice"),
                "calprice", Json.str(tpl, "calprice"), "issale", "0", "usetime", "", "isbind", "1",
                "prtitle", Json.str(tpl, "title"), "prnum", "1", "salenum", "0", "info", Json.str(tpl, "info"),
                "logo", Json.str(tpl, "logo"), "detail", Json.str(tpl, "detail"), "detail_title", Json.str(tpl, "detail_title"),
                "coupon_type", Json.str(tpl, "coupon_type"), "is_all", Json.str(tpl, "is_all"), "user_type", Json.str(tpl, "user_type"),
                "_source", source, "_min_price", Json.num(tpl, "min_price"), "_service_type", Json.str(tpl, "service_type"),
                "_park_ids", Json.array(tpl, "park_ids"),
                "starttime", today.atStartOfDay().format(TIME),
                "endtime", today.plusDays(Math.max(1, Json.num(tpl, "valid_days"))).atStartOfDay().minusSeconds(1).format(TIME));
    }

    JsonObject grantCoupon(JsonObject user, JsonObject tpl, String source) {
        JsonObject c = coupon(tpl, Json.str(user, "clientid"), source);
        rows("user_coupons").add(c);
        return c;
    }

    /** 1 unused, 2 used, 3 expired: a coupon past its end date counts as expired. */
    static String couponState(JsonObject coupon) {
        if (Json.str(coupon, "status").equals("2")) return "2";
        LocalDateTime end = time(Json.str(coupon, "endtime"));
        if (end != null && end.isBefore(LocalDateTime.now())) return "3";
        return Json.str(coupon, "status").equals("3") ? "3" : "1";
    }

    JsonObject couponOf(JsonObject user, String code) {
        if (user == null || code == null || code.isEmpty()) return null;
        for (JsonObject c : rows("user_coupons"))
            if (Json.str(c, "number").equals(code) && Json.str(c, "clientid").equals(Json.str(user, "clientid"))) return c;
        return null;
    }

    /** The discount rate of a level in percent (100 = none). */
    int levelRate(String levelId) {
        JsonObject l = find("levels", "level_id", levelId);
        return l == null ? 100 : Json.integer(l, "discount");
    }

    String levelName(String levelId) {
        JsonObject l = find("levels", "level_id", levelId);
        return l == null ? "普通会员" : Json.str(l, "name");
    }

    // ---- places ----

    JsonObject park(String id) {
        return find("parks", "map_id", id);
    }

    JsonObject city(String id) {
        return find("cities", "id", id);
    }

    JsonObject terminal(String id) {
        return find("terminals", "id", id);
    }
}
