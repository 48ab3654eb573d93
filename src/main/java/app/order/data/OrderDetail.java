/*
 * Fills one order-list row from the server's JSON in a single parse call. Top-level keys become
 * text fields and pay_status becomes an int. The nested order_fee_detail object supplies the
 * parking duration, the three price amounts and the coupon code. Missing keys read as empty
 * strings or 0 through optString and optInt, so parse never fails on an absent field.
 */
package app.order.data;

import org.json.JSONObject;

/**
 * 订单列表的一行：订单的状态、时间、车场、车牌，以及费用明细里的金额（分）和时长。
 */
public class OrderDetail {

    public String orderId;
    public String orderNo;
    public String orderState;
    public String orderStatus;
    public String serviceStatus;
    public String serviceType;
    public String orderVersion;
    public String clientId;
    public String contactPhone;
    public String carLicenseNo;
    public String cityId;
    public String cityName;
    public String issetCity;
    public String replaceService;
    public String businessId;
    public String parkId;
    public String parkName;
    public String parkLotType;
    public String leaveTerminalId;
    public String planParkTime;
    public String planPickTime;
    public String actualParkTime;
    public String actualPickTime;
    public String isComment;
    public String couponCode;
    public String mapPhone;
    public String mapHelpPhone;
    /**
     * 0 when pay_status is absent or not a number.
     */
    public int payStatus;

    /**
     * Amounts in cents, read from order_fee_detail.order_price.
     */
    public int beforeDiscountTotalPrice;
    public int toBePrice;
    public int actualAlreadyPayPrice;
    /**
     * The parking duration as the server splits it into days, hours and minutes.
     */
    public int parkDay;
    public int parkHour;
    public int parkMinute;

    public void parse(JSONObject json) {
        orderId = json.optString("id");
        orderNo = json.optString("order_no");
        orderState = json.optString("order_state");
        orderStatus = json.optString("order_status");
        serviceStatus = json.optString("service_status");
        serviceType = json.optString("service_type");
        orderVersion = json.optString("order_version");
        clientId = json.optString("client_id");
        contactPhone = json.optString("contact_phone");
        carLicenseNo = json.optString("car_license_no");
        cityId = json.optString("city_id");
        cityName = json.optString("city_name");
        issetCity = json.optString("isset_city");
        replaceService = json.optString("replace_service");
        businessId = json.optString("business_id");
        parkId = json.optString("park_id");
        parkName = json.optString("park_name");
        parkLotType = json.optString("park_lot_type");
        leaveTerminalId = json.optString("leave_terminal_id");
        planParkTime = json.optString("plan_park_time");
        planPickTime = json.optString("plan_pick_time");
        actualParkTime = json.optString("actual_park_time");
        actualPickTime = json.optString("actual_pick_time");
        isComment = json.optString("is_comment");
        mapPhone = json.optString("map_phone");
        mapHelpPhone = json.optString("map_help_phone");
        payStatus = json.optInt("pay_status");

        JSONObject fee = json.optJSONObject("order_fee_detail");
        // An absent fee object is swapped for an empty one, so the duration fields below read 0
        // rather than throwing.
        if (fee == null) {
            fee = new JSONObject();
        }
        parkDay = fee.optInt("park_day");
        parkHour = fee.optInt("park_hour");
        parkMinute = fee.optInt("park_minute");
        JSONObject price = fee.optJSONObject("order_price");
        // Without order_price the three amounts are left untouched. On a fresh object they stay 0,
        // but a reused object keeps the previous order's values.
        if (price != null) {
            beforeDiscountTotalPrice = price.optInt("before_discount_total_price");
            toBePrice = price.optInt("to_be_price");
            actualAlreadyPayPrice = price.optInt("actual_already_pay_price");
        }
        // 订单用的优惠券
        JSONObject payment = fee.optJSONObject("payment_detail");
        // A missing level at either step gives an empty code. For example,
        // {"payment_detail":{"coupon_code":{"code":"A1"}}} yields "A1".
        JSONObject coupon = payment == null ? null : payment.optJSONObject("coupon_code");
        couponCode = coupon == null ? "" : coupon.optString("code");
    }
}
