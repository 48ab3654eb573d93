// Part of the stand-in for the app's backend server: the welcome ad, pop-up ads, home page content,
// banners, activities, announcements and the update check.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

final class ContentApi {
    private final StubServer server;
    private final Store store;

    ContentApi(StubServer server) {
        this.server = server;
        store = server.store;
        server.on("api/login/app_wel", this::appWel);
        server.on("api/login/screen", this::screen);
        server.on("api/login/order_succ_screen_v2", this::orderSuccScreen);
        server.on("api/activity/screen_v2", this::screenV2);
        server.on("api/activity/index_activity", this::indexActivity);
        server.on("api/activity/rotation_chart", this::rotationChart);
        server.on("api/activity/ann_collection", this::annCollection);
        server.on("api/activity/carousel_map", this::carouselMap);
        server.on("api/activity/news_active", this::newsActive);
        server.on("api/activity/index_logo", this::indexLogo);
        server.on("api/activity/trip_active", this::tripActive);
        server.on("api/activity/activities_reports", this::activitiesReports);
        server.on("api/login/check_version", this::checkVersion);
        server.on("api/activity/is_read_news", this::isReadNews);
        server.on("api/activity/news_list", this::newsList);
        server.on("api/activity/read_news", this::readNews);
    }

    private JsonArray absAll(List<JsonObject> items, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(server.abs(o, keys));
        return a;
    }

    Reply appWel(Req req) {
        JsonObject w = Json.object(store.seed, "welcome");
        if (w.size() == 0) return Reply.fail(3, "暂无启动广告");
        return Reply.ok(server.abs(w, "wel_url", "detail_url"));
    }

    /** The launch ad; one for new users goes only to phones without an account or without orders. */
    Reply screen(Req req) {
        JsonObject u = store.userByPhone(req.str("phone"));
        boolean newUser = u == null || store.where("orders", "client_id", Json.str(u, "clientid")).isEmpty();
        for (JsonObject ad : store.rows("screen_ads")) {
            if (Json.str(ad, "audience").equals("new") && !newUser) continue;
            return Reply.ok(server.abs(ad, "img_url", "app_url"));
        }
        return Reply.fail(3, "暂无广告");
    }

    /** After an order: the first ad; members get none that sells membership. */
    Reply orderSuccScreen(Req req) {
        JsonObject u = store.userByPhone(req.str("phone"));
        boolean member = u != null && Json.num(u, "level_id") >= 2;
        for (JsonObject ad : store.rows("order_success_ads")) {
            if (member && Json.str(ad, "title").contains("会员")) continue;
            return Reply.ok(server.abs(ad, "img_url", "app_url"));
        }
        return Reply.fail(3, "暂无广告");
    }

    Reply screenV2(Req req) {
        return Reply.ok(Json.obj("ann_end_time", Json.str(Json.object(store.seed, "anniversary"), "endtime"), "origin", req.str("origin")));
    }

    private JsonObject menu(JsonObject entry) {
        JsonObject c = server.abs(entry, "pic_url");
        for (String k : new String[]{"is_xcx", "xcx_username", "xcx_path", "get_phone", "describe_color", "button_txt", "is_login"})
            if (!c.has(k)) c.addProperty(k, k.equals("is_xcx") || k.equals("is_login") ? "0" : "");
        return c;
    }

    Reply indexActivity(Req req) {
        JsonObject majorHome = new JsonObject(), majorSpecial = new JsonObject();
        JsonArray unmajorHome = new JsonArray(), specialV2 = new JsonArray(), unmajorSpecial = new JsonArray();
        for (JsonObject m : store.rows("home_menus")) {
            boolean major = Json.str(m, "is_major").equals("1");
            if (Json.str(m, "kind").equals("home")) {
                if (major && majorHome.size() == 0) majorHome = menu(m);
                else unmajorHome.add(menu(m));
            } else if (major) {
                if (majorSpecial.size() == 0) majorSpecial = menu(m);
                specialV2.add(menu(m));
            } else unmajorSpecial.add(menu(m));
        }
        JsonArray chart = absAll(store.where("banners", "origin", "app"), "img_url", "detail_url");
        return Reply.ok(Json.obj("major_home_menu", majorHome, "unmajor_home_menu", unmajorHome,
                "floating_deck", server.abs(Json.object(store.seed, "floating_deck"), "app_url", "app_img"), "rotation_chart", chart,
                "major_special_service", majorSpecial, "major_special_service_v2", specialV2,
                "unmajor_special_service", unmajorSpecial));
    }

    Reply rotationChart(Req req) {
        String origin = req.has("origin") ? req.str("origin") : "app";
        return Reply.ok(absAll(store.where("banners", "origin", origin), "img_url", "detail_url"));
    }

