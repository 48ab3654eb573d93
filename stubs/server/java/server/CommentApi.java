// Part of the stand-in for the app's backend server: review tags, reviewing an order once (with a
// points reward), and reading a review.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class CommentApi {
    private final Store store;

    CommentApi(StubServer server) {
        store = server.store;
        server.on("api/comment/comment_tag", this::tags);
        server.on("api/comment/comment_tag_v2", this::tagsV2);
        server.on("api/comment/comment_tag_v3", this::tagsV3);
        server.on("api/comment/create_comment", this::create);
        server.on("api/comment/view_comment", this::view);
    }

    private JsonObject catalogue() {
        return Json.object(store.seed, "comment_tags");
    }

    Reply tags(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject t : Json.list(Json.array(catalogue(), "park_tag"))) if (Json.integer(t, "type") == 1) a.add(Json.str(t, "content"));
        return Reply.ok(a);
    }

    Reply tagsV2(Req req) {
        return Reply.ok(Json.obj("park_tag", Json.array(catalogue(), "park_tag"), "staff_tag", Json.array(catalogue(), "staff_tag")));
    }

    Reply tagsV3(Req req) {
        return Reply.ok(Json.object(catalogue(), "v3"));
    }

    /** 1 a field missing, 2 a bad phone, 3 nothing said; an order is reviewed once, and its user earns the points. */
    Reply create(Req req) {
        if (!req.has("order_id") || !req.has("park_id") || !req.has("contact_phone")) return Reply.fail(1, "缺少参数");
        if (!LoginApi.phoneOk(req.str("contact_phone"))) return Reply.fail(2, "手机号码格式不正确");
        boolean scored = Json.num(req.str("score")) > 0 || Json.num(req.str("park_staff_score")) > 0 || Json.num(req.str("pick_staff_score")) > 0;
        if (!scored && req.str("tags").isEmpty() && req.str("remark").isEmpty()) return Reply.fail(3, "请填写评价内容");
        JsonObject order = store.find("orders", "id", req.str("order_id"));
        if (order == null) return Reply.fail(1, "订单不存在");
        if (store.find("comments", "order_id", req.str("order_id")) != null || Json.str(order, "is_comment").equals("1"))
            return Reply.fail(4, "该订单已评价");
        JsonObject c = Json.obj("order_id", req.str("order_id"), "park_id", req.str("park_id"), "contact_phone", req.str("contact_phone"),
                "score", req.str("score"), "tags", req.str("tags"), "remark", req.str("remark"), "reply", "", "lot", Json.str(order, "park_lot_type"),
                "create_time", Store.now(), "avatar", "", "park_staff_score", req.str("park_staff_score"),
                "park_staff_tags", req.str("park_staff_tags"), "park_comment_tags", req.str("park_comment_tags"),
                "pick_staff_score", req.str("pick_staff_score"), "pick_staff_tags", req.str("pick_staff_tags"),
                "pick_comment_tags", req.str("pick_comment_tags"), "satisfied", req.obj("satisfied"));
        JsonObject u = store.userById(Json.str(order, "client_id"));
        if (u != null) c.addProperty("avatar", Json.str(u, "avatar"));
        store.add("comments", "id", c);
        order.addProperty("is_comment", "1");
        long points = store.setting("comment_points");
        if (u != null && points > 0) store.points(u, points, "4", "评价奖励", req.str("order_id"));
        return Reply.ok(Json.str(c, "id"), "评价成功，" + points + "积分已放置账户");
    }

    private static JsonArray split(String csv) {
        JsonArray a = new JsonArray();
        for (String t : csv.split(",")) if (!t.isEmpty()) a.add(t);
        return a;
    }

    Reply view(Req req) {
        JsonObject c = store.find("comments", "order_id", req.str("order_id"));
        if (c == null) return Reply.fail(3, "暂无评价");
        JsonObject o = Json.pub(c);
        for (String k : new String[]{"score", "park_staff_score", "pick_staff_score"})
            o.addProperty(k, Json.num(Json.str(c, k).isEmpty() ? "0" : Json.str(c, k)));
        o.add("tag_tab", split(Json.str(c, "tags")));
        o.add("park_tag_tab", split(Json.str(c, "park_staff_tags")));
        o.add("pick_tag_tab", split(Json.str(c, "pick_staff_tags")));
        return Reply.ok(o);
    }
}
