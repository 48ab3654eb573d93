// Part of the stand-in for the app's backend server: paying orders. Coupon, points and balance
// are taken as asked; WeChat pay is a billing service and always answers unpaid.
package server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

final class PayApi {
    static final int UNPAID = 402;
    private final Store store;
    private final OrderApi orders;

    PayApi(StubServer server) {
        store = server.store;
        orders = server.orders;
        server.on("api/orderV2/order_payment_set", this::paymentSet);
        server.on("api/order/order_payment_set", this::paymentSetLegacy);
        server.on("api/orderV2/app_wechat_pay", this::wechatPay);
        server.on("api/order/app_wechat_pay", this::wechatPay);
        server.on("api/pay/return_url", this::returnUrl);
    }

    /**
     * Takes the points and balance asked (points first, at most the setting per order), up to what is
     * due. Covered: the order is paid ("confirm"). Else the rest waits for WeChat and stays unpaid.
     */
    Reply paymentSet(Req req) {
        JsonObject o = orders.order(req);
        if (o == null) return Reply.fail(2, "缺少参数");
        orders.advance(o);
        if (!Json.str(o, "order_state").equals("normal")) return Reply.fail(3, "订单已取消或关闭，无法支付");
        if (orders.toBe(o) == 0 && Json.integer(o, "pay_status") == 1) return Reply.fail(3, "订单已支付，请勿重复支付");
        if (req.has("coupon_code") && !req.str("coupon_code").equals(Json.str(o, "_coupon")))
            return Reply.fail(3, "优惠券与订单不符，请重新选择优惠券");
        JsonObject u = store.userById(Json.str(o, "client_id"));
        long due = orders.toBe(o), points = req.num("integral_pay_money"), balance = req.num("account_pay_money");
        if (points < 0 || balance < 0) return Reply.fail(3, "支付金额有误");
        // An equity card of the user's phone (the older pay page) pays first, up to its money.
        JsonObject card = null;
        for (JsonObject c : store.where("equity_cards", "card_no", req.str("activity_code")))
            if (Json.str(c, "bind_phone").equals(Json.str(u, "ctel"))) card = c;
        if (req.has("activity_code") && (card == null || Json.num(card, "money") <= 0)) return Reply.fail(3, "权益卡不存在或已经失效");
        long equity = card == null ? 0 : Math.min(Math.min(req.num("activity_pay_money"), Json.num(card, "money")), due);
        due -= equity;
        long maxPoints = store.setting("max_points_per_payment");
        if (points + orders.paid(o, "integral") > maxPoints) return Reply.fail(3, "每笔订单最多使用" + maxPoints + "积分");
        if (points > Json.num(u, "integral")) return Reply.fail(3, "积分不足");
        points = Math.min(points, due);
        balance = Math.min(balance, due - points);
        if (balance > Json.num(u, "account") - Json.num(u, "freeze_account")) return Reply.fail(3, "账户余额不足");
        if (equity > 0) {
            card.addProperty("money", Json.num(card, "money") - equity);
            orders.pay(o, "equity", equity);
        }
        if (points > 0) {
            store.points(u, -points, "3", "订单抵扣", Json.str(o, "id"));
            orders.pay(o, "integral", points);
        }
        if (balance > 0) {
            store.balance(u, -balance, "3", "订单支付", Json.str(o, "id"));
            orders.pay(o, "personal_account", balance);
        }
        String trade = "T" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + Json.str(o, "id");
        o.addProperty("_trade_no", trade);
        long left = orders.toBe(o);
        String method = left == 0 ? "confirm" : req.str("paymode").equals("cash") ? "cash" : "wechat";
        if (left == 0) orders.settle(o);
        else orders.log(o, "用户", "支付", "已抵扣" + Price.yuan(equity + points + balance) + "元，待支付" + Price.yuan(left) + "元");
        return Reply.ok(Json.obj("pay_method", method, "trade_no", trade, "pay_version", 1, "to_be_price", left));
    }

    /**
     * The legacy path. The version 1 pay page sends its amounts in whole yuan, with actual_pay_money
     * beside them; the other caller of this path sends fen.
     */
    Reply paymentSetLegacy(Req req) {
        if (req.params.containsKey("actual_pay_money"))
            for (String k : new String[]{"integral_pay_money", "account_pay_money", "actual_pay_money", "coupon_pay_money", "member_discount"})
                if (req.has(k)) req.params.put(k, String.valueOf(req.num(k) * 100));
        return paymentSet(req);
    }

    /** WeChat pay can't be reached: nothing is paid. */
    Reply wechatPay(Req req) {
        return Reply.fail(UNPAID, "微信支付暂不可用，未完成支付");
    }

    /** Settles an order that coupon, points and balance cover; one that waits for WeChat stays unpaid. */
    Reply returnUrl(Req req) {
        JsonObject o = req.has("order_id") ? orders.order(req) : store.find("orders", "_trade_no", req.str("order_no"));
        if (o == null) return Reply.fail(3, "订单不存在");
        if (orders.toBe(o) > 0) return Reply.fail(UNPAID, "未收到微信支付结果，订单未支付");
        orders.settle(o);
        return Reply.ok(Json.str(o, "id"), "支付成功");
    }
}
