/*
 * Holds one row of the order list as public fields that callers fill and read directly. Strings
 * start empty rather than null, so they can be read without a null check, while numbers and flags
 * start at zero or false. The first group of fields describes a parking order and the group from
 * rideId on describes a ride.
 */
package model;

/**
 * 订单列表的一行：停车订单（orderType 为 true）或专车行程。
 */
public class OrderItem {
    /**
     * True for a parking order and false for a ride; this decides which of the two field groups
     * carries the row's data.
     */
    public boolean orderType;

    public String id = "";
    public String orderNo = "";
    public String orderState = "";
    public String orderStatus = "";
    public String serviceType = "";
    public String parkId = "";
    public String clientId = "";
    public String contactPhone = "";
    public String carLicenseNo = "";
    public String planParkTime = "";
    public String actualParkTime = "";
    public String planPickTime = "";
    public String actualPickTime = "";
    public String parkName = "";
    public String isComment = "";
    public String issetCity = "";
    public String replaceService = "";
    public String orderVersion = "";
    public String mapPhone = "";
    public String mapHelpPhone = "";
    public int allowEditing;
    public int mapIsShow;
    public int mapStart;
    public boolean payBtn;
    public int beforeDiscountTotalPrice;
    public int actualAlreadyPayPrice;
    public int parkDay;
    public int parkHour;
    public int parkMinute;
    public String couponCode = "";

    public String rideId = "";
    public String beginChargeTime = "";
    public String departureTime = "";
    public String startAddress = "";
    public String endAddress = "";
    public String striveTime = "";
    public int totalFee;
    public String travelUrl = "";
    public String rideOrderStatus = "";
    public boolean isPaid;
    public String driverPhone = "";
}
