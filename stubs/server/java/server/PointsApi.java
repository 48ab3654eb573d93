// Part of the stand-in for the app's backend server: the daily sign-in (points per the seeded rules,
// by the day of the streak), its calendar, and the points history.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

final class PointsApi {
    private final Store store;

    PointsApi(StubServer server) {
        store = server.store;
        server.on("api/client/is_sign_interests", this::isSigned);
        server.on("api/client/sign_interests", this::signIn);
        server.on("api/client/sign_calendar_v2", this::calendar);
        server.on("api/client/member_interests", this::history);
    }

    private JsonObject signOn(JsonObject user, LocalDate day) {
        for (JsonObject sg : store.where("signs", "clientid", Json.str(user, "clientid")))
            if (Json.str(sg, "create_time").startsWith(day.toString())) return sg;
        return null;
    }

    /** Days signed in a row up to (and with) the given day. */
    private int streak(JsonObject user, LocalDate upTo) {
        int n = 0;
        while (signOn(user, upTo.minusDays(n)) != null) n++;
        return n;
    }

    /** The points of day n of a streak: the rules repeat every rule-count days. */
    private long pointsForDay(int n) {
        List<JsonObject> rules = store.rows("sign_rules");
        if (rules.isEmpty()) return 0;
        return Json.num(rules.get((n - 1) % rules.size()), "integral");
    }

    Reply isSigned(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.env(1, "请先登录", 0);
        JsonObject today = signOn(u, LocalDate.now());
        return today == null ? Reply.env(3, "今日未签到", 0) : Reply.ok(Json.num(today, "integral"), "今日已签到");
    }

    /** One sign-in a day; the points follow the streak day. */
    Reply signIn(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.env(1, "请先登录", 0);
        LocalDate today = LocalDate.now();
        if (signOn(u, today) != null) return Reply.env(2, "今日已签到，明天再来吧", 0);
        int day = streak(u, today.minusDays(1)) + 1;
        long points = pointsForDay(day);
        store.rows("signs").add(Json.obj("clientid", Json.str(u, "clientid"), "create_time", Store.now(), "integral", points, "day", day));
        store.points(u, points, "1", "每日签到", "");
        return Reply.ok(points, "签到成功，获得" + points + "积分");
    }

    /** The user's sign-ins, and the coming days on which the streak reaches a bigger reward. */
    Reply calendar(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        JsonArray done = new JsonArray();
        for (JsonObject sg : store.where("signs", "clientid", Json.str(u, "clientid")))
            done.add(Json.obj("create_time", Json.str(sg, "create_time"), "integral", Json.num(sg, "integral")));
        LocalDate today = LocalDate.now();
        int streak = signOn(u, today) != null ? streak(u, today) : streak(u, today.minusDays(1));
        long usual = pointsForDay(1);
        JsonArray reward = new JsonArray();
        LocalDate from = signOn(u, today) != null ? today.plusDays(1) : today;
        for (int i = 0; i < 31; i++) {
            int day = streak + 1 + i;
            if (pointsForDay(day) > usual) reward.add(from.plusDays(i).toString());
        }
        return Reply.ok(Json.obj("sign_done", done, "sign_reward", reward));
    }

    Reply history(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.env(1, "请先登录", new JsonArray());
        List<JsonObject> rows = store.where("points_log", "client_id", Json.str(u, "clientid"));
        JsonArray a = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) a.add(Json.pub(rows.get(i)));
        return a.size() == 0 ? Reply.env(3, "暂无积分记录", a) : Reply.ok(a);
    }
}
