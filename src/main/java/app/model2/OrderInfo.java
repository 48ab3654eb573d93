/*
 * Extends the parent order model with the keys the detail page needs. parseFromJson runs the
 * parent's parsing first, then reads the park name, contact address, ferry number, in and out
 * flags and the two service phones. Most getters expose inherited fields under the names the
 * detail page uses, so several are renames rather than separate data.
 */
package app.model2;

import org.json.JSONObject;

/**
 * 订单详情里的订单信息：OrderDetail 的全部字段，加上详情页还要读的车场名、航班、签到、摆渡车和客服电话。
 */
public class OrderInfo extends OrderDetail {

    public String parkName;
    public String contactAddress;
    public String ferryNo;
    public String parkInFlag;
    public String parkOutFlag;
    public String selfServicePhone;
    public String helpServicePhone;

    public String getParkName() {
        return parkName;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getFerryNo() {
        return ferryNo;
    }

    public String getParkInFlag() {
        return parkInFlag;
    }

    public String getParkOutFlag() {
        return parkOutFlag;
    }

    public String getSelfServicePhone() {
        return selfServicePhone;
    }

    public String getHelpServicePhone() {
        return helpServicePhone;
    }

    // self/help
    public String getType() {
        return serviceType;
    }

    /**
     * Returns the same serviceType as getType.
     */
    public String getParkType() {
        return serviceType;
    }

    // park_appoint/pick_appoint
    public String getAppointType() {
        // Backed by orderStatus, not by a separate appointment field.
        return orderStatus;
    }

    // 收费类型 TIME/DAY
    public String getPriceMode() {
        return chargeType;
    }

    // 取车时间
    public String getTime() {
        return actualPickTime;
    }

    public String getFlightNo() {
        return backFlightNo;
    }

    public String getCompanionCount() {
        return leavePassengerNumber;
    }

    // 去程签到、返程签到，未签到为空
    public String getGoCheckIn() {
        return goSign;
    }

    public String getBackCheckIn() {
        return backSign;
    }

    @Override
    public void parseFromJson(JSONObject jsonObject) {
        // Missing keys come back from optString as empty strings, never null.
        super.parseFromJson(jsonObject);
        parkName = jsonObject.optString("park_name");
        contactAddress = jsonObject.optString("contact_address");
        ferryNo = jsonObject.optString("ferry_no");
        parkInFlag = jsonObject.optString("park_in_flag");
        parkOutFlag = jsonObject.optString("park_out_flag");
        // The map_phone and map_help_phone keys feed the self-service and help-service phones.
        selfServicePhone = jsonObject.optString("map_phone");
        helpServicePhone = jsonObject.optString("map_help_phone");
    }
}
