package app.order.pay.model;

/**
 * What the pay page sends to order_payment_set. Amounts are text: cents, or whole yuan from the
 * older pay page; payMode is "wechat", "cash" or "confirm" (nothing left for WeChat).
 */
public class PaymentRequest {

    public String orderId;
    public String clientId;
    public String payMode;
    public String memberDiscount;
    public String integralPayMoney;
    public String accountPayMoney;
    public String actualPayMoney;
    public String proId;
    public String couponPayMoney;
    public String couponCode;
    public String paymentState;
    public String source;
}
