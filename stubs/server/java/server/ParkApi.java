// Part of the stand-in for the app's backend server: cities, sites and stations, terminals, parks
// with their lots, prices, stock and locks, comments, services, shuttle buses and the price calendar.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ParkApi {
    private final StubServer server;
    private final Store store;
    private final Price price;

    ParkApi(StubServer server) {
        this.server = server;
        store = server.store;
        price = new Price(store);
        server.on("api/city/cities_lists", this::citiesLists);
        server.on("api/city/city_list", this::cityList);
        server.on("api/city/city_position", this::cityPosition);
        server.on("api/city/recommend_station", this::recommendStation);
        server.on("api/park/get_station", this::getStation);
        server.on("api/parkV2/get_site", this::getSite);
        server.on("api/parkV2/get_second_site", this::getSecondSite);
        server.on("api/parkV2/get_park_by_station", this::parkByStation);
        server.on("api/parkV2/get_park_by_aid", this::parkByAid);
        server.on("api/parkV2/get_airmenu_v2", this::airMenu);
        server.on("api/parkV2/get_airmenu", this::airMenu);
        server.on("api/parkV2/air_info", this::airInfo);
        server.on("api/park/air_info", this::airInfo);
        server.on("api/parkV2/map_detail", this::mapDetail);
        server.on("api/parkV2/map_comment_list", this::commentList);
        server.on("api/parkV2/park_lot_all", this::parkLotAll);
        server.on("api/parkV2/park_service", this::parkService);
        server.on("api/park/park_service", this::parkService);
        server.on("api/parkV2/get_parking_lot_list", this::parkingLotList);
        server.on("api/parkV2/get_all_station_list", this::allStationList);
        server.on("api/parkV2/get_city_station_list", this::cityStationList);
        server.on("api/parkV2/official_park", this::officialPark);
        server.on("api/parkV2/calendar", this::calendar);
        server.on("api/parkV2/shuttle_bus_list", this::shuttleBusList);
        server.on("api/parkV2/search_park", this::searchPark);
    }

    // ---- places ----

    private List<JsonObject> stationsOf(String cityId) {
        return store.where("stations", "cid", cityId);
    }

    private List<JsonObject> parksOfStation(String stationId) {
        return store.where("parks", "station_id", stationId);
    }

    private String businessOf(JsonObject park) {
        JsonObject station = store.find("stations", "id", Json.str(park, "station_id"));
        JsonObject site = store.find("sites", "id", Json.str(station, "site_id"));
        return Json.str(site, "business_id");
    }

    /** A city with its park count, business scenes and sites. */
    private JsonObject cityJson(JsonObject city) {
        JsonObject o = Json.pub(city);
        Set<String> siteIds = new LinkedHashSet<>();
        int parks = 0;
        for (JsonObject station : stationsOf(Json.str(city, "id"))) {
            siteIds.add(Json.str(station, "site_id"));
            parks += parksOfStation(Json.str(station, "id")).size();
        }
        JsonArray scene = new JsonArray();
        List<String> business = new ArrayList<>();
        for (String id : siteIds) {
            JsonObject site = store.find("sites", "id", id);
            scene.add(Json.obj("id", Json.str(site, "business_id"), "title", Json.str(site, "title"), "picture", Json.str(site, "picture")));
            business.add(Json.str(site, "business_id"));
        }
        o.addProperty("nums", String.valueOf(parks));
        o.addProperty("business_id", String.join(",", business));
        o.addProperty("site_id", siteIds.isEmpty() ? "" : siteIds.iterator().next());
        o.add("scene", scene);
        return o;
    }

    private List<JsonObject> visibleCities() {
        return store.where("cities", c -> !Json.str(c, "hide").equals("1"));
    }

    /** The cities, the common ones, and the cities by the first letter of their pinyin (py); a keyword keeps the cities whose name holds it (no list when none does). */
    Reply citiesLists(Req req) {
        JsonArray common = new JsonArray(), all = new JsonArray();
        java.util.TreeMap<String, JsonArray> letters = new java.util.TreeMap<>();
        for (JsonObject c : visibleCities()) {
            if (req.has("keyword") && !Json.str(c, "title").contains(req.str("keyword"))) continue;
            if (Json.str(c, "common").equals("1")) common.add(cityJson(c));
            all.add(cityJson(c));
            letters.computeIfAbsent(initial(Json.str(c, "title")), k -> new JsonArray()).add(cityJson(c));
        }
        JsonObject py = new JsonObject();
        for (java.util.Map.Entry<String, JsonArray> e : letters.entrySet()) py.add(e.getKey(), e.getValue());
        JsonObject data = Json.obj("common_city", common, "lists_cities", all, "py", py);
        // a search that finds nothing answers without a list: the city search then says no city is open
        if (req.has("keyword") && all.size() == 0) data.remove("lists_cities");
        return Reply.ok(data);
    }

    /** The upper-case first letter of a city name's pinyin. */
    private static String initial(String title) {
        if (title.isEmpty()) return "#";
        String[] pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(title.charAt(0));
        String first = pinyin != null && pinyin.length > 0 ? pinyin[0] : title;
        return first.substring(0, 1).toUpperCase();
    }

    Reply cityList(Req req) {
        JsonArray all = new JsonArray();
        for (JsonObject c : visibleCities()) all.add(cityJson(c));
        return Reply.ok(all);
    }

    /** The city whose name the given name holds ("北京市" finds 北京). */
    Reply cityPosition(Req req) {
        String title = req.str("title");
        if (title.isEmpty()) return Reply.fail(1, "缺少城市名称");
        for (JsonObject c : visibleCities())
            if (title.contains(Json.str(c, "title")) || Json.str(c, "title").contains(title)) return Reply.ok(cityJson(c));
        return Reply.fail(3, "该城市暂未开通服务");
    }

    private JsonObject stationJson(JsonObject station) {
        JsonObject o = Json.pub(station);
        o.addProperty("englishTitle", Json.str(station, "english_title"));
        o.addProperty("image", Json.str(station, "picture"));
        o.addProperty("park_nums", parksOfStation(Json.str(station, "id")).size());
        return o;
    }

    Reply recommendStation(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject station : stationsOf(req.any("city_id", "cid")))
            if (Json.str(station, "hot").equals("1")) a.add(stationJson(station));
        return a.size() == 0 ? Reply.env(3, "暂无推荐站点", a) : Reply.ok(a);
    }

    Reply getStation(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject station : stationsOf(req.str("cid"))) a.add(stationJson(station));
        return a.size() == 0 ? Reply.env(3, "暂无站点", a) : Reply.ok(a);
    }

    /** First-level sites (airport, rail) that the city has stations of. */
    Reply getSite(Req req) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject station : stationsOf(req.str("cid"))) ids.add(Json.str(station, "site_id"));
        JsonArray a = new JsonArray();
        for (String id : ids) {
            JsonObject site = store.find("sites", "id", id);
            a.add(Json.obj("id", id, "title", Json.str(site, "title"), "cid", req.str("cid"), "business_id", Json.str(site, "business_id")));
        }
        return a.size() == 0 ? Reply.env(3, "暂无站点", a) : Reply.ok(a);
    }

    /** Stations of the city under a site; site "0" or none means all of them. */
    Reply getSecondSite(Req req) {
        String site = req.str("site_id");
        JsonArray a = new JsonArray();
        for (JsonObject station : stationsOf(req.str("cid")))
            if (site.isEmpty() || site.equals("0") || Json.str(station, "site_id").equals(site))
                a.add(Json.obj("id", Json.str(station, "id"), "title", Json.str(station, "title"), "cid", Json.str(station, "cid"),
                        "site_id", Json.str(station, "site_id")));
        return a.size() == 0 ? Reply.env(3, "暂无站点", a) : Reply.ok(a);
    }

    // ---- parks ----

    private static String lockRange(JsonObject lot, boolean start) {
        List<String> days = new ArrayList<>(Json.strings(Json.array(lot, "_locked_dates")));
        days.removeIf(d -> LocalDate.parse(d).isBefore(LocalDate.now()));
        if (days.isEmpty()) return "0";
        days.sort(null);
        LocalDate from = LocalDate.parse(days.get(0)), to = from;
        while (days.contains(to.plusDays(1).toString())) to = to.plusDays(1);
        return String.valueOf(start ? Store.epoch(from.atStartOfDay()) : Store.epoch(to.atTime(23, 59, 59)));
    }

    /** One lot of a park: prices (fen and yuan text), free spaces on the day, locks. */
    JsonObject lotJson(JsonObject park, JsonObject lot, LocalDate day) {
        boolean hourly = Price.hourly(park);
        long day1 = Price.dayPrice(lot, 1);
        JsonObject meal = new JsonObject();
        for (int d = 1; d <= 7; d++) meal.addProperty("day" + d, Price.dayPrice(lot, d));
        boolean locked = !lockRange(lot, true).equals("0");
        String unit = hourly ? Price.yuan(Json.num(lot, "hour_price")) : Price.yuan(day1);
        JsonArray services = new JsonArray();
        for (JsonObject svc : Json.list(Json.array(park, "services")))
            services.add(Json.obj("title", Json.str(svc, "title"), "pic", Json.str(svc, "img_url"), "pic_url", ""));
        return Json.obj("id", Json.str(lot, "id"), "map_id", Json.str(park, "map_id"), "park_type", Json.str(lot, "park_type"),
                "park_type_title", Json.str(lot, "park_type_title"), "meal", meal,
                "meal_hour", Json.obj("1", "24"), "meal_price", Json.obj("1", hourly ? Json.str(lot, "hour_price") : "0"),
                "top_cost", String.valueOf(day1), "base_cost", Json.str(lot, "base_cost"),
                "park_num", String.valueOf(price.free(park, lot, day)),
                "start_time", lockRange(lot, true), "end_time", lockRange(lot, false),
                "order_lock_state", locked ? "9" : "0", "level3_order_lock", locked ? "9" : "0",
                "order_lock_text", locked ? Json.str(lot, "order_lock_text") : "", "map_pic", Json.str(park, "map_pic"),
                "map_intro", Json.str(lot, "map_intro"), "map_label", Json.str(lot, "map_label"), "state", "1", "days", "",
                "map_border_image", Json.str(park, "map_border_image"), "coupon_able", Json.str(lot, "coupon_able"),
                "member_able", Json.str(lot, "member_able"), "is_pull", Json.str(lot, "is_pull"),
                "jun_jia", Price.yuan(day1), "gold_jia", Price.yuan(Math.round(day1 * store.levelRate("2") / 100.0)),
                "member_jia", Price.yuan(Math.round(day1 * store.levelRate("3") / 100.0)),
                // the same day prices as the park pages' header reads them
                "ordinary_base_cost", Price.yuan(day1), "gold_base_cost", Price.yuan(Math.round(day1 * store.levelRate("2") / 100.0)),
                "member_base_cost", Price.yuan(Math.round(day1 * store.levelRate("3") / 100.0)),
                "time_jun_jia", unit, "time_gold_jia", Price.yuan(Math.round(Json.num(lot, "hour_price") * store.levelRate("2") / 100.0)),
                "time_member_jia", Price.yuan(Math.round(Json.num(lot, "hour_price") * store.levelRate("3") / 100.0)),
                "fee_basis", hourly ? "按小时计费，每日封顶" : "按自然日计费", "min_charge_unit", hourly ? "60" : "1440",
                "min_charge_price", hourly ? Json.str(lot, "hour_price") : String.valueOf(day1), "remark", Json.str(lot, "map_intro"),
                "activity", Json.array(lot, "activity"), "map_photo", Json.array(park, "photos"),
                "park_type_info", Json.obj("length", Json.str(lot, "length"), "breadth", Json.str(lot, "breadth"), "height", Json.str(lot, "height")),
                "map_service", services);
    }

    private static boolean offers(JsonObject park, String serviceType) {
        return Json.str(park, "map_service_type").contains(serviceType);
    }

    /** The park object the lists and order screens read, for the day given (today when none). */
    JsonObject parkJson(JsonObject park, LocalDate day, Req req) {
        JsonObject o = Json.pub(park);
        for (String k : new String[]{"lots", "services", "shuttle", "lock", "airs", "photos", "station_id", "facilities", "promotion"}) o.remove(k);
        boolean hourly = Price.hourly(park);
        JsonObject lotTitles = Json.obj("p", "", "t", "", "s", "", "f", "");
        JsonArray lotInfo = new JsonArray();
        long cheapest = Long.MAX_VALUE;
        for (JsonObject lot : Json.list(Json.array(park, "lots"))) {
            long p = hourly ? Json.num(lot, "hour_price") : Price.dayPrice(lot, 1);
            cheapest = Math.min(cheapest, p);
            lotTitles.addProperty(Json.str(lot, "park_type"), Price.yuan(p) + (hourly ? "元/小时" : "元/天"));
            lotInfo.add(lotJson(park, lot, day));
        }
        if (cheapest == Long.MAX_VALUE) cheapest = 0;
        lotTitles.addProperty("jun_jia", Price.yuan(cheapest));
        lotTitles.addProperty("member_jia", Price.yuan(Math.round(cheapest * store.levelRate("3") / 100.0)));
        lotTitles.addProperty("min_charge_unit", hourly ? "60" : "1440");
        JsonObject first = Json.list(Json.array(park, "lots")).isEmpty() ? new JsonObject() : Json.list(Json.array(park, "lots")).get(0);
        JsonObject help = Price.service(park, "3");
        String[] hours = Json.str(park, "map_time").split("-");
        LocalDateTime[] lock = Price.parkLock(park);
        boolean lockAhead = lock != null && lock[1].isAfter(LocalDateTime.now());
        boolean lockNow = lockAhead && !lock[0].isAfter(LocalDateTime.now());
        List<JsonObject> comments = store.where("comments", "park_id", Json.str(park, "map_id"));
        double score = 0;
        for (JsonObject c : comments) score += score(c);
        JsonArray airs = new JsonArray();
        for (String id : Json.strings(Json.array(park, "airs"))) {
            JsonObject t = store.terminal(id);
            if (t != null) airs.add(Json.obj("id", id, "title", Json.str(t, "title"), "sort", Json.str(t, "sort"), "cid", Json.str(t, "cid"),
                    "pid", Json.str(t, "station_id"), "hide", Json.str(t, "hide"), "close", Json.str(t, "close"), "scene_id", Json.str(t, "business_id")));
        }
        o.addProperty("map_price", Price.yuan(cheapest) + (hourly ? "元/小时" : "元/天"));
        // 1 marks a park closed to booking; the seed's parks are all open
        o.addProperty("map_start", "0");
        o.addProperty("map_is_show", "1");
        o.addProperty("map_manager", "");
        o.addProperty("map_creattime", "");
        o.addProperty("park_start_time", hours.length > 0 ? hours[0] : "");
        o.addProperty("park_end_time", hours.length > 1 ? hours[1] : "");
        o.addProperty("park_marker", "");
        o.addProperty("business_id", businessOf(park));
        o.addProperty("diamond_price", Price.yuan(Math.round(cheapest * store.levelRate("3") / 100.0)));
        o.addProperty("score", comments.isEmpty() ? "5.0" : String.format("%.1f", score / comments.size()));
        o.addProperty("comment_count", String.valueOf(comments.size()));
        o.addProperty("charge_type2", "");
        o.addProperty("map_help_price", help == null ? "" : Price.yuan(Json.num(help, "strike_price")));
        o.addProperty("shuttle_park_time", Json.str(park, "travel_time"));
        o.addProperty("park_time", req == null ? "" : req.any("park_time", "plan_park_time"));
        o.addProperty("pick_time", req == null ? "" : req.any("pick_time", "plan_pick_time"));
        o.addProperty("show_limit_time", lockNow ? "1" : "0");
        // only a park with a shuttle bus carries the object: the park pages and the order form read its presence
        if (park.has("shuttle"))
            o.add("shuttle_bus", Json.obj("open_shuttle_bus", 1, "title", "免费班车", "remark", Json.str(park, "ferry_text")));
        o.add("stock_info", Json.obj("order_lock_state", lockAhead ? "9" : "0",
                "start_time", lockAhead ? String.valueOf(Store.epoch(lock[0])) : "0",
                "end_time", lockAhead ? String.valueOf(Store.epoch(lock[1])) : "0",
                "order_lock_text", lockAhead ? Json.str(Json.object(park, "lock"), "text") : ""));
        o.add("map_charge", Json.obj("id", Json.str(first, "id"), "map_id", Json.str(park, "map_id"), "charge_id", "101",
                "market_price", Price.dayPrice(first, 1), "strike_price", Price.dayPrice(first, 1), "first_day_price", Price.dayPrice(first, 1),
                "jun_jia", Price.dayPrice(first, 1), "number", "1", "type", Json.str(first, "park_type"), "limit_days", "0",
                "limit_price", "0", "chargetype", "2", "remark", Json.str(first, "map_intro")));
        if (help != null && offers(park, "help")) o.add("map_charge_help", serviceJson(park, help));
        o.add("map_air", airs);
        o.add("map_lot", lotTitles);
        o.add("map_lot_info", lotInfo);
        o.add("map_photo", Json.array(park, "photos"));
        return o;
    }

    /** Parks as the lists send them: by map_sort, parks with a running lock last. */
    private JsonArray parkList(List<JsonObject> parks, Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : parks) out.add(parkJson(p, LocalDate.now(), req));
        out.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "show_limit_time")).thenComparing(p -> Json.num(p, "map_sort")));
        return Json.arr(out);
    }

    private static Reply parks(JsonArray list) {
        return list.size() == 0 ? Reply.env(3, "暂无车场", list) : Reply.ok(list);
    }

    /** Parks of a station (sid), of a city (type=all, cid), or of a city's sites (site_id csv, cid). */
    Reply parkByStation(Req req) {
        List<JsonObject> found;
        if (req.has("sid") && !req.str("sid").equals("0")) found = parksOfStation(req.str("sid"));
        else {
            List<String> sites = req.has("site_id") ? List.of(req.str("site_id").split(",")) : List.of();
            found = new ArrayList<>();
            for (JsonObject station : stationsOf(req.any("cid", "city_id")))
                if (sites.isEmpty() || sites.contains(Json.str(station, "site_id"))) found.addAll(parksOfStation(Json.str(station, "id")));
        }
        return parks(parkList(found, req));
    }

    /** Parks serving a terminal; is_help "1" only valet parks, "0" only self-park ones. */
    Reply parkByAid(Req req) {
        String help = req.str("is_help");
        List<JsonObject> found = store.where("parks", p -> Json.strings(Json.array(p, "airs")).contains(req.str("air_id"))
                && (help.isEmpty() || offers(p, help.equals("1") ? "help" : "self")));
        return parks(parkList(found, req));
    }

    private JsonObject terminalJson(JsonObject terminal) {
        JsonObject o = Json.pub(terminal);
        List<JsonObject> parks = store.where("parks", p -> Json.strings(Json.array(p, "airs")).contains(Json.str(terminal, "id")));
        o.addProperty("pid", Json.str(terminal, "station_id"));
        o.addProperty("name", Json.str(terminal, "title"));
        o.addProperty("status", Json.str(terminal, "air_default").equals("1") ? "0" : "1");
        o.addProperty("park_id", parks.isEmpty() ? "" : Json.str(parks.get(0), "map_id"));
        return o;
    }

    /** Departure terminals of a city and business; the default first. */
    Reply airMenu(Req req) {
        String business = req.str("business_id");
        List<JsonObject> found = store.where("terminals", t -> Json.str(t, "cid").equals(req.str("city_id"))
                && (business.isEmpty() || Json.str(t, "business_id").equals(business))
                && (!req.str("is_help").equals("1") || Json.str(t, "has_help").equals("1")) && !Json.str(t, "hide").equals("1"));
        found.sort(Comparator.comparing((JsonObject t) -> !Json.str(t, "air_default").equals("1")).thenComparing(t -> Json.num(t, "sort")));
        JsonArray a = new JsonArray();
        for (JsonObject t : found) a.add(terminalJson(t));
        return a.size() == 0 ? Reply.env(3, "该城市暂无可选航站楼", a) : Reply.ok(a);
    }

    Reply airInfo(Req req) {
        JsonObject park = store.park(req.str("park_id"));
        if (park == null) return Reply.fail(3, "车场不存在");
        JsonArray a = new JsonArray();
        for (String id : Json.strings(Json.array(park, "airs"))) if (store.terminal(id) != null) a.add(terminalJson(store.terminal(id)));
        return Reply.ok(a);
    }

    Reply mapDetail(Req req) {
        JsonObject park = store.park(req.str("park_id"));
        if (park == null) return Reply.fail(3, "车场不存在");
        JsonObject o = parkJson(park, LocalDate.now(), req);
        o.addProperty("comment_count", Integer.parseInt(Json.str(o, "comment_count")));
        JsonArray services = new JsonArray();
        for (JsonObject svc : Json.list(Json.array(park, "services")))
            services.add(Json.obj("title", Json.str(svc, "title"), "pic", Json.str(svc, "img_url"), "pic_url", ""));
        o.add("map_service", services);
        // the park's promotion poster, if it has one: its picture and the page it opens
        JsonObject promotion = Json.object(park, "promotion");
        if (park.has("promotion"))
            o.add("map_unknown", Json.obj("title", Json.str(promotion, "title"), "pic", Json.str(promotion, "pic"),
                    "pic_url", server.abs(Json.str(promotion, "pic_url"))));
        // the park's photos by kind (gate, monitoring, shuttle bus, other), each list maybe empty
        for (String kind : new String[]{"portal", "monitor", "bus", "other"})
            o.add("map_photo_" + kind, park.has("photo_" + kind) ? Json.array(park, "photo_" + kind) : new JsonArray());
        return Reply.ok(o);
    }

    static double score(JsonObject comment) {
        try {
            return Double.parseDouble(Json.str(comment, "score"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** A park's comments, newest first, ten a page, optionally of one lot type. */
    Reply commentList(Req req) {
        if (!req.has("park_id")) return Reply.fail(1, "缺少参数");
        String lot = req.str("lot");
        List<JsonObject> all = store.where("comments", c -> Json.str(c, "park_id").equals(req.str("park_id"))
                && (lot.isEmpty() || lot.equals("0") || Json.str(c, "lot").equalsIgnoreCase(lot) || Json.str(c, "tags").contains(lot)));
        all.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "create_time")).reversed());
        double sum = 0;
        for (JsonObject c : all) sum += score(c);
        String avg = all.isEmpty() ? "5.0" : String.format("%.1f", sum / all.size());
        int page = (int) Math.max(1, req.num("page")), from = (page - 1) * 10;
        if (from >= all.size()) return Reply.env(2, "没有更多数据了", new JsonArray());
        JsonArray a = new JsonArray();
        for (JsonObject c : all.subList(from, Math.min(all.size(), from + 10))) {
            JsonObject o = Json.pub(c);
            o.addProperty("contact_phone", maskPhone(Json.str(c, "contact_phone")));
            o.addProperty("manager_id", "0");
            o.addProperty("sort", "0");
            o.addProperty("is_show", "1");
            o.addProperty("is_delete", "0");
            o.addProperty("reply_time", Json.str(c, "reply").isEmpty() ? "" : Json.str(c, "create_time"));
            o.addProperty("sort_time", Json.str(c, "create_time"));
            o.addProperty("avg_star", avg);
            o.addProperty("avg_score", avg);
            JsonArray tags = new JsonArray();
            for (String t : Json.str(c, "tags").split(",")) if (!t.isEmpty()) tags.add(t);
            o.add("tag_tab", tags);
            a.add(o);
        }
        return Reply.ok(a);
    }

    /** The lots of a park with their prices, stock on the day asked (park_time) or today. */
    Reply parkLotAll(Req req) {
        JsonObject park = store.park(req.str("park_id"));
        if (park == null) return Reply.fail(3, "车场不存在");
        LocalDateTime day = Store.time(req.any("park_time", "plan_park_time"));
        JsonArray a = new JsonArray();
        for (JsonObject lot : Json.list(Json.array(park, "lots"))) {
            JsonObject o = lotJson(park, lot, day == null ? LocalDate.now() : day.toLocalDate());
            // The lot sheet loads the picture under the upload folder; an hourly park's sheet reads
            // the activity lines as one text.
            o.addProperty("map_pic", Json.str(park, "map_pic").replaceFirst("^Uploads/Picture/", ""));
            if (Price.hourly(park)) o.addProperty("activity", String.join("\n", Json.strings(Json.array(lot, "activity"))));
            a.add(o);
        }
        return Reply.ok(a);
    }

    JsonObject serviceJson(JsonObject park, JsonObject svc) {
        JsonObject o = Json.pub(svc);
        o.remove("single");
        o.addProperty("map_id", Json.str(park, "map_id"));
        o.addProperty("market_price", Json.num(svc, "market_price"));
        o.addProperty("strike_price", Json.num(svc, "strike_price"));
        o.addProperty("first_day_price", Json.num(svc, "strike_price"));
        o.addProperty("number", "1");
        o.addProperty("type", Json.str(svc, "charge_id"));
        o.addProperty("limit_days", Json.str(svc, "limit_days").isEmpty() ? "0" : Json.str(svc, "limit_days"));
        o.addProperty("limit_price", Json.str(svc, "limit_price").isEmpty() ? "0" : Json.str(svc, "limit_price"));
        o.addProperty("number_persons", Json.integer(svc, "number_persons"));
        return o;
    }

    Reply parkService(Req req) {
        JsonObject park = store.park(req.str("park_id"));
        if (park == null) return Reply.fail(3, "车场不存在");
        JsonArray more = new JsonArray();
        JsonObject single = new JsonObject();
        String fuel = "", wash = "";
        for (JsonObject svc : Json.list(Json.array(park, "services"))) {
            if (Json.str(svc, "single").equals("1")) single.add(Json.str(svc, "charge_id"), serviceJson(park, svc));
            else more.add(serviceJson(park, svc));
            if (Json.str(svc, "charge_id").equals("5")) fuel = Json.str(svc, "title") + "：" + Json.str(svc, "remark");
            if (Json.str(svc, "charge_id").equals("7")) wash = Json.str(svc, "title") + "：" + Json.str(svc, "remark");
        }
        JsonObject description = Json.pub(park);
        for (String k : new String[]{"lots", "services", "shuttle", "lock", "airs", "photos", "facilities", "promotion"}) description.remove(k);
        description.addProperty("fuel_description", fuel);
        description.addProperty("car_wash_description", wash);
        return Reply.ok(Json.obj("more_service2", more, "single_service", single, "service_description", description));
    }

    private long cheapest(JsonObject park) {
        long min = Long.MAX_VALUE;
        for (JsonObject lot : Json.list(Json.array(park, "lots"))) min = Math.min(min, Price.dayPrice(lot, 1));
        return min == Long.MAX_VALUE ? 0 : min;
    }

    /** Parks of a city filtered and sorted as asked, ten a page, with the city's hot stations. */
    Reply parkingLotList(Req req) {
        List<String> sites = req.has("site_id") ? List.of(req.str("site_id").split(",")) : List.of();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject station : stationsOf(req.str("city_id"))) {
            if (!sites.isEmpty() && !sites.contains(Json.str(station, "site_id"))) continue;
            if (req.has("station_id") && !req.str("station_id").equals("0") && !req.str("station_id").equals(Json.str(station, "id"))) continue;
            for (JsonObject p : parksOfStation(Json.str(station, "id"))) {
                if (req.str("is_official_park").equals("1") && !Json.str(p, "official").equals("1")) continue;
                if (req.str("park_indoor").equals("1") && !Json.str(p, "park_indoor").equals("1")) continue;
                if (req.str("is_ferry").equals("1") && Json.integer(p, "is_ferry") != 1) continue;
                if (req.has("charge_id") && !req.str("charge_id").equals("0") && Price.service(p, req.str("charge_id")) == null) continue;
                if (req.has("facility_id") && !req.str("facility_id").equals("0") && !Json.strings(Json.array(p, "facilities")).contains(req.str("facility_id"))) continue;
                found.add(p);
            }
        }
        String sortType = req.str("map_sort_type");
        Comparator<JsonObject> order = sortType.contains("price") ? Comparator.comparingLong(this::cheapest)
                : sortType.contains("score") ? Comparator.comparingDouble(p -> -store.where("comments", "park_id", Json.str(p, "map_id")).size())
                : sortType.contains("sales") ? Comparator.comparingLong(p -> -store.where("orders", "park_id", Json.str(p, "map_id")).size())
                : Comparator.comparingLong(p -> Json.num(p, "map_sort"));
        found.sort(order);
        if (req.str("sort").equals("desc") && (sortType.contains("price"))) java.util.Collections.reverse(found);
        int page = (int) Math.max(1, req.num("page")), from = (page - 1) * 10;
        JsonArray list = new JsonArray();
        for (JsonObject p : found.subList(Math.min(from, found.size()), Math.min(found.size(), from + 10)))
            list.add(parkJson(p, LocalDate.now(), req));
        JsonArray hot = new JsonArray();
        for (JsonObject station : stationsOf(req.str("city_id")))
            if (sites.isEmpty() || sites.contains(Json.str(station, "site_id"))) hot.add(stationJson(station));
        return Reply.ok(Json.obj("park_list", list, "hot_station", hot));
    }

    Reply allStationList(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject station : stationsOf(req.str("city_id"))) {
            if (req.has("site_id") && !req.str("site_id").equals("0") && !List.of(req.str("site_id").split(",")).contains(Json.str(station, "site_id"))) continue;
            List<JsonObject> parks = parksOfStation(Json.str(station, "id"));
            if (a.size() < 6) a.add(Json.obj("is_city", 0, "city_id", Json.str(station, "cid"), "map_id", parks.isEmpty() ? "" : Json.str(parks.get(0), "map_id"),
                    "title", Json.str(station, "title"), "id", Json.str(station, "id"), "site_id", Json.str(station, "site_id")));
        }
        return Reply.ok(Json.obj("hot_station_list", a));
    }

    Reply cityStationList(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject station : stationsOf(req.str("city_id"))) {
            if (req.has("site_id") && !req.str("site_id").equals("0") && !req.str("site_id").equals(Json.str(station, "site_id"))) continue;
            long min = Long.MAX_VALUE;
            for (JsonObject p : parksOfStation(Json.str(station, "id"))) if (Json.str(p, "official").equals("1")) min = Math.min(min, cheapest(p));
            a.add(Json.obj("city_id", Json.str(station, "cid"), "title", Json.str(station, "title"), "siteID", Json.str(station, "site_id"),
                    "stationID", Json.str(station, "id"), "official_price", min == Long.MAX_VALUE ? "" : "¥ " + Price.yuan(min)));
        }
        return a.size() == 0 ? Reply.env(3, "暂无站点", a) : Reply.ok(a);
    }

    Reply officialPark(Req req) {
        String city = req.any("city_id", "cid");
        return parks(parkList(store.where("parks", p -> Json.str(p, "official").equals("1") && (city.isEmpty() || Json.str(p, "map_city").equals(city))), req));
    }

    /** The next 60 days keyed "yyyy-MM-dd": the day's price for the user, free spaces and lock. */
    Reply calendar(Req req) {
        JsonObject park = store.park(req.str("park_id"));
        if (park == null) return Reply.fail(3, "车场不存在");
        JsonObject lot = Json.list(Json.array(park, "lots")).get(0);
        JsonObject user = req.user();
        int rate = price.memberRate(user, lot);
        LocalDateTime[] lock = Price.parkLock(park);
        JsonObject days = new JsonObject();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 60; i++) {
            LocalDate d = today.plusDays(i);
            boolean locked = Price.lotLockedOn(lot, d) || lock != null && !d.isBefore(lock[0].toLocalDate()) && !d.isAfter(lock[1].toLocalDate());
            int free = price.free(park, lot, d);
            long p = Price.dayPrice(lot, 1);
            days.add(d.toString(), Json.obj("date", d.toString(), "week", "日一二三四五六".charAt(d.getDayOfWeek().getValue() % 7) + "",
                    "price", p, "member_price", Math.round(p * rate / 100.0), "stock", free,
                    "is_lock", locked ? "1" : "0", "state", locked || free == 0 ? "0" : "1"));
        }
        return Reply.ok(days);
    }

    /** Shuttle buses: each departure on the park day after the park time, with the first return after the pick time. */
    Reply shuttleBusList(Req req) {
        JsonObject park = store.park(req.any("map_id", "park_id"));
        if (park == null || !park.has("shuttle")) return Reply.env(3, "该车场暂无班车", new JsonArray());
        LocalDateTime in = Store.time(req.str("park_time")), out = Store.time(req.str("pick_time"));
        if (in == null) return Reply.env(3, "请先选择停车时间", new JsonArray());
        JsonObject shuttle = Json.object(park, "shuttle");
        String back = "";
        if (out != null)
            for (String t : Json.strings(Json.array(shuttle, "back"))) {
                LocalDateTime bt = out.toLocalDate().atTime(java.time.LocalTime.parse(t));
                if (!bt.isBefore(out)) {
                    back = bt.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
                    break;
                }
            }
        JsonArray a = new JsonArray();
        for (String t : Json.strings(Json.array(shuttle, "go"))) {
            LocalDateTime gt = in.toLocalDate().atTime(java.time.LocalTime.parse(t));
            if (gt.isBefore(in)) continue;
            a.add(Json.obj("id", String.valueOf(a.size() + 1), "title", t + " 班车", "remark", Json.str(park, "ferry_text"),
                    "shuttle_go_time", gt.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), "shuttle_back_time", back));
        }
        return a.size() == 0 ? Reply.env(3, "所选时间暂无班车", a) : Reply.ok(a);
    }

    /** Cities, stations and parks whose names hold the keyword: a city to switch to, a station's parks, a park. */
    Reply searchPark(Req req) {
        String key = req.str("keyword");
        JsonArray a = new JsonArray();
        if (key.isEmpty()) return Reply.ok(a);
        for (JsonObject c : store.rows("cities"))
            if (Json.str(c, "title").contains(key)) a.add(Json.obj("is_city", 1, "id", Json.str(c, "id"), "title", Json.str(c, "title"), "city_id", Json.str(c, "id")));
        for (JsonObject station : store.rows("stations"))
            if (Json.str(station, "title").contains(key))
                a.add(Json.obj("is_city", 0, "id", Json.str(station, "id"), "title", Json.str(station, "title"),
                        "city_id", Json.str(station, "cid"), "site_id", Json.str(station, "site_id")));
        for (JsonObject park : store.rows("parks"))
            if (Json.str(park, "map_title").contains(key))
                a.add(Json.obj("is_city", 0, "map_id", Json.str(park, "map_id"), "title", Json.str(park, "map_title"), "city_id", ""));
        return Reply.ok(a);
    }
}
