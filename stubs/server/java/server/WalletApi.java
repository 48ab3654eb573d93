// Part of the stand-in for the app's backend server: the balance. It changes only by recharge cards,
// paid orders, refunds and withdrawals (a WeChat recharge is billing and stays unpaid); its history
// lists each change.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

final class WalletApi {
    private final Store store;

    WalletApi(StubServer server) {
        store = server.store;
        server.on("api/client/personal_account", this::personalAccount);
        server.on("api/pay/recharge_order", this::rechargeOrder);
        server.on("api/pay/recharge_card", this::rechargeCard);
        server.on("api/client/cash_out", this::cashOut);
        server.on("api/client/client_patr", this::history);
        server.on("api/client/equity_list", this::equityList);
        server.on("api/client/equity_account", this::equityAccount);
        server.on("api/client/equity_bind", this::equityBind);
        server.on("api/client/equity_deduct", this::equityDeduct);
    }

    /** The running recharge activities and the recharge choices. */
    Reply personalAccount(Req req) {
        LocalDateTime now = LocalDateTime.now();
        JsonArray activities = new JsonArray();
        for (JsonObject a : store.rows("recharge_activities")) {
            LocalDateTime start = Store.time(Json.str(a, "starttime")), end = Store.time(Json.str(a, "endtime"));
            if ((start == null || !start.isAfter(now)) && (end == null || end.isAfter(now))) activities.add(Json.pub(a));
        }
        return Reply.ok(Json.obj("activity", activities, "rechargelist", Json.pub(store.rows("recharge_list"))));
    }

    /** A recharge order for WeChat: recorded unpaid, the trade number answered; the balance stays. */
    Reply rechargeOrder(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "支付失败：用户不存在");
        JsonObject choice = store.find("recharge_list", "id", req.str("rechargeid"));
        long money = choice == null ? req.num("recharge_money") : Json.num(choice, "pay_money");
        if (money <= 0) return Reply.fail(1, "支付失败：请选择充值金额");
        String trade = "R" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + Json.str(u, "clientid");
        store.rows("recharge_orders").add(Json.obj("trade_no", trade, "clientid", Json.str(u, "clientid"), "money", money,
                "gift", choice == null ? req.num("gift_money") : Json.num(choice, "giftmoney"), "status", "unpaid", "create_time", Store.now()));
        return Reply.ok(trade, "充值订单已创建");
    }

    /** A seeded card number with its password adds its value once. */
    Reply rechargeCard(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        if (!req.has("card_no") || !req.has("card_password")) return Reply.fail(2, "请输入卡号和密码");
        JsonObject card = store.find("recharge_cards", "card_no", req.str("card_no"));
        if (card == null || !Json.str(card, "card_password").equals(req.str("card_password"))) return Reply.fail(3, "卡号或密码错误");
        if (card.has("_used_by")) return Reply.fail(4, "该充值卡已使用");
        card.addProperty("_used_by", Json.str(u, "clientid"));
        store.balance(u, Json.num(card, "money"), "4", "充值卡充值 " + Json.str(card, "card_no"), "");
        return Reply.ok(Json.num(u, "account"), "充值成功，到账" + Price.yuan(Json.num(card, "money")) + "元");
    }

    /** Withdraws fen (as the app sends them) from what is withdrawable (balance less frozen); more is refused. */
    Reply cashOut(Req req) {
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "请先登录");
        long fen = parseFen(req.str("money"));
        if (fen <= 0) return Reply.fail(3, "请输入提现金额");
        if (fen < store.setting("withdraw_min")) return Reply.fail(3, "单次提现不少于" + Price.yuan(store.setting("withdraw_min")) + "元");
        long available = Json.num(u, "account") - Json.num(u, "freeze_account");
        if (fen > available) return Reply.fail(2, "提现金额超过可提现余额" + Price.yuan(Math.max(0, available)) + "元");
        store.balance(u, -fen, "6", "提现", "");
        store.add("withdrawals", "id", Json.obj("clientid", Json.str(u, "clientid"), "money", fen, "create_time", Store.now(), "status", "1"));
        return Reply.ok(Json.num(u, "account"), "提现申请已提交，" + Price.yuan(fen) + "元将退回原支付账户");
    }

    private static long parseFen(String text) {
        try {
            return Math.round(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    Reply history(Req req) {
        if (!req.has("client_id")) return Reply.fail(1, "缺少参数");
        JsonObject u = req.user();
        if (u == null) return Reply.fail(1, "缺少参数");
        List<JsonObject> rows = store.where("ledger", "clientid", Json.str(u, "clientid"));
        JsonArray a = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) a.add(Json.pub(rows.get(i)));
        return Reply.ok(a);
    }

    // ---- equity cards: prepaid cards bound to a phone that pay for orders ----

    static JsonObject equityJson(JsonObject card) {
        return Json.obj("card_no", Json.str(card, "card_no"), "name", Json.str(card, "name"), "money", Json.num(card, "money"),
                "end_time", Json.str(card, "end_time"));
    }

    /** Cards usable now: bound to the phone, money left, not past their end. */
    private List<JsonObject> equityCards(String phone) {
        LocalDateTime now = LocalDateTime.now();
        return store.where("equity_cards", c -> !phone.isEmpty() && Json.str(c, "bind_phone").equals(phone) && Json.num(c, "money") > 0
                && (Store.time(Json.str(c, "end_time")) == null || Store.time(Json.str(c, "end_time")).isAfter(now)));
    }

    /** The phone's cards: 1 none. */
    Reply equityList(Req req) {
        if (!req.has("bind_phone")) return Reply.fail(1, "缺少参数手机号码");
        List<JsonObject> cards = equityCards(req.str("bind_phone"));
        if (cards.isEmpty()) return Reply.env(2, "没有权益卡账号", new JsonArray());
        JsonArray a = new JsonArray();
        for (JsonObject c : cards) a.add(equityJson(c));
        return Reply.ok(a);
    }

    /** The equity account page's list of the phone's cards: 1 none. */
    Reply equityAccount(Req req) {
        List<JsonObject> cards = equityCards(req.str("bind_phone"));
        if (cards.isEmpty()) return Reply.env(1, "没有权益账户", new JsonArray());
        JsonArray a = new JsonArray();
        for (JsonObject c : cards) a.add(equityJson(c));
        return Reply.ok(a);
    }

    /** Binds a card to the phone: 1 no such card, 2 bound already, 3 wrong password. */
    Reply equityBind(Req req) {
        JsonObject card = store.find("equity_cards", "card_no", req.str("card_no").toUpperCase());
        if (card == null) return Reply.fail(1, "权益卡号不存在");
        if (!Json.str(card, "bind_phone").isEmpty()) return Reply.fail(2, "权益卡号已经被绑定");
        if (!Json.str(card, "password").equals(req.str("password")) || !req.has("bind_phone")) return Reply.fail(3, "权益卡号绑定失败");
        card.addProperty("bind_phone", req.str("bind_phone"));
        return Reply.ok(equityJson(card), "绑定成功");
    }

    /** What a card of the phone takes off an order: its money up to the order's amount (fen); 1 no such card. */
    Reply equityDeduct(Req req) {
        JsonObject card = null;
        for (JsonObject c : equityCards(req.str("bind_phone"))) if (Json.str(c, "card_no").equals(req.str("card_no"))) card = c;
        if (card == null) return Reply.fail(1, "权益卡不存在或已经失效");
        return Reply.ok(String.valueOf(Math.min(Json.num(card, "money"), Math.max(0, req.num("order_money")))), "可抵扣");
    }
}
