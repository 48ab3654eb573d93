/*
 * Extracts the signed-in user's profile from a login reply. parseJson goes into data.client to
 * copy fields into the public members, and takes the token from data itself, beside client.
 * Several other client fields are read into locals only and are not kept on the object.
 */
package api.wxlogin;

import org.json.JSONObject;

/**
 * 用户信息
 */

public class ClientInfo {

    public String clientId;
    public String phone;
    public String name;
    public String sex;
    public String carNum;
    public String address;
    public String account;
    public String levelId;
    public String token;
    public String cityName;
    public String openId;
    /**
     * json must contain data.client: if either object is missing, optJSONObject yields null and
     * the next optString call throws a NullPointerException.
     */
    public void parseJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        JSONObject client = data.optJSONObject("client");
        this.clientId = client.optString("clientid");
        // Source keys differ from the field names, for example ctel fills phone, cname fills name
        // and caddr fills address.
        this.phone = client.optString("ctel");
        this.name = client.optString("cname");
        this.sex = client.optString("csex");
        this.carNum = client.optString("carnum");
        String createTime = client.optString("createtime");
        String weChatId = client.optString("wechat_id");
        String status = client.optString("status");
        String avatar = client.optString("avatar");
        this.address = client.optString("caddr");
        String type = client.optString("ctype");
        String password = client.optString("password");
        String cardId = client.optString("cardid");
        this.account = client.optString("account");
        String integral = client.optString("integral");
        String brand = client.optString("brand");
        String color = client.optString("color");
        this.levelId = client.optString("level_id");
        String isStartCoupon = client.optString("is_send_coupon");
        String isBindYearCard = client.optString("is_bind_yearcard");
        String lotteryCount = client.optString("lottery_num");
        this.openId = client.optString("open_id");
        this.cityName = client.optString("cityname");
        // token sits on data, not inside client, so it is read from the outer object.
        this.token = data.optString("token");
    }
}
