/*
 * Holds one order's details as flat string fields, filled from a JSON object by parseFromJson and
 * read back through getters. Every text key is read with optString, so absent keys give empty
 * strings instead of exceptions. ferry and payStatus are the only typed fields, read with false
 * and 0 as defaults. Flags such as isComment, isPull or isCouponAble keep the raw JSON text, so
 * any interpretation of their values happens in the caller.
 */
package app.model2;

import org.json.JSONObject;

public class OrderDetail {

    /**
     * Filled from the id key, not order_id.
     */
    public String orderId;
    public String orderNo;
    public String orderSource;
    /**
     * orderState and orderStatus come from two distinct keys, order_state and order_status, and
     * are kept side by side.
     */
    public String orderState;
    public String orderStatus;
    public String serviceType;
    public String cityId;
    public String cityName;
    public String parkId;
    public String leaveTerminalId;
    public String backTerminalId;

    public String clientId;
    public String contactName;
    public String contactPhone;
    public String carLicenseNo;
    /**
     * The plan and actual park and pick times keep the raw strings of their keys; no date parsing
     * happens here.
     */
    public String planParkTime;
    public String actualParkTime;
    public String planPickTime;
    public String actualPickTime;

    public String parkManagerPhone;
    public String pickManagerPhone;
    public String backFlightNo;

    public String parkManagerName;
    public String pickManagerName;
    public String leavePassengerNumber;

    public String carColor;
    /**
     * Filled from car_brand and exposed through getCarBrand, whose name differs from this field's.
     */
    public String carBrandName;
    public String carType;
    public String customerRemark;

    public String leaveTerminalName;
    public String backTerminalName;

    /**
     * Raw text of is_comment. An absent key gives an empty string, so callers comparing against a
     * value must allow for it.
     */
    public String isComment;
    public String replaceService;//送车代替服务
    /**
     * Filled from isset_city.
     */
    public String cityIsSet;//城市是否开通
    public String businessId;
    public String parkLotType;
    public String orderVersion;
    public String isCouponAble;
    public String isMemberAble;
    public String chargeType;  // 收费类型

    public String isPull;

    public String isPicking;

    public String travelTime;
    /**
     * ferryStartTime and ferryCreateTime come from ferry_stime and ferry_ctime.
     */
    public String ferryStartTime;
    public String goSign;
    public String backSign;
    public String ferryCreateTime;

    public String operatorAvatar;

    /**
     * Read with optBoolean and a false default.
     */
    public boolean ferry;//表示是否有接送车服务
    /**
     * Read with optInt; it is 0 when pay_status is absent or not numeric.
     */
    public int payStatus;//支付状态

    public String getIsPicking() {
        return isPicking;
    }

    public String getIsPull() {
        return isPull;
    }

    public String getCityIsSet() {
        return cityIsSet;
    }

    public String getLeavePassengerNumber() {
        return leavePassengerNumber;
    }

    public String getLeaveTerminalId() {
        return leaveTerminalId;
    }

    public String getLeaveTerminalName() {
        return leaveTerminalName;
    }

