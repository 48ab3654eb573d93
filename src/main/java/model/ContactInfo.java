/*
 * Holds the booking form's contact and order fields as strings, which OrderInfoListener fills and
 * then copies into its requests.
 */
package model;

/**
 * 预约表单的联系与订单字段（与 preview_order / order_tips / add 的参数同名）。
 */
public class ContactInfo {
    public String planParkTime, planPickTime, carLicenseNo, contactPhone, cityId, parkId, leaveTerminalId;
    public String serviceType, parkLotType, couponCode, singleCouponCode, isCouponAble, isMemberAble;
    public String chargeType, contactName, chargeMethod, levelId, clientId;
}
