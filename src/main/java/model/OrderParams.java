/*
 * Carries the booking form's choices between screens as public fields: times, which services are
 * ticked, coupon and year-card use, and the contact. Strings start null, but shuttleTimeJson
 * starts as an empty object so it can be filled at once.
 */
package model;

import org.json.JSONObject;

/**
 * 预约表单的状态：时间、所选服务、优惠券、班车。
 */
public class OrderParams {
    public String couponUsed, couponHint, parkTime, pickTime, stockText, backTerminalId;
    public boolean daiBoSelected, selectedBanChe, selectedBaiDuche, selectedZhuanChe, needShuttleTime, chengChengSelected;
    public String couponId, rightsCouponId, singleCoupon, planParkTime, planPickTime, leaveTerminal, chargeType;
    public String couponLimited, yearCardUsed, mapId, ferryPicture;
    public boolean delayed;
    public int productType, parkGroup;
    /** 所选班车：shuttle_go_time / shuttle_back_time */
    public JSONObject shuttleTimeJson = new JSONObject();
    public ContactInfo contactInfo;
}
