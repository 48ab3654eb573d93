/*
 * Holds payment parameters read from the data object of a JSON response. The fields stay null
 * until parseJson runs.
 */
package app.order.pay.model;

import org.json.JSONObject;

public class WechatPayInfo {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String sign;
    public String timestamp;

    public void parseJson(JSONObject obj) {

        // A missing data object leaves every field as it was. A missing key inside it yields an
        // empty string, because optString falls back to "".
        JSONObject data = obj.optJSONObject("data");
        if (data != null) {
            this.appId = data.optString("appid");
            this.partnerId = data.optString("partnerid");
            this.prepayId = data.optString("prepayid");
            this.packageValue = data.optString("package");
            this.nonceStr = data.optString("noncestr");
            this.sign = data.optString("sign");
            this.timestamp = data.optString("timestamp");
        }
    }
}
