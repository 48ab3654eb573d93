// Part of the stand-in for the app's backend server: the service phone, annual cards, and the wap/
// pages the app opens in web views, built as plain HTML from the server's state.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class MiscApi {
    private final Store store;

    MiscApi(StubServer server) {
        store = server.store;
        server.on("api/client/voice_mail", req -> Reply.ok(Json.str(store.settings(), "service_phone")));
        server.on("api/card/card_list", this::cardList);
        server.on("api/card/unpay_pp_card", req -> unpaidCards(req, "pp"));
        server.on("api/card/unpay_year_card", req -> unpaidCards(req, "year"));
        server.on("api/card/buy_year_card", this::buyYearCard);
        server.on("api/card/apply_refund", this::applyRefund);
    }

    /**
     * With a city (and no state asked): the annual cards the city sells, the default one first.
     * Else the user's annual cards in the state asked ("valid", "invalid", "refund", ... or all).
     */
    Reply cardList(Req req) {
        if (req.params.containsKey("city_id") && !req.has("order_status")) {
            JsonArray a = new JsonArray();
            for (JsonObject t : store.rows("annual_card_types"))
                if (!req.has("city_id") || Json.str(t, "city_id").equals(req.str("city_id"))) {
                    if (Json.integer(t, "is_default") == 1) a.add(Json.pub(t));
                }
            for (JsonObject t : store.rows("annual_card_types"))
                if (!req.has("city_id") || Json.str(t, "city_id").equals(req.str("city_id"))) {
                    if (Json.integer(t, "is_default") != 1) a.add(Json.pub(t));
                }
            return a.size() == 0 ? Reply.env(3, "该城市暂无年卡", Json.obj("card_list", a)) : Reply.ok(Json.obj("card_list", a));
        }
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        JsonArray a = new JsonArray();
        for (JsonObject c : store.where("annual_cards", "clientid", Json.str(u, "clientid")))
            if (!req.has("order_status") || Json.str(c, "order_status").equals(req.str("order_status"))) a.add(Json.pub(c));
        return a.size() == 0 ? Reply.env(3, "暂无年卡", Json.obj("card_list", a)) : Reply.ok(Json.obj("card_list", a));
    }

    Reply unpaidCards(Req req, String kind) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        JsonArray a = new JsonArray();
        for (JsonObject c : store.where("purchases", "clientid", Json.str(u, "clientid")))
            if (Json.str(c, "kind").equals(kind + "_card") && Json.str(c, "status").equals("unpaid")) a.add(Json.pub(c));
        return a.size() == 0 ? Reply.env(3, "暂无待支付年卡", Json.obj("card_list", a)) : Reply.ok(Json.obj("card_list", a));
    }

    /** An annual card of the user's city (or the first on sale) ordered; paying it is WeChat's, which answers unpaid. */
    Reply buyYearCard(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        JsonObject type = store.find("annual_card_types", "id", req.str("card_id"));
        if (type == null) {
            List<JsonObject> types = store.where("annual_card_types", "city_id", Json.str(u, "cityid"));
            type = types.isEmpty() ? (store.rows("annual_card_types").isEmpty() ? null : store.rows("annual_card_types").get(0)) : types.get(0);
        }
        if (type == null) return Reply.fail(3, "暂无可购买的年卡");
        String trade = "Y" + java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + Json.str(u, "clientid");
        store.rows("purchases").add(Json.obj("trade_no", trade, "clientid", Json.str(u, "clientid"), "kind", "year_card", "status", "unpaid",
                "title", Json.str(type, "title"), "total_money", Json.num(type, "total_money"), "create_time", Store.now()));
        // Every purchase made here stays "unpaid". The stub records it and answers PayApi.UNPAID
        // without starting any WeChat payment, so this path never issues an annual card.
        return Reply.fail(PayApi.UNPAID, "微信支付暂不可用，年卡未支付");
    }

    /** A refundable card of the user goes to "refunding"; its money goes back once the refund is done. */
    Reply applyRefund(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        JsonObject card = store.find("annual_cards", "id", req.str("id"));
        if (card == null || !Json.str(card, "clientid").equals(Json.str(u, "clientid"))) return Reply.fail(3, "年卡不存在");
        if (!Json.str(card, "order_status").equals("refund")) return Reply.fail(4, "该年卡不可退款");
        card.addProperty("order_status", "refunding");
        card.addProperty("refund_time", Store.now());
        return Reply.ok(Json.obj("id", Json.str(card, "id"), "total_money", Json.num(card, "total_money")), "退款申请已提交");
    }

    // ---- pages ----

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reloads the page with the phone from the app's JavaScript bridge when the URL has none. */
    private static final String ASK_PHONE = "<script>if(!/phone=/.test(location.search)){var p='';"
            + "try{p=window.baf.getPhone()}catch(e){}if(p){location.search='?phone='+p}}</script>";

    static Reply html(String title, String body) {
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#333}li{margin:6px 0}</style></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>");
    }

    private static String paragraphs(JsonObject page) {
        StringBuilder sb = new StringBuilder();
        for (String p : Json.strings(Json.array(page, "paragraphs"))) sb.append("<p>").append(esc(p)).append("</p>");
        return sb.toString();
    }

    /** A wap/ page: the seeded text pages, and pages made from the state (invoice, points, news, events, services, survey). */
    static Reply page(StubServer server, Req req) {
        Store store = server.store;
        String[] parts = req.path.split("/");
        String name = parts.length > 2 ? parts[2] : parts[parts.length - 1];
        String id = parts.length > 4 ? parts[4] : req.any("aid", "id");
        JsonObject u = store.userByPhone(req.str("phone"));
        JsonObject pages = Json.object(store.seed, "pages");
        switch (name) {
            case "fa_piao":
                return invoice(server, u);
            case "exchange_records":
                return exchangeRecords(store, u);
            case "user_survey":
                return survey(store, req, Json.object(pages, "user_survey"));
            case "news": {
                JsonObject n = store.find("news", "aid", id);
                if (n == null) return html("消息", "<p>消息不存在</p>");
                if (u != null && store.where("news_read", o -> Json.str(o, "phone").equals(req.str("phone")) && Json.str(o, "aid").equals(id)).isEmpty())
                    store.rows("news_read").add(Json.obj("phone", req.str("phone"), "aid", id));
                return html(Json.str(n, "title"), "<p>" + esc(Json.str(n, "createtime")) + "</p><p>" + esc(Json.str(n, "contant")) + "</p>");
            }
            case "events":
                return event(store, id);
            case "map_service_list": {
                JsonObject park = store.park(req.str("park_id"));
                if (park == null) return html("车场服务", "<p>车场不存在</p>");
                StringBuilder sb = new StringBuilder("<ul>");
                for (JsonObject svc : Json.list(Json.array(park, "services")))
                    sb.append("<li>").append(esc(Json.str(svc, "title"))).append("：").append(Price.yuan(Json.num(svc, "strike_price")))
                            .append("元 ").append(esc(Json.str(svc, "remark"))).append("</li>");
                return html(Json.str(park, "map_title") + " · 增值服务", sb.append("</ul>").toString());
            }
            case "app_share": {
                String who = u == null ? "" : "<p>邀请人：" + esc(ParkApi.maskPhone(Json.str(u, "ctel"))) + "</p>";
                return html("邀请有礼", ASK_PHONE + who + paragraphs(Json.object(pages, "app_share")));
            }
            case "caocao": {
                JsonObject cc = Json.object(store.seed, "caocao");
                return html("网约车接送机", "<p>起步价" + Price.yuan(Json.num(cc, "start_price")) + "元，每公里"
                        + Price.yuan(Json.num(cc, "price_per_km")) + "元。</p><p>新用户可领" + esc(Json.str(cc, "coupon_title")) + "，减"
                        + Price.yuan(Json.num(cc, "coupon_money")) + "元。</p>");
            }
            case "wechat_service2":
                return html("微信客服", paragraphs(Json.object(pages, name)) + "<p>客服电话：<a href=\"tel:"
                        + esc(Json.str(store.settings(), "service_phone")) + "\">" + esc(Json.str(store.settings(), "service_phone")) + "</a></p>");
            default: {
                JsonObject page = Json.object(pages, name);
                if (page.size() > 0) return html(Json.str(page, "title"), paragraphs(page));
                return html(name, "<p>" + esc(req.path) + "</p>");
            }
        }
    }

    /** The paid orders of the user that an invoice can be asked for. */
    private static Reply invoice(StubServer server, JsonObject user) {
        if (user == null) return html("开具发票", ASK_PHONE + "<p>请登录后查看可开票订单</p>");
        StringBuilder sb = new StringBuilder("<ul>");
        long total = 0;
        for (JsonObject o : server.store.where("orders", "client_id", Json.str(user, "clientid"))) {
            long paid = server.orders.paid(o, "wechat") + server.orders.paid(o, "personal_account");
            if (Json.integer(o, "pay_status") != 1 || paid == 0) continue;
            total += paid;
            sb.append("<li>").append(esc(Json.str(o, "order_no"))).append(" ").append(esc(Json.str(o, "park_name")))
                    .append(" 实付").append(Price.yuan(paid)).append("元</li>");
        }
        sb.append("</ul><p>可开票金额合计：").append(Price.yuan(total)).append("元</p>");
        return html("开具发票", sb.toString());
    }

    private static Reply exchangeRecords(Store store, JsonObject user) {
        if (user == null) return html("积分兑换记录", ASK_PHONE + "<p>请登录后查看积分记录</p>");
        StringBuilder sb = new StringBuilder("<p>当前积分：" + Json.num(user, "integral") + "</p><ul>");
        List<JsonObject> rows = store.where("points_log", "client_id", Json.str(user, "clientid"));
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject x = rows.get(i);
            boolean minus = Json.str(x, "status").equals("3") || Json.str(x, "status").equals("7");
            sb.append("<li>").append(esc(Json.str(x, "create_time"))).append(" ").append(esc(Json.str(x, "status_type")))
                    .append(minus ? " -" : " +").append(Json.num(x, "integral")).append("</li>");
        }
        return html("积分兑换记录", sb.append("</ul>").toString());
    }

    /** The survey's questions; answers sent back are stored and thanked for. */
    private static Reply survey(Store store, Req req, JsonObject page) {
        List<String> questions = Json.strings(Json.array(page, "questions"));
        if (req.has("q1")) {
            JsonObject answers = Json.obj("phone", req.str("phone"), "create_time", Store.now());
            for (int i = 1; i <= questions.size(); i++) answers.addProperty("q" + i, req.str("q" + i));
            store.rows("surveys").add(answers);
            return html("用户调研", "<p>感谢您的参与！</p>");
        }
        StringBuilder sb = new StringBuilder(ASK_PHONE + "<form method=\"post\"><input type=\"hidden\" name=\"phone\" value=\""
                + esc(req.str("phone")) + "\">");
        for (int i = 0; i < questions.size(); i++)
            sb.append("<p>").append(esc(questions.get(i))).append("</p><input name=\"q").append(i + 1).append("\">");
        return html(Json.str(page, "title"), sb.append("<p><button type=\"submit\">提交</button></p></form>").toString());
    }

    /** An event page: the banner, ad or activity whose link names this id. */
    private static Reply event(Store store, String aid) {
        for (String table : new String[]{"banners", "screen_ads", "order_success_ads", "activities"})
            for (JsonObject o : store.rows(table)) {
                String link = Json.str(o, "detail_url") + Json.str(o, "app_url") + Json.str(o, "activity_url");
                if (link.toLowerCase().endsWith("aid/" + aid))
                    return html(Json.str(o, "title"), "<p>" + esc(Json.str(o, "describe")) + "</p>"
                            + (o.has("endtime") ? "<p>活动时间：" + esc(Json.str(o, "starttime")) + " 至 " + esc(Json.str(o, "endtime")) + "</p>" : ""));
            }
        JsonObject page = Json.object(Json.object(store.seed, "pages"), "events");
        return html(Json.str(page, "title"), paragraphs(page));
    }
}
