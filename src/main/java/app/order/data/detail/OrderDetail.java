/*
 * Holds one order's fields, which other code reads directly, and fills them from a JSON object in
 * fillFromJson. Top-level strings are read with optString, so a missing key gives an empty string
 * rather than null. The prices, the park duration and the coupon code come from the nested
 * order_fee_detail object. When that object is absent, those fields keep their initial values.
 */
package app.order.data.detail;

import java.util.Iterator;

import org.json.JSONObject;

public class OrderDetail {

    public String orderId;
    public String orderNo;
    public String orderStatus;
    public String orderState;
    public String serviceType;

    public String cityId;
    public String parkId;
    public String leaveTerminalId;
    public String clientId;

    public String contactPhone;
    public String carLicenseNo;
    public String orderVersion;
    /**
     * Read with optInt, so a missing or non-numeric pay_status gives 0.
     */
    public int payStatus;

    /**
     * Set only when order_fee_detail.order_price is present. Otherwise it stays at the int default
     * of 0, and so do the two prices below.
     */
    public int beforeDiscountTotalPrice;

    public int toBePrice;
    public int actualAlreadyPayPrice;

    /**
     * Starts empty and keeps that value unless payment_detail holds a coupon_code entry that is an
     * object. A coupon_code object with no code field also gives an empty string, because
     * optString returns one.
     */
    public String couponCode = "";
    /**
     * The one-day default holds only while order_fee_detail is absent. When that object is
     * present, a missing park_day is read as 0, so an order with fee detail but no park_day shows
     * 0 days, not 1.
     */
    public int parkDay = 1;
    public int parkHour = 0;
    public int parkMinute = 0;

    public String planParkTime;
    public String actualParkTime;
    public String planPickTime;
    public String actualPickTime;


    public String isComment;
    public String parkName;
    public String cityName;
    public String businessId;

    public String parkLotType;
    public String isPicking;
    public String mapPhone;
    public String mapHelpPhone;

    public String issetCity;
    public String replaceService;

