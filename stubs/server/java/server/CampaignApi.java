// Part of the stand-in for the app's backend server: the anniversary campaign (tasks, points for
// actions, today's ranking, winners, prize address) and the invitation page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class CampaignApi {
    private final StubServer server;
    private final Store store;

    /**
     * The store is taken from the server once, here, so handlers work on the same store the server
     * holds. Each path is registered once; a later registration under the same path is not made
     * here.
     */
    CampaignApi(StubServer server) {
        this.server = server;
        store = server.store;
        server.on("api/activity/ann_detail", this::detail);
        server.on("api/activity/ann_list", this::tasks);
        server.on("api/activity/ann_today_ranking", this::todayRanking);
        server.on("api/activity/ann_banner", this::banner);
        server.on("api/activity/ann_top_ten", this::topTen);
        server.on("api/activity/ann_address", this::address);
        server.on("api/activity/ann_my_list", this::myList);
        server.on("api/activity/ann_integral", this::award);
        server.on("api/client/share_polite", this::sharePolite);
    }

    /**
     * The campaign is read from the seed on every call, so a change to the seed's "anniversary"
     * object shows up in the next request.
     */
    private JsonObject campaign() {
        return Json.object(store.seed, "anniversary");
    }

    /**
     * The start is inclusive and the end exclusive. With a start of 10:00 and an end of 12:00, a
     * request at 10:00 counts as running and one at 12:00 does not. A missing time, or one
     * Store.time turns into null, means the campaign is not running.
     */
    private boolean running() {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime start = Store.time(Json.str(campaign(), "starttime")), end = Store.time(Json.str(campaign(), "endtime"));
        return start != null && end != null && !now.isBefore(start) && now.isBefore(end);
    }

    Reply detail(Req req) {
        JsonObject c = campaign();
        return Reply.ok(Json.obj("top_img", Json.str(c, "top_img"), "starttime", Json.str(c, "starttime"), "endtime", Json.str(c, "endtime"),
                "notice_stime", Json.str(c, "notice_stime"), "notice_etime", Json.str(c, "notice_etime"), "notice_img", Json.str(c, "notice_img")));
    }

    private List<JsonObject> pointsOf(String phone, String source) {
        return store.where("ann_points", p -> Json.str(p, "phone").equals(phone) && (source == null || Json.str(p, "source").equals(source)));
    }

    /** Whether the task's limit still lets the phone earn by it now. */
    private boolean open(JsonObject task, String phone) {
        // Only rows whose source equals the task type count. "once" stays open until the first
        // row. "daily" stays open while no row's create_time starts with today's yyyy-MM-dd date.
        // Any other limit value never closes the task.
        List<JsonObject> done = pointsOf(phone, Json.str(task, "type"));
        String limit = Json.str(task, "limit");
        if (limit.equals("once")) return done.isEmpty();
        if (limit.equals("daily")) return done.stream().noneMatch(p -> Json.str(p, "create_time").startsWith(LocalDate.now().toString()));
        return true;
    }

    /** The tasks keyed by type, with what the phone has done. */
    Reply tasks(Req req) {
        JsonObject data = new JsonObject();
        for (JsonObject t : store.rows("campaign_tasks")) {
            JsonObject o = Json.pub(t);
            // num counts every row of this type ever earned, not just today's, so a daily task can
            // show is_finish "1" with num above 1.
            o.addProperty("num", pointsOf(req.str("phone"), Json.str(t, "type")).size());
            o.addProperty("is_finish", open(t, req.str("phone")) ? "0" : "1");
            // Tasks are keyed by type, so two tasks sharing a type leave only the later one in the
            // reply.
            data.add(Json.str(t, "type"), o);
        }
        return Reply.ok(data);
    }

    /** Campaign points by phone (biggest first), of the rows the filter keeps. */
    private List<JsonObject> ranking(Predicate<JsonObject> keep) {
        // Each phone maps to two numbers: [0] is the summed integral and [1] is the number of
        // rows. The LinkedHashMap keeps phones in first-seen order.
        Map<String, long[]> sums = new LinkedHashMap<>();
        for (JsonObject p : store.where("ann_points", keep)) {
            long[] v = sums.computeIfAbsent(Json.str(p, "phone"), k -> new long[2]);
            v[0] += Json.num(p, "integral");
            v[1]++;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, long[]> e : sums.entrySet())
            rows.add(Json.obj("phone", e.getKey(), "integral", e.getValue()[0], "counts", e.getValue()[1], "times", e.getValue()[1]));
        // List.sort is stable, so tied phones keep first-seen order. If A has rows of 5 and 3 and
        // B one row of 8, both total 8, and A gets rownum 1 and B rownum 2.
        rows.sort((a, b) -> Long.compare(Json.num(b, "integral"), Json.num(a, "integral")));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rownum", i + 1);
        return rows;
    }

    /** Today's ten with most points, and the phone's own row; whole phones, as the app matches its user by them. */
    Reply todayRanking(Req req) {
        String today = LocalDate.now().toString();
        // Only rows created today are summed, so a phone with no points today is absent from both
        // lists.
        List<JsonObject> rows = ranking(p -> Json.str(p, "create_time").startsWith(today));
        JsonArray top = new JsonArray(), mine = new JsonArray();
        for (JsonObject row : rows) {
            if (top.size() < 10) top.add(row);
            // The phone's own row is found across the whole ranking, so its rank is returned even
            // when it is below tenth.
            if (Json.str(row, "phone").equals(req.str("phone"))) mine.add(row);
        }
        return Reply.ok(Json.obj("top_ten", top, "my_ranking", mine));
    }

    /** The latest points earned, for the ticker. */
    Reply banner(Req req) {
        List<JsonObject> rows = store.rows("ann_points");
        JsonArray a = new JsonArray();
        // Walks backward from the last stored row, so the newest rows come first, and stops at
        // ten.
        for (int i = rows.size() - 1; i >= 0 && a.size() < 10; i--)
            a.add(Json.obj("phone", ParkApi.maskPhone(Json.str(rows.get(i), "phone")), "integral", Json.num(rows.get(i), "integral")));
        // An empty ticker returns code 3 with an empty array rather than a success.
        return a.size() == 0 ? Reply.env(3, "暂无数据", a) : Reply.ok(a);
    }

    /** The ten with most campaign points and the prize of their place (whole phones: the app finds its user among them). */
    Reply topTen(Req req) {
        List<String> prizes = Json.strings(Json.array(campaign(), "prizes"));
        JsonArray a = new JsonArray();
        for (JsonObject row : ranking(p -> true)) {
            if (a.size() == 10) break;
            JsonObject o = row.deepCopy();
            // a.size() is the place minus one, so the first prize goes to first place. Places
            // beyond the prize list get an empty reward.
            o.addProperty("reward", a.size() < prizes.size() ? prizes.get(a.size()) : "");
            a.add(o);
        }
        return Reply.ok(a);
    }

    Reply address(Req req) {
        // Phone, name and address are required. wechat_id is written from the request as it is.
        if (!req.has("phone") || !req.has("name") || !req.has("address")) return Reply.fail(1, "请填写完整的收货信息");
        JsonObject a = store.find("ann_addresses", "phone", req.str("phone"));
        // One address row per phone: a first save creates it, and later saves overwrite the same
        // row.
        if (a == null) store.rows("ann_addresses").add(a = Json.obj("phone", req.str("phone")));
        a.addProperty("name", req.str("name"));
        a.addProperty("address", req.str("address"));
        a.addProperty("wechat_id", req.str("wechat_id"));
        a.addProperty("update_time", Store.now());
        return Reply.ok("", "保存成功");
    }

    /** The phone's campaign points, latest first, ten a page, each with its task's title as the source. */
    Reply myList(Req req) {
        List<JsonObject> rows = pointsOf(req.str("phone"), null);
        // A page below 1 is treated as 1, and each page skips the ten newest rows of the pages
        // before it.
        int page = (int) Math.max(1, req.num("page")), from = (page - 1) * 10;
        JsonArray a = new JsonArray();
        // With 25 rows: page 1 reads indexes 24 down to 15, page 2 reads 14 to 5, and page 3 reads
        // 4 to 0. On page 4 the start is -6, so the list is empty.
        for (int i = rows.size() - 1 - from; i >= Math.max(0, rows.size() - from - 10); i--) {
            JsonObject o = Json.pub(rows.get(i));
            JsonObject task = store.find("campaign_tasks", "type", Json.str(o, "source"));
            // When no task has this type, the raw source type is left in place.
            if (task != null) o.addProperty("source", Json.str(task, "title"));
            a.add(o);
        }
        return Reply.ok(Json.obj("list", a));
    }

    /** Points for an action while the campaign runs, as the task and its limit say; silent (code 3) otherwise. */
    Reply award(Req req) {
        JsonObject u = store.userByPhone(req.str("phone"));
        JsonObject task = store.find("campaign_tasks", "type", req.str("source"));
        // Every refusal uses code 3, with only the message telling the cases apart.
        if (u == null || task == null || !running()) return Reply.fail(3, "不在活动期内");
        if (!open(task, req.str("phone"))) return Reply.fail(3, "今日已获得该任务积分");
        // The task's fixed integral plus money times per_yuan. With an integral of 10, per_yuan of
        // 2 and money of 30, this gives 10 + 60 = 70.
        long points = Json.num(task, "integral") + req.num("money") * Json.num(task, "per_yuan");
        if (points <= 0) return Reply.fail(3, "未获得积分");
        // The times argument is evaluated before the row is added, so the count excludes the new
        // row. The +1 makes it the new row's ordinal for this phone.
        store.add("ann_points", "id", Json.obj("phone", req.str("phone"), "clientid", Json.str(u, "clientid"), "integral", points,
                "source", req.str("source"), "create_time", Store.now(), "times", pointsOf(req.str("phone"), null).size() + 1));
        // The same points are also passed to store.points with kind "5" and the task title in the
        // label.
        store.points(u, points, "5", "活动奖励：" + Json.str(task, "title"), "");
        return Reply.ok(points, "恭喜您完成“" + Json.str(task, "title") + "”，获得" + points + "积分");
    }

    /** The user's invitation: link, invited people and their rewards (amounts in yuan, as the app shows them). */
    Reply sharePolite(Req req) {
        JsonObject u = store.userByPhone(req.str("phone"));
        if (u == null) return Reply.fail(1, "请先登录");
        List<JsonObject> rewards = store.where("invite_rewards", "inviter_id", Json.str(u, "clientid"));
        long bonus = 0;
        JsonArray details = new JsonArray();
        for (JsonObject x : rewards) {
            // The bonus is summed in the stored unit and converted to yuan once, below.
            bonus += Json.num(x, "reward");
            JsonObject d = Json.pub(x);
            d.addProperty("order_money", Price.yuan(Json.num(x, "order_money")));
            d.addProperty("reward", Price.yuan(Json.num(x, "reward")));
            details.add(d);
        }
        // Both token and id carry the client id, and the invite link is built from the user's
        // phone.
        JsonObject info = Json.obj("id", Json.str(u, "clientid"), "phone", Json.str(u, "ctel"), "people_num", rewards.size(),
                "bonus", Price.yuan(bonus), "state", "1", "token", Json.str(u, "clientid"), "add_time", Json.str(u, "createtime"),
                "invite_url", server.abs("wap/index/app_share?phone=" + Json.str(u, "ctel")), "title", "送你10元机场停车券",
                "describe", "新用户注册即得停车券，机场停车提前预约更省心");
        return Reply.ok(Json.obj("inviter_info", info, "reward_details", details));
    }
}