    /** Activities running now (up to the end of their notice period), of the city when one is named. */
    private List<JsonObject> liveActivities(String cityId) {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : store.rows("activities")) {
            LocalDateTime start = Store.time(Json.str(a, "starttime"));
            LocalDateTime end = Store.time(Json.str(a, "notice_etime"));
            if (start != null && start.isAfter(now) || end != null && end.isBefore(now)) continue;
            if (!cityId.isEmpty() && !Json.str(a, "city_id").isEmpty() && !Json.str(a, "city_id").equals(cityId)) continue;
            out.add(a);
        }
        return out;
    }

    Reply annCollection(Req req) {
        return Reply.ok(absAll(liveActivities(req.str("city_id")), "activity_url"));
    }

    Reply carouselMap(Req req) {
        JsonObject b = store.find("banners", "id", req.str("id"));
        if (b == null) return Reply.fail(3, "活动不存在");
        return Reply.ok(Json.obj("title", Json.str(b, "title"), "describe", Json.str(b, "describe"),
                "detail_url", server.abs(Json.str(b, "detail_url")), "share_img", server.abs(Json.str(b, "img_url"))));
    }

    Reply newsActive(Req req) {
        return Reply.ok(absAll(store.rows("profile_banners"), "img_url", "detail_url"));
    }

    Reply indexLogo(Req req) {
        return Reply.ok(Json.str(store.settings(), "index_logo"));
    }

    Reply tripActive(Req req) {
        return Reply.ok(absAll(store.rows("trip_cards"), "pic_url"));
    }

    /** Activities, ten a page, with their picture as a full image URL too. */
    Reply activitiesReports(Req req) {
        List<JsonObject> all = liveActivities("");
        int page = (int) Math.max(1, req.num("page")), from = (page - 1) * 10;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + 10); i++) {
            JsonObject o = server.abs(all.get(i), "activity_url");
            o.addProperty("img_url", server.abs(Json.str(o, "picture")));
            a.add(o);
        }
        return Reply.ok(a);
    }

    /** -1, 0, 1 as version a is older, the same, newer than b ("3.5.1" against "3.6.0"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Json.num(x[i]) : 0, q = i < y.length ? Json.num(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /**
     * 200 up to date; 1000 a forced update (always, or for apps older than min_version), 0 an
     * optional one, with the notes and the file's URL.
     */
    Reply checkVersion(Req req) {
        JsonObject v = Json.object(store.seed, "version");
        if (compareVersions(req.str("version"), Json.str(v, "version")) >= 0) return Reply.ok("", "已是最新版本");
        boolean forced = Json.bool(v, "force") || compareVersions(req.str("version"), Json.str(v, "min_version")) < 0;
        return Reply.env(forced ? 1000 : 0, Json.str(v, "notes"), server.abs(Json.str(v, "file")));
    }

    private boolean isRead(String phone, JsonObject news) {
        return !store.where("news_read", o -> Json.str(o, "phone").equals(phone) && Json.str(o, "aid").equals(Json.str(news, "aid"))).isEmpty();
    }

    Reply isReadNews(Req req) {
        String phone = req.str("phone");
        int affiche = 0, notify = 0;
        for (JsonObject n : store.rows("news"))
            if (!isRead(phone, n)) {
                if (Json.str(n, "kind").equals("notify")) notify++;
                else affiche++;
            }
        return Reply.ok(Json.obj("unread_all_nums", affiche + notify, "affiche", affiche, "notify", notify));
    }

    /** Announcements ("affiche", the default) or notices ("notify") with the phone's read marks. */
    Reply newsList(Req req) {
        String phone = req.str("phone"), kind = req.has("type") ? req.str("type") : "affiche";
        JsonArray list = new JsonArray();
        int unread = 0, read = 0;
        for (JsonObject n : store.where("news", "kind", kind)) {
            JsonObject o = server.abs(n, "url");
            boolean isRead = isRead(phone, n);
            if (isRead) read++;
            else unread++;
            o.addProperty("is_read", isRead ? 1 : 0);
            o.addProperty("plan_time", Json.str(n, "createtime"));
            o.addProperty("updatetime", Json.str(n, "createtime"));
            o.addProperty("id", Json.str(n, "aid"));
            o.addProperty("content", Json.str(n, "contant"));
            o.addProperty("create_time", Json.str(n, "createtime"));
            o.addProperty("message_type", kind);
            list.add(o);
        }
        return Reply.ok(Json.obj("unread_nums", unread, "read_nums", read, "news_list", list));
    }

    Reply readNews(Req req) {
        JsonObject n = store.find("news", "aid", req.any("aid", "id"));
        if (n == null) return Reply.fail(3, "消息不存在");
        if (!isRead(req.str("phone"), n)) store.rows("news_read").add(Json.obj("phone", req.str("phone"), "aid", Json.str(n, "aid")));
        return Reply.ok("", "已读");
    }
}
