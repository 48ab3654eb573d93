package app.baf.com.quavirio.bean;

/**
 * One way the order was paid (coupon_code, personal_account, wechat ...) and its amount in fen.
 */
public class PaymentItem {
    public String payType;
    public String money;

    public PaymentItem(String payType, String money) {
        this.payType = payType;
        this.money = money;
    }

    public String getPayType() { return payType; }
    public String getMoney() { return money; }
}
