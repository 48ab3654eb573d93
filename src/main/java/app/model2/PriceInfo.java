/*
 * Holds an order's price breakdown as whole-number amounts parsed from JSON and exposed through
 * getters.
 */
package app.model2;

import org.json.JSONObject;

public class PriceInfo {
    public int beforeDiscountTotalPrice; // 折扣前总价
    public int actualAlreadyPayPrice; // 实际已支付金额
    public int toBePrice; // 待支付金额
    public int basicTotalPrice; // 基础总价
    public int memberDiscountPrice; // 会员折扣金额

    public int getActualAlreadyPayPrice() {
        return actualAlreadyPayPrice;
    }

    public int getBasicTotalPrice() {
        return basicTotalPrice;
    }

    public int getBeforeDiscountTotalPrice() {
        return beforeDiscountTotalPrice;
    }

    public int getMemberDiscountPrice() {
        return memberDiscountPrice;
    }

    public int getToBePrice() {
        return toBePrice;
    }

    /**
     * Reads five amounts with optInt, so a missing or non-numeric key gives 0 instead of an error,
     * and a numeric string such as "1500" becomes 1500. Because the fields are int, fractional
     * values are truncated: 12.9 becomes 12.
     */
    public void fillFromJson(JSONObject jsonObject) {
         jsonObject.optInt( "single_total_price" );
         jsonObject.optString( "daijia_money" );
        beforeDiscountTotalPrice = jsonObject.optInt( "before_discount_total_price" );
        actualAlreadyPayPrice = jsonObject.optInt( "actual_already_pay_price" );
         jsonObject.optInt( "after_discount_total_price" );
        toBePrice = jsonObject.optInt( "to_be_price" );
        basicTotalPrice = jsonObject.optInt( "basic_total_price" );
         jsonObject.optInt( "coupon_price" );
        memberDiscountPrice = jsonObject.optInt( "member_discount_price" );
    }
}
