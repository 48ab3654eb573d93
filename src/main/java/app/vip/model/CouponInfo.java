/*
 * Copies coupon fields from a JSON object. Because optString is used, a missing key leaves its
 * field as an empty string rather than null.
 */
package app.vip.model;

import org.json.JSONObject;

public class CouponInfo {
    public String couponName;
    public String couponCode;
    public String createTime;
    public String status;
    public String endTime;

    public void parse(JSONObject jsonObject) {
        couponName = jsonObject.optString("coupon_name");
        couponCode = jsonObject.optString("coupon_code");
        String couponContent = jsonObject.optString("content");
        createTime = jsonObject.optString("create_time");
        status = jsonObject.optString("status");
        endTime = jsonObject.optString("endtime");
    }
}
