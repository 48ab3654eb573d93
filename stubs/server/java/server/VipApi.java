// Part of the stand-in for the app's backend server: member levels and prices (buying one is paid
// through WeChat, a billing service that answers unpaid), benefits, partner cards and gifts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

final class VipApi {
    private final StubServer server;
    private final Store store;

    VipApi(StubServer server) {
        this.server = server;
        store = server.store;
        server.on("api/client/get_member_price_v2", this::memberPrice);
        server.on("api/client/get_member_price", this::memberPrice);
        server.on("api/order/member_buy_interests_v2", this::buyLevel);
        server.on("api/activity/unique_member", this::uniqueMember);
        server.on("api/activity/unique_active", this::uniqueActive);
        server.on("api/activity/member_benefits", this::memberBenefits);
        server.on("api/activity/cost_saving", this::costSaving);
        server.on("api/client/level_record", this::levelRecord);
        server.on("api/client/fz_member_search", this::fzSearch);
        server.on("api/client/fz_member", this::fzMember);
        server.on("api/client/bind_card", this::bindCard);
        server.on("api/YearCard/check_video_resource", this::videoResource);
        server.on("api/YearCard/video_code", this::videoCode);
        server.on("api/YearCard/video_buy", this::videoBuy);
    }

    private JsonObject level(String id) {
        return store.find("levels", "level_id", id);
    }

    /** "1" gold, "2" gold to diamond, "3" diamond (fen), as the buy views and dialog read them; the user's level and the spending to the next. */
    Reply memberPrice(Req req) {
        JsonObject u = req.user();
        String current = u == null ? "1" : Json.str(u, "level_id");
        long gold = Json.num(level("2"), "price"), diamond = Json.num(level("3"), "price"), upgrade = Json.num(level("3"), "upgrade_price");
        long difference = current.equals("1") ? gold : current.equals("2") ? upgrade : 0;
        return Reply.ok(Json.obj("1", gold, "2", upgrade, "3", diamond, "level_id", current, "difference", difference,
                "gift", Json.str(level("2"), "gift"), "gift_dim", Json.str(level("3"), "gift"),
                "vip_endtime", u == null ? "" : Json.str(u, "vip_endtime")));
    }

    /** type "1" gold, "2" gold to diamond, "3" diamond: recorded as a purchase that waits for WeChat, which answers unpaid. */
    Reply buyLevel(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        String type = req.str("type"), current = Json.str(u, "level_id");
        boolean allowed = type.equals("1") && current.equals("1") || type.equals("2") && current.equals("2")
                || type.equals("3") && current.equals("1");
        if (!allowed) return Reply.fail(3, "您当前的会员等级无需购买此项");
        String trade = "M" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + Json.str(u, "clientid");
        store.rows("purchases").add(Json.obj("trade_no", trade, "clientid", Json.str(u, "clientid"), "kind", "level_" + type, "status", "unpaid"));
        return Reply.fail(PayApi.UNPAID, "微信支付暂不可用，会员未开通");
    }

    Reply uniqueMember(Req req) {
        return store.rows("unique_active").isEmpty() ? Reply.fail(3, "暂无专属特权") : Reply.ok("", "会员专属特权");
    }

