package app.baf.com.quavirio.bean;

import org.json.JSONObject;

/**
 * One way the order was paid (coupon_code, personal_account, wechat ...) and its amount in fen.
 */
public class PaymentItem {
    public String payType;
    public String money;
    /** For a coupon: its title, its code and its coupon id (proid). */
    public String name = "";
    public String code = "";
    public String number = "";

    public PaymentItem(String payType, String money) {
        this.payType = payType;
        this.money = money;
    }

    public PaymentItem(String payType, JSONObject item) {
        this(payType, item.optString("pay_amount", "0"));
        name = item.optString("code_name");
        code = item.optString("code");
        number = item.optString("proid");
    }

    public String getPayType() { return payType; }
    public String getMoney() { return money; }
    public String getKey() { return payType; }
    public String getName() { return name; }
    public String getCode() { return code; }
    public String getNumber() { return number; }
}
