/*
 * A mutable bag of payment request values; remark and callbackUrl default to empty strings instead
 * of null.
 */
package app.vip.model;

public class PayParams {
    public int count;
    public String productName;
    public String payType;
    public String price;
    public String orderNo;
    public String remark = "";
    public String callbackUrl = "";
    public boolean needCoupon;
}
