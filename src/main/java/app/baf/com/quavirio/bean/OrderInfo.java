/*
 * Holds one order's detail reply as strings. parse copies each field out of the data object, and
 * the screens read the values through the getters or the public fields. A key missing from the
 * reply comes out as an empty string through optString, except commentStatus, which falls back to
 * "0". Three fields are worked out rather than copied: imageFlag from whether imageUrl is empty,
 * and noRebook and canRebook from isset_city, service_type and replace_service. Until parse runs,
 * each field keeps its starting value, so imageFlag reads "0" and the rest read "".
 */
package app.baf.com.quavirio.bean;

import org.json.JSONObject;

/**
 * The order itself in an order detail (api/orderV2/detail): its state, times, terminals, contact
 * and whether it can be booked again.
 */
public class OrderInfo {
    public String orderId = "";
    public String orderNo = "";
    /** Where the order is: park_appoint, pick_appoint, pick_sure, finish ... */
    public String orderState = "";
    /** normal, or cancel / hang / close. */
    public String status = "";
    public String serviceType = "";
    public String parkTime = "";
    public String appointParkTime = "";
    public String pickTime = "";
    public String appointPickTime = "";
    public String commentStatus = "";
    public String noRebook = "";
    public String canRebook = "";
    public String parkType = "";
    public String parkTerminal = "";
    public String pickTerminal = "";
    public String name = "";
    public String tel = "";
    public String license = "";
    public String numberPeople = "";
    public String flightNumber = "";
    public String remark = "";
    public String parkId = "";
    public String parkName = "";
    public String cityId = "";
    public String cityName = "";
    public String businessId = "";
    public String leaveTerminalId = "";
    public String orderVersion = "";
    public String mapPhone = "";
    public String mapHelpPhone = "";
    public String imageUrl = "";
    /** "1" when the order has a picture of the parked car. */
    public String imageFlag = "0";

    /**
     * Each call overwrites every field, so parsing a second reply leaves nothing of the first.
     * Keys map over by hand and crosswise: order_status lands in orderState and order_state in
     * status.
     */
    public void parse(JSONObject data) {
        orderId = data.optString("id");
        orderNo = data.optString("order_no");
        orderState = data.optString("order_status");
        status = data.optString("order_state");
        serviceType = data.optString("service_type");
        parkTime = data.optString("actual_park_time");
        appointParkTime = data.optString("plan_park_time");
        pickTime = data.optString("actual_pick_time");
        appointPickTime = data.optString("plan_pick_time");
        // A reply without is_comment reads as "0" rather than "", unlike the other fields.
        commentStatus = data.optString("is_comment", "0");
        parkType = data.optString("park_lot_type");
        parkTerminal = data.optString("leave_terminal_name");
        pickTerminal = data.optString("back_terminal_name");
        name = data.optString("contact_name");
        tel = data.optString("contact_phone");
        license = data.optString("car_license_no");
        numberPeople = data.optString("leave_passenger_number");
        flightNumber = data.optString("back_flight_no");
        remark = data.optString("customer_remark");
        parkId = data.optString("park_id");
        parkName = data.optString("park_name");
        cityId = data.optString("city_id");
        cityName = data.optString("city_name");
        businessId = data.optString("business_id");
        leaveTerminalId = data.optString("leave_terminal_id");
        orderVersion = data.optString("order_version");
        mapPhone = data.optString("map_phone");
        mapHelpPhone = data.optString("map_help_phone");
        imageUrl = data.optString("img_url");
        // Taken from imageUrl, so it must come after the img_url line. An empty or missing img_url
        // gives "0".
        imageFlag = imageUrl.isEmpty() ? "0" : "1";
        // Booking again needs the city open ("isset_city" "0"), and for valet the valet service.
        noRebook = data.optString("isset_city").equals("0") ? "0" : "1";
        // Only a "help" order whose replace_service is not exactly "1" gets "0". A missing
        // replace_service counts as not "1", so {service_type: help} gives "0", while any other
        // service type gives "1" whatever replace_service holds. noRebook above likewise gives "0"
        // only for an exact "0", so a missing isset_city yields "1".
        canRebook = serviceType.equals("help") && !data.optString("replace_service").equals("1") ? "0" : "1";
    }

    /**
     * Plain accessors. parkId, cityId, cityName, businessId, leaveTerminalId, orderVersion and the
     * two map phones have none and are read as public fields.
     */
    public String getOrderId() { return orderId; }
    public String getOrderNo() { return orderNo; }
    public String getOrderState() { return orderState; }
    public String getStatus() { return status; }
    public String getServiceType() { return serviceType; }
    public String getParkTime() { return parkTime; }
    public String getAppointParkTime() { return appointParkTime; }
    public String getPickTime() { return pickTime; }
    public String getAppointPickTime() { return appointPickTime; }
    public String getCommentStatus() { return commentStatus; }
    public String getNoRebook() { return noRebook; }
    public String getCanRebook() { return canRebook; }
    public String getParkType() { return parkType; }
    public String getParkTerminal() { return parkTerminal; }
    public String getPickTerminal() { return pickTerminal; }
    public String getName() { return name; }
    public String getTel() { return tel; }
    public String getLicense() { return license; }
    public String getNumberPeople() { return numberPeople; }
    public String getFlightNumber() { return flightNumber; }
    public String getRemark() { return remark; }
    public String getParkName() { return parkName; }
    public String getImageUrl() { return imageUrl; }
    public String getImageFlag() { return imageFlag; }
}