    /**
     * Overwrites fields in place, so the same object can be refilled. Every top-level field is
     * reassigned on each call, and a missing key resets it to "" or 0. The fee-related fields
     * change only when their nested objects are present.
     */
    public void fillFromJson(JSONObject response){


        orderId = response.optString("id");
        orderNo = response.optString("order_no");

        String orderSource = response.optString("order_source");
        String xqOrderSource = response.optString("xq_order_source");
        String partner = response.optString("partner");
        String xqPayDetail = response.optString("xq_pay_detail");
        String partnerState = response.optString("partner_state");

        orderState = response.optString("order_state");
        orderStatus = response.optString("order_status");
        serviceType = response.optString("service_type");
        cityId = response.optString("city_id");
        parkId = response.optString("park_id");
        String isIndoor = response.optString("is_indoor");
        String parkCarNumber = response.optString("park_car_number");
        String xqParkFee = response.optString("xqpark_fee");
        String billMoney = response.optString("bill_money");
        leaveTerminalId = response.optString("leave_terminal_id");
        String backTerminalId = response.optString("back_terminal_id");
        clientId = response.optString("client_id");
        String contactId = response.optString("contact_id");
        String contactName = response.optString("contact_name");
        contactPhone = response.optString("contact_phone");
        String contactGender = response.optString("contact_gender");
        carLicenseNo = response.optString("car_license_no");
        String planParkDay = response.optString("plan_park_day");
        String actualParkDay = response.optString("actual_park_day");
        String receiveMoney = response.optString("receive_money");
        String totalMoney = response.optString("total_money");
        String isSettleClear = response.optString("is_settle_clear");
        String isMigrationFinish = response.optString("is_migration_finish");
        planParkTime = response.optString("plan_park_time");
        actualParkTime = response.optString("actual_park_time");
        planPickTime = response.optString("plan_pick_time");
        actualPickTime = response.optString("actual_pick_time");
        String createTime = response.optString("create_time");
        String updateTime = response.optString("update_time");
        String parkManagerPhone = response.optString("park_manager_phone");
        String pickManagerPhone = response.optString("pick_manager_phone");
        String leaveFlightNo = response.optString("leave_flight_no");
        String backFlightNo = response.optString("back_flight_no");
        String parkManagerName = response.optString("park_manager_name");
        String pickManagerName = response.optString("pick_manager_name");
        String leavePassengerNumber = response.optString("leave_passenger_number");
        String backPassengerNumber = response.optString("back_passenger_number");
        String carColor = response.optString("car_color");
        String carBrand = response.optString("car_brand");
        String parkPlace = response.optString("park_place");
        String hangReason = response.optString("hang_reason");
        String closeReason = response.optString("close_reason");
        String lockWaiter = response.optString("lock_waiter");
        String waiterRemark = response.optString("waiter_remark");
        String customerRemark = response.optString("customer_remark");
        String managerRemark = response.optString("manager_remark");
        String feeRemark = response.optString("fee_remark");
        String payeeRemark = response.optString("payee_remark");
        String pcOperatorId = response.optString("pc_operator_id");
        String pcDistributeRemark = response.optString("pc_distribute_remark");
        String refundReason = response.optString("refund_reason");
        String staffId = response.optString("staff_id");
        String parkStaffId = response.optString("park_staff_id");
        String xqIsPark = response.optString("xq_is_park");
        String xqIsPick = response.optString("xq_is_pick");
        String isSendSms = response.optString("is_send_sms");
        String isDel = response.optString("is_del");
        parkName = response.optString("park_name");
        String mapPrice = response.optString("map_price");
        isComment = response.optString("is_comment");
        cityName = response.optString("city_name");
        issetCity = response.optString("isset_city");
        replaceService = response.optString("replace_service");

        // Unlike the other strings, a missing business_id falls back to "1" rather than an empty
        // string.
        businessId = response.optString("business_id", "1");


        parkLotType = response.optString("park_lot_type");

        orderVersion = response.optString("order_version");
        String chargeType = response.optString("charge_type");
        String isCouponAble = response.optString("is_coupon_able");
        String isMemberAble = response.optString("is_member_able");
        String isPull = response.optString("is_pull");
        isPicking = response.optString("is_picking");

        mapPhone = response.optString("map_phone");
        mapHelpPhone = response.optString("map_help_phone");

        payStatus = response.optInt("pay_status");

        // optJSONObject returns null when order_fee_detail is missing or not an object, and that
        // skips every fee-related assignment below.
        JSONObject orderFeeDetail = response.optJSONObject("order_fee_detail");
        if (orderFeeDetail != null) {
            JSONObject orderPrice = orderFeeDetail.optJSONObject("order_price");
            if (orderPrice != null) {
                beforeDiscountTotalPrice = orderPrice.optInt("before_discount_total_price");
                toBePrice = orderPrice.optInt("to_be_price");
                actualAlreadyPayPrice = orderPrice.optInt("actual_already_pay_price");
            }
            parkDay = orderFeeDetail.optInt("park_day");
            parkHour = orderFeeDetail.optInt("park_hour");
            parkMinute = orderFeeDetail.optInt("park_minute");

            JSONObject paymentItems = orderFeeDetail.optJSONObject("payment_detail");

            if (paymentItems != null) {

                // Walks the keys of payment_detail only to find coupon_code. Other keys are
                // fetched and ignored, and the loop ends at the first match.
                Iterator<String> priceGroupIterator = paymentItems.keys();
                while (priceGroupIterator.hasNext()) {
                    String key = priceGroupIterator.next();
                    JSONObject item = paymentItems.optJSONObject(key);

                    // The break runs even when the coupon_code value is not an object, so
                    // couponCode then keeps its earlier value.
                    if (key.equals("coupon_code")) {
                        if (item != null) {
                            couponCode = item.optString("code");
                        }
                        break;
                    }
                }

            }

        }

    }
}