    public String getOperatorAvatar() {
        return operatorAvatar;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderVersion() {
        return orderVersion;
    }

    public String getParkId() {
        return parkId;
    }

    public String getParkLotType() {
        return parkLotType;
    }

    public String getParkManagerName() {
        return parkManagerName;
    }

    public String getParkManagerPhone() {
        return parkManagerPhone;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPickManagerName() {
        return pickManagerName;
    }

    public String getPickManagerPhone() {
        return pickManagerPhone;
    }

    public String getPlanParkTime() {
        return planParkTime;
    }

    public String getPlanPickTime() {
        return planPickTime;
    }

    public String getReplaceService() {
        return replaceService;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public String getActualParkTime() {
        return actualParkTime;
    }

    public String getActualPickTime() {
        return actualPickTime;
    }

    public String getBackFlightNo() {
        return backFlightNo;
    }

    public String getBackSign() {
        return backSign;
    }

    public String getBackTerminalId() {
        return backTerminalId;
    }

    public String getBackTerminalName() {
        return backTerminalName;
    }

    public String getBusinessId() {
        return businessId;
    }

    /**
     * Returns carBrandName, the value of car_brand.
     */
    public String getCarBrand() {
        return carBrandName;
    }

    /**
     * Returns carColor, which parseFromJson fills from car_color.
     */
    public String getCarColor() {
        return carColor;
    }

    public String getCarLicenseNo() {
        return carLicenseNo;
    }

    public String getCarType() {
        return carType;
    }

    public String getChargeType() {
        return chargeType;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    /**
     * True only when the reply carried a ferry value that reads as true.
     */
    public boolean isFerry() {
        return ferry;
    }

    public String getFerryCreateTime() {
        return ferryCreateTime;
    }

    public String getFerryStartTime() {
        return ferryStartTime;
    }

    public String getGoSign() {
        return goSign;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getIsComment() {
        return isComment;
    }

    public String getIsCouponAble() {
        return isCouponAble;
    }

    public String getIsMemberAble() {
        return isMemberAble;
    }

    /**
     * Each assignment overwrites its field on every call, so parsing again into the same object
     * replaces all values. No read here throws: missing keys give empty strings, false or 0.
     */
    public void parseFromJson(JSONObject jsonObject){
        orderId = jsonObject.optString("id");
        orderNo = jsonObject.optString("order_no");
        orderSource = jsonObject.optString("order_source");
        String partner = jsonObject.optString("partner");
        orderState = jsonObject.optString("order_state");
        orderStatus = jsonObject.optString("order_status");
        serviceType = jsonObject.optString("service_type");
        cityId = jsonObject.optString("city_id");
        parkId = jsonObject.optString("park_id");
        leaveTerminalId = jsonObject.optString("leave_terminal_id");
        backTerminalId = jsonObject.optString("back_terminal_id");
        clientId = jsonObject.optString("client_id");
        String contactId = jsonObject.optString("contact_id");
        contactName = jsonObject.optString("contact_name");
        contactPhone = jsonObject.optString("contact_phone");
        String contactGender = jsonObject.optString("contact_gender");
        carLicenseNo = jsonObject.optString("car_license_no");
        String planDay = jsonObject.optString("plan_park_day");
        String actualDay = jsonObject.optString("actual_park_day");
        String receiveMoney = jsonObject.optString("receive_money");
        String isSettleClear = jsonObject.optString("is_settle_clear");
        planParkTime = jsonObject.optString("plan_park_time");
        actualParkTime = jsonObject.optString("actual_park_time");
        planPickTime = jsonObject.optString("plan_pick_time");
        actualPickTime = jsonObject.optString("actual_pick_time");
        String createTime = jsonObject.optString("create_time");
        String updateTime = jsonObject.optString("update_time");
        parkManagerPhone = jsonObject.optString("park_manager_phone");
        pickManagerPhone = jsonObject.optString("pick_manager_phone");
        String leaveFlightNo = jsonObject.optString("leave_flight_no");
        backFlightNo = jsonObject.optString("back_flight_no");

        parkManagerName = jsonObject.optString("park_manager_name");
        pickManagerName = jsonObject.optString("pick_manager_name");
        leavePassengerNumber = jsonObject.optString("leave_passenger_number");
        String backPassengerNumber = jsonObject.optString("back_passenger_number");

        carColor = jsonObject.optString("car_color");
        carBrandName = jsonObject.optString("car_brand");
        carType = jsonObject.optString("car_type");
        String park_place = jsonObject.optString("park_place");
        String hang_reason = jsonObject.optString("hang_reason");
        String close_reason = jsonObject.optString("close_reason");
        String lockWaiter = jsonObject.optString("lock_waiter");
        String waiterRemark = jsonObject.optString("waiter_remark");
        customerRemark = jsonObject.optString("customer_remark");
        String managerRemark = jsonObject.optString("manager_remark");
        String feeRemark = jsonObject.optString("fee_remark");
        String payeeRemark = jsonObject.optString("payee_remark");
        String pcDistributeRemark = jsonObject.optString("pc_distribute_remark");
        String pcOperatorId = jsonObject.optString("pc_operator_id");
        String refundReason = jsonObject.optString("refund_reason");

        leaveTerminalName = jsonObject.optString("leave_terminal_name");
        backTerminalName = jsonObject.optString("back_terminal_name");
        String imgUrl = jsonObject.optString("img_url");
        cityName = jsonObject.optString("city_name");
        isComment = jsonObject.optString("is_comment");
        replaceService = jsonObject.optString("replace_service");
        // The JSON key is isset_city, with the word order reversed from the field name.
        cityIsSet = jsonObject.optString("isset_city");
        businessId = jsonObject.optString("business_id");
        parkLotType = jsonObject.optString("park_lot_type");
        String orderPaymentState = jsonObject.optString("order_payment_state");
        orderVersion = jsonObject.optString("order_version");
        isCouponAble = jsonObject.optString("is_coupon_able");
        isMemberAble = jsonObject.optString("is_member_able");
        chargeType = jsonObject.optString("charge_type");
        isPull = jsonObject.optString("is_pull");
        ferryStartTime = jsonObject.optString("ferry_stime");
        ferryCreateTime = jsonObject.optString("ferry_ctime");
        travelTime = jsonObject.optString("travel_time");
        backSign = jsonObject.optString("back_sign");
        goSign = jsonObject.optString("go_sign");
        isPicking = jsonObject.optString("is_picking");
        operatorAvatar = jsonObject.optString("operator_avatar");
        // A missing key gives false; org.json also accepts the strings "true" and "false" here.
        ferry = jsonObject.optBoolean("ferry",false);
        // A numeric string such as "1" also parses to 1; anything else gives 0.
        payStatus = jsonObject.optInt("pay_status");

    }
}