    Reply uniqueActive(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject o : store.rows("unique_active")) a.add(server.abs(o, "pic_url"));
        return a.size() == 0 ? Reply.env(3, "暂无活动", a) : Reply.ok(a);
    }

    /** The benefit rows; pic_url (their image) stays relative, as the app joins it to its base URL. */
    Reply memberBenefits(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject o : store.rows("member_benefits")) a.add(Json.pub(o));
        return Reply.ok(a);
    }

    /** What member discounts saved the user so far, in yuan. */
    Reply costSaving(Req req) {
        JsonObject u = req.user();
        long saved = 0;
        if (u != null)
            for (JsonObject o : store.where("orders", "client_id", Json.str(u, "clientid")))
                if (Json.integer(o, "pay_status") == 1) saved += Json.num(Json.object(o, "_price"), "member_discount_price");
        return Reply.ok(Price.yuan(saved));
    }

    Reply levelRecord(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        List<JsonObject> rows = store.where("level_records", "clientid", Json.str(u, "clientid"));
        int page = (int) Math.max(1, req.num("page")), from = (page - 1) * 10;
        JsonArray a = new JsonArray();
        for (int i = rows.size() - 1 - from; i >= Math.max(0, rows.size() - from - 10); i--) a.add(Json.pub(rows.get(i)));
        return Reply.ok(Json.obj("data", a));
    }

    /** Raises the user to a level for some days and writes the history row. */
    void grantLevel(JsonObject user, String levelId, long days, String source) {
        if (Json.num(user, "level_id") < Json.num(levelId)) user.addProperty("level_id", levelId);
        LocalDateTime end = LocalDateTime.now().plusDays(days);
        user.addProperty("vip_endtime", end.format(Store.TIME));
        store.rows("level_records").add(Json.obj("clientid", Json.str(user, "clientid"), "level_name", store.levelName(levelId),
                "source_name", source, "validity_txt", "有效期至", "validity", end.format(Store.DAY), "remark", ""));
    }

    private boolean claimed(JsonObject user, String kind) {
        return store.find("claims", "_key", Json.str(user, "clientid") + "/" + kind) != null;
    }

    /** The app signs these requests with sha1(client id + its salt + time) in lower-case hex. */
    private static boolean signed(Req req, String clientId, String salt) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-1")
                    .digest((clientId + salt + req.str("time")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02x", b & 0xff));
            return req.has("time") && hex.toString().equals(req.str("signature"));
        } catch (java.security.NoSuchAlgorithmException e) {
            return false;
        }
    }

    Reply fzSearch(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        return claimed(u, "feizhu") ? Reply.ok("", "已领取") : Reply.fail(3, "未领取");
    }

    /** The partner membership: once per user, for members of the seeded level and above. */
    Reply fzMember(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        if (!signed(req, Json.str(u, "clientid"), "_SIGN_SALT_")) return Reply.fail(2, "签名校验失败");
        JsonObject rule = Json.object(store.seed, "feizhu");
        if (Json.num(u, "level_id") < Json.num(rule, "level_required"))
            return Reply.fail(3, "开通" + store.levelName(Json.str(rule, "level_required")) + "后可领取");
        if (claimed(u, "feizhu")) return Reply.fail(4, "您已领取过该权益");
        String expire = LocalDateTime.now().plusDays(Json.num(rule, "days")).format(Store.TIME);
        store.rows("claims").add(Json.obj("_key", Json.str(u, "clientid") + "/feizhu", "clientid", Json.str(u, "clientid"), "kind", "feizhu", "time", Store.now()));
        return Reply.ok(Json.obj("expire_time", expire), "领取成功");
    }

    /** A seeded partner card number, once: 9000 with the membership it gives, 9009 without a user. */
    Reply bindCard(Req req) {
        JsonObject u = store.userById(req.any("clientid", "client_id"));
        if (u == null || !signed(req, Json.str(u, "clientid"), "_examplesalt_")) return Reply.fail(9009, "请先登录");
        JsonObject card = store.find("partner_cards", "number", req.str("number").toUpperCase());
        if (card == null) return Reply.fail(3, "卡号无效，请核对后重新输入");
        if (card.has("_bound_by")) return Reply.fail(4, "该卡号已被绑定");
        card.addProperty("_bound_by", Json.str(u, "clientid"));
        grantLevel(u, Json.str(card, "level_id"), Json.num(card, "days"), Json.str(card, "name"));
        return Reply.fail(9000, "绑定成功，已为您开通" + store.levelName(Json.str(card, "level_id")));
    }

    Reply videoResource(Req req) {
        int[] left = new int[5];
        for (JsonObject c : store.rows("video_codes")) if (!c.has("_clientid")) left[(int) Json.num(c, "source")]++;
        return Reply.ok(Json.obj("tencent_count", left[2], "youku_count", left[3], "iqiyi_count", left[4]));
    }

    /** The featured page's purchases (type 1 Tencent, 3 Youku, 4 iQIYI video, 2 gold membership): kept as waiting for WeChat, which answers unpaid. */
    Reply videoBuy(Req req) {
        JsonObject u = store.userById(req.any("clientid", "client_id"));
        if (u == null) return Reply.fail(1, "请先登录");
        String type = req.str("type");
        String kind = type.equals("1") ? "video_2" : type.equals("3") ? "video_3" : type.equals("4") ? "video_4" : type.equals("2") ? "level_1" : "";
        if (kind.isEmpty()) return Reply.fail(2, "商品不存在");
        String trade = "V" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + Json.str(u, "clientid");
        store.rows("purchases").add(Json.obj("trade_no", trade, "clientid", Json.str(u, "clientid"), "kind", kind, "status", "unpaid"));
        return Reply.fail(PayApi.UNPAID, "微信支付暂不可用，会员未开通");
    }

    /** One video membership code per paid video purchase: the one the user has, else the next free one of the source paid for. */
    Reply videoCode(Req req) {
        JsonObject u = store.userById(req.any("clientid", "client_id"));
        if (u == null) return Reply.fail(1, "请先登录");
        JsonObject mine = store.find("video_codes", "_clientid", Json.str(u, "clientid"));
        JsonObject paid = null;
        for (JsonObject p : store.where("purchases", "clientid", Json.str(u, "clientid")))
            if (Json.str(p, "kind").startsWith("video_") && Json.str(p, "status").equals("paid")) paid = p;
        if (mine == null && paid == null) return Reply.fail(2, "暂无已支付的视频会员");
        if (mine == null)
            for (JsonObject c : store.rows("video_codes"))
                if (!c.has("_clientid") && Json.str(c, "source").equals(Json.str(paid, "kind").substring(6))) {
                    c.addProperty("_clientid", Json.str(u, "clientid"));
                    mine = c;
                    break;
                }
        if (mine == null) return Reply.fail(3, "已售完");
        return Reply.ok(Json.obj("code", Json.str(mine, "code"), "source", Json.str(mine, "source"), "code_name", Json.str(mine, "code_name")));
    }
}
