/*
 * Values are kept as strings and sent unchanged by PayClickListener; an empty payAmount stops the
 * payment request.
 */
package paydata;

/**
 * 订单支付页的支付参数：抵扣、应付金额（分）、所用优惠券和支付方式。
 */
public class PayParams {
    public String title;
    public String remark;
    public String discount;
    public String integralDeduction;
    public String accountDeduction;
    public String payAmount;
    public String couponRuleId;
    public String couponCode;
    public String couponId;
    public String payMethod;
}
