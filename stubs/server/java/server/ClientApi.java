// Part of the stand-in for the app's backend server: the user's profile (client info, edit, avatar)
// and feedback.
package server;

import com.google.gson.JsonObject;

import java.util.Base64;

final class ClientApi {
    private final Store store;

    ClientApi(StubServer server) {
        store = server.store;
        server.on("api/client/client_info", this::clientInfo);
        server.on("api/client/client_edit", this::clientEdit);
        server.on("api/client/client_avatar", this::clientAvatar);
        server.on("api/client/feedback", this::feedback);
    }

    /** The profile with balance, points and usable coupons; an unknown client ends the app's session. */
    Reply clientInfo(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(101, "用户不存在或登录已失效");
        JsonObject o = Json.pub(u);
        int coupons = 0;
        for (JsonObject c : store.where("user_coupons", "clientid", Json.str(u, "clientid"))) if (Store.couponState(c).equals("1")) coupons++;
        boolean hasOrders = !store.where("orders", "client_id", Json.str(u, "clientid")).isEmpty();
        o.addProperty("coupon_count", String.valueOf(coupons));
        o.addProperty("member_name", store.levelName(Json.str(u, "level_id")));
        o.addProperty("vip_cgtitle", store.levelName(Json.str(u, "level_id")));
        o.addProperty("city", Json.str(u, "city_name"));
        o.addProperty("region", Json.str(u, "caddr"));
        o.addProperty("user_type", hasOrders ? "1" : "0");
        for (String k : new String[]{"activity_account", "lock_account", "freeze_account"}) o.addProperty(k, Json.num(u, k));
        if (o.get("csex") == null || Json.str(o, "csex").isEmpty()) o.addProperty("csex", "1");
        // no membership end: empty, which the me tab reads as "no VIP"
        if (Json.str(o, "vip_endtime").equals(Store.NO_TIME)) o.addProperty("vip_endtime", "");
        return Reply.ok(o);
    }

    Reply clientEdit(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "用户不存在");
        if (req.has("csex") && !req.str("csex").matches("[12]")) return Reply.fail(3, "性别参数错误");
        if (req.params.containsKey("cname")) u.addProperty("cname", req.str("cname"));
        if (req.has("csex")) u.addProperty("csex", req.str("csex"));
        if (req.params.containsKey("caddr")) {
            JsonObject city = store.city(req.str("caddr"));
            u.addProperty("caddr", req.str("caddr"));
            String name = city == null ? req.str("caddr") : Json.str(city, "title");
            u.addProperty("city_name", name);
            u.addProperty("cityname", name);
        }
        return Reply.ok("", "保存成功");
    }

    /** Stores the base64 image and points the avatar at its path, which the server then serves. */
    Reply clientAvatar(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "用户不存在");
        String data = req.str("avatar_data");
        if (data.contains(",")) data = data.substring(data.indexOf(',') + 1);
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return Reply.fail(3, "图片数据有误");
        }
        if (image.length == 0) return Reply.fail(2, "请选择头像");
        String ext = req.has("avatar_ext") ? req.str("avatar_ext") : ".png";
        String path = "Uploads/avatar/" + Json.str(u, "clientid") + "_" + System.currentTimeMillis() + ext;
        store.files.put(StubServer.normalise(path), image);
        u.addProperty("avatar", path);
        return Reply.ok(path, "上传成功");
    }

    Reply feedback(Req req) {
        if (!req.has("client_id")) return Reply.fail(1, "缺少用户信息");
        if (!req.has("content")) return Reply.fail(2, "请填写反馈内容");
        JsonObject u = req.user();
        if (u == null) return Reply.fail(3, "提交失败");
        store.add("feedback", "id", Json.obj("client_id", Json.str(u, "clientid"), "content", req.str("content"), "create_time", Store.now()));
        return Reply.ok("", "感谢您的反馈");
    }
}
