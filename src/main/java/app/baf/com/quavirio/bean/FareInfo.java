package app.baf.com.quavirio.bean;

import org.json.JSONObject;

/**
 * What the order costs (fen): the park fee, what has been paid and what is still to pay.
 */
public class FareInfo {
    public int parkFee;
    public int orderFee;
    public int pendingPay;
    /** The price before coupon and member discount, and the member discount. */
    public int totalAmount;
    public int memberAmount;

    public void parse(JSONObject orderPrice) {
        totalAmount = orderPrice.optInt("before_discount_total_price");
        memberAmount = orderPrice.optInt("member_discount_price");
        parkFee = orderPrice.optInt("basic_total_price");
        orderFee = orderPrice.optInt("actual_already_pay_price");
        pendingPay = orderPrice.optInt("to_be_price");
    }

    public int getParkFee() { return parkFee; }
    public int getOrderFee() { return orderFee; }
    public int getPendingPay() { return pendingPay; }
    public int getTotalAmount() { return totalAmount; }
    public int getMemberAmount() { return memberAmount; }
}
