/*
 * Combines an order's payment requests with a local tally of deductions. Deductions are kept in a
 * map keyed by kind, so each kind holds at most one. Every add or remove recomputes the amounts
 * and hands the cash still due to the callback. orderMoney and balanceMoney must be set before
 * deductions are added: recalculation reads them, and later changes take effect only at the next
 * add or remove. payWithDiscount sends the card, the coupon and the balance amount from the last
 * recalculation, while payOrder sends none of them.
 */
package app.baf.com.quavirio.api;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付：订单详情（1）、权益账户（2）、账户余额（3）、权益卡抵扣（4）和支付设置（5），并计算使用权益卡、
 * 优惠券和账户余额后还需支付的金额（分）。
 */
public class PayDetailRequest extends ApiClient {

    /** One deduction: its kind ("activity", "coupon", "account"), the card or coupon code and the amount. */
    public static class PayItem {
        public String kind;
        public String id;
        public int amount;

        public PayItem(String kind, String id, int amount) {
            this.kind = kind;
            this.id = id;
            this.amount = amount;
        }
    }

    /** Told the amount still to pay (fen, as text) whenever a deduction changes. */
    public interface PayCallback {
        void onMoneyUpdated(String money);
    }

    /** 订单应付 */
    public int orderMoney;
    /** 权益卡和优惠券之后应付 */
    public int payableMoney;
    /** 还需现金或微信支付 */
    public int cashMoney;
    /** 账户余额 */
    public int balanceMoney;
    /** 账户余额抵扣 */
    public int accountDeduction;

    /**
     * Insertion-ordered. getDiscounts hands out this live map, and changing it directly skips
     * recalculation.
     */
    private final Map<String, PayItem> discounts = new LinkedHashMap<>();
    private PayCallback payCallback;

    public PayDetailRequest(Context context) {
        super(context);
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public Map<String, PayItem> getDiscounts() {
        return discounts;
    }

    /** A deduction of this kind replaces the earlier one of the same kind. */
    public void addDiscount(String kind, String id, int amount) {
        discounts.put(kind, new PayItem(kind, id, amount));
        recalculate();
    }

    public void removeDiscount(String kind) {
        discounts.remove(kind);
        recalculate();
    }

    /** Card and coupon come off first, the balance covers what is left up to its amount. */
    private void recalculate() {
        // Example: order 5000, card 1000 and coupon 500 leave 3500 payable. With "account" present
        // and a balance of 2000, the balance covers 2000 and cash is 1500; without "account", cash
        // is 3500.
        int payable = orderMoney;
        if (discounts.containsKey("activity")) {
            payable -= discounts.get("activity").amount;
        }
        if (discounts.containsKey("coupon")) {
            payable -= discounts.get("coupon").amount;
        }
        // Deductions larger than the order clamp to zero: 5000 less 3000 and 2500 is -500, which
        // is stored as 0.
        payableMoney = Math.max(0, payable);
        // The "account" item's own amount is ignored; the balance used is the smaller of the
        // balance and the payable amount.
        accountDeduction = discounts.containsKey("account") ? Math.min(balanceMoney, payableMoney) : 0;
        cashMoney = payableMoney - accountDeduction;
        if (payCallback != null) {
            payCallback.onMoneyUpdated(String.valueOf(cashMoney));
        }
    }

    public void requestOrderDetail(String orderId, String token, String version, ModelHandler handler) {
        // Same request as request, with reply type 1.
        request(orderId, token, version, handler);
    }

    public void request(String orderId, String token, String version, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        request(1, AppConfig.baseUrl + "api/order/detail", params, token, handler);
    }

    public void requestActivityCode(String phone, String token, String version, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("bind_phone", phone);
        request(2, AppConfig.baseUrl + "api/client/equity_list", params, token, handler);
    }

    public void requestAccount(Map<String, Object> params, String token, String version, ModelHandler handler) {
        // Calls the same client_info endpoint as the home screen's account request, but the reply
        // comes back as type 3.
        request(3, AppConfig.baseUrl + "api/client/client_info", params, token, handler);
    }

    /** Asks what the card takes off this order; the answer's data is the amount in fen. */
    public void submitActivityCode(String phone, String code, String clientId, String licenseNo, String planDate,
                                   String parkId, String orderMoney, String token, String version, ModelHandler handler) {
        Map<String, Object> params = new HashMap<>();
        params.put("bind_phone", phone);
        params.put("card_no", code);
        params.put("client_id", clientId);
        params.put("car_license_no", licenseNo);
        params.put("plan_park_time", planDate);
        params.put("park_id", parkId);
        params.put("order_money", orderMoney);
        request(4, AppConfig.baseUrl + "api/client/equity_deduct", params, token, handler);
    }

    /** Pays with the chosen card, coupon and balance; the rest by the given method. */
    public void payWithDiscount(String orderId, String clientId, String method, String token, String version,
                                ModelHandler handler) {
        Map<String, Object> params = payParams(orderId, clientId, method);
        if (discounts.containsKey("activity")) {
            // The card sends both its code and the amount it took off.
            params.put("activity_code", discounts.get("activity").id);
            params.put("activity_pay_money", String.valueOf(discounts.get("activity").amount));
        }
        if (discounts.containsKey("coupon")) {
            // Only the coupon's code is sent, not its amount.
            params.put("coupon_code", discounts.get("coupon").id);
        }
        // Always sent, as "0" when no balance is used.
        params.put("account_pay_money", String.valueOf(accountDeduction));
        request(5, AppConfig.baseUrl + "api/order/order_payment_set", params, token, handler);
    }

    public void payOrder(String orderId, String clientId, String method, String token, String version,
                         ModelHandler handler) {
        // Same endpoint and reply type as payWithDiscount, with no deduction fields.
        request(5, AppConfig.baseUrl + "api/order/order_payment_set", payParams(orderId, clientId, method), token, handler);
    }

    private Map<String, Object> payParams(String orderId, String clientId, String method) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("client_id", clientId);
        params.put("paymode", method);
        return params;
    }
}
