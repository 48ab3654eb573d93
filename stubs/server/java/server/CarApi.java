// Part of the stand-in for the app's backend server: the user's cars (a plate once per user, one
// default car) and the brand and model catalogue.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

final class CarApi {
    static final String PLATE = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]";
    private final Store store;
    private final StubServer server;

    CarApi(StubServer server) {
        this.server = server;
        store = server.store;
        server.on("api/client/vehicle_list", this::list);
        server.on("api/client/vehicle_detail", this::detail);
        server.on("api/client/vehicle_add", this::add);
        server.on("api/client/vehicle_edit", this::edit);
        server.on("api/client/vehicle_del", this::delete);
        server.on("api/client/vehicle_brand", this::brands);
        server.on("api/client/vehicle_type", this::types);
        server.on("api/client/vehicle_color", this::colors);
    }

    private JsonObject carJson(JsonObject car) {
        JsonObject o = Json.pub(car);
        JsonObject brand = store.find("brands", "id", Json.str(car, "brand_id"));
        JsonObject model = store.find("models", "id", Json.str(car, "brand_tid"));
        JsonObject u = store.userById(Json.str(car, "clientid"));
        boolean vip = u != null && Json.str(u, "vip_carnum").equalsIgnoreCase(Json.str(car, "carnum"));
        o.addProperty("brand", brand == null ? "" : Json.str(brand, "name"));
        o.addProperty("brand_logo", brand == null ? "" : server.abs(Json.str(brand, "logo")));
        o.addProperty("brand_type", model == null ? "" : Json.str(model, "name"));
        o.addProperty("vip_carnum", vip ? Json.str(car, "carnum") : "");
        o.addProperty("vip_cgtitle", vip ? store.levelName(Json.str(u, "level_id")) : "");
        return o;
    }

    private List<JsonObject> carsOf(String clientId) {
        List<JsonObject> cars = store.where("cars", "clientid", clientId);
        cars.sort(Comparator.comparing((JsonObject c) -> !Json.str(c, "is_default").equals("1")).thenComparing(c -> Json.num(c, "id")));
        return cars;
    }

    /** Makes this car the only default (or, with none given, the first car), and the user's plate follows. */
    private void settleDefault(String clientId, JsonObject chosen) {
        List<JsonObject> cars = store.where("cars", "clientid", clientId);
        if (chosen == null) {
            for (JsonObject c : cars) if (Json.str(c, "is_default").equals("1")) chosen = c;
            if (chosen == null && !cars.isEmpty()) chosen = cars.get(0);
        }
        for (JsonObject c : cars) c.addProperty("is_default", c == chosen ? "1" : "2");
        JsonObject u = store.userById(clientId);
        if (u != null) u.addProperty("carnum", chosen == null ? "" : Json.str(chosen, "carnum"));
    }

    Reply list(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.env(1, "请先登录", new JsonArray());
        JsonArray a = new JsonArray();
        for (JsonObject c : carsOf(Json.str(u, "clientid"))) a.add(carJson(c));
        return a.size() == 0 ? Reply.env(3, "您还没有添加车辆", a) : Reply.ok(a);
    }

    Reply detail(Req req) {
        JsonObject car = store.find("cars", "id", req.str("id"));
        return car == null ? Reply.fail(3, "车辆不存在") : Reply.ok(carJson(car));
    }

    private boolean plateTaken(String clientId, String plate, JsonObject except) {
        for (JsonObject c : store.where("cars", "clientid", clientId))
            if (c != except && Json.str(c, "carnum").equalsIgnoreCase(plate)) return true;
        return false;
    }

    Reply add(Req req) {
        JsonObject u = store.userById(req.any("clientid", "client_id"));
        if (u == null) return Reply.fail(1, "请先登录");
        String plate = req.str("carnum").toUpperCase();
        if (!plate.matches(PLATE)) return Reply.fail(3, "车牌号格式不正确");
        if (plateTaken(Json.str(u, "clientid"), plate, null)) return Reply.fail(2, "该车牌号已添加");
        JsonObject car = store.add("cars", "id", Json.obj("clientid", Json.str(u, "clientid"), "cname", req.str("cname"), "ctel", req.str("ctel"),
                "carnum", plate, "is_default", "2", "brand_id", req.str("brand_id"), "brand_tid", req.str("brand_tid"), "brand_color", req.str("brand_color")));
        settleDefault(Json.str(u, "clientid"), req.str("is_default").equals("1") ? car : null);
        return Reply.ok(Json.str(car, "id"), "添加成功");
    }

    Reply edit(Req req) {
        JsonObject car = store.find("cars", "id", req.str("id"));
        if (car == null) return Reply.fail(3, "车辆不存在");
        String clientId = Json.str(car, "clientid");
        if (req.has("carnum")) {
            String plate = req.str("carnum").toUpperCase();
            if (!plate.matches(PLATE)) return Reply.fail(3, "车牌号格式不正确");
            if (plateTaken(clientId, plate, car)) return Reply.fail(2, "该车牌号已添加");
            car.addProperty("carnum", plate);
        }
        for (String k : new String[]{"cname", "ctel", "brand_id", "brand_tid", "brand_color"})
            if (req.params.containsKey(k)) car.addProperty(k, req.str(k));
        if (req.str("is_default").equals("1")) settleDefault(clientId, car);
        else {
            if (req.str("is_default").equals("2")) car.addProperty("is_default", "2");
            settleDefault(clientId, null);
        }
        return Reply.ok(Json.str(car, "id"), "修改成功");
    }

    Reply delete(Req req) {
        JsonObject car = store.find("cars", "id", req.str("id"));
        if (car == null) return Reply.fail(3, "车辆不存在");
        store.rows("cars").remove(car);
        settleDefault(Json.str(car, "clientid"), null);
        return Reply.ok("", "删除成功");
    }

    /** Brands by first letter, then by id; logos as full URLs, which the app loads as they come. */
    Reply brands(Req req) {
        TreeMap<String, JsonObject> byLetter = new TreeMap<>();
        for (JsonObject b : store.rows("brands"))
            byLetter.computeIfAbsent(Json.str(b, "first_letter"), k -> new JsonObject()).add(Json.str(b, "id"), server.abs(b, "logo"));
        JsonObject data = new JsonObject();
        byLetter.forEach(data::add);
        return Reply.ok(data);
    }

    /** The body colours a car can be given. */
    Reply colors(Req req) {
        return Reply.ok(Json.arr(Json.strings(Json.array(store.seed, "colors"))));
    }

    Reply types(Req req) {
        JsonArray a = Json.pub(store.where("models", "brand_id", req.str("id")));
        return a.size() == 0 ? Reply.env(3, "暂无车型", a) : Reply.ok(a);
    }
}
