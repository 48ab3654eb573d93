/*
 * Turns a server reply holding a status code and an optional client profile into a ClientResponse.
 * parseFromJson reads code first and then requires a message key. It then copies the keys of the
 * data object into a fresh ClientInfo and installs it with setClient. Callers then read the
 * results through getCode and getClient. A JSONException from a missing code or message is printed
 * and swallowed, so callers see whatever was set before it.
 */
package app.model2;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientResponse {
    public int code;
    public ClientInfo client;

    public int getCode() {
        return code;
    }

    public ClientInfo getClient() {
        return client;
    }

    /**
     * getInt throws when code is missing or not numeric, and getString throws when message is
     * missing. Either one jumps to the catch, so a missing message leaves code updated but client
     * unchanged.
     */
    public void parseFromJson(JSONObject json){
        try {

            code = json.getInt("code");
            json.getString("message");
            // This local shadows the client field. The field changes only through setClient once
            // data is present, so a reply without data keeps the previous client, which is null on
            // a new object.
            ClientInfo client = new ClientInfo();

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // optString returns an empty string for absent keys, so after a parse with data
                // every text field of the new ClientInfo is non-null.
                client.clientId = data.optString("clientid");
                client.tel = data.optString("ctel");
                client.name = data.optString("cname");
                // Sex falls back to "1" when csex is absent, and cityName falls back explicitly to
                // an empty string.
                client.sex = data.optString("csex","1");
                client.carNum = data.optString("carnum");
                client.wechatId = data.optString("wechat_id");
                client.status = data.optString("status");
                client.avatar = data.optString("avatar");
                client.address = data.optString("caddr");
                client.type = data.optString("ctype");
                client.password = data.optString("password");
                client.cardId = data.optString("cardid");
                client.districtId = data.optString("did");
                client.account = data.optString("account");
                client.brand = data.optString("brand");
                client.color = data.optString("color");
                client.cityName = data.optString("city_name", "");
                client.levelId = data.optString("level_id");
                client.couponCount = data.optString("coupon_count");
                client.integral = data.optString("integral");
                client.vipEndTime = data.optString("vip_endtime");
                client.openId = data.optString("open_id");
                // The three account counters use optInt, which yields 0 for absent or non-numeric
                // values.
                client.activityAccount = data.optInt("activity_account");
                client.lockAccount = data.optInt("lock_account");
                client.freezeAccount = data.optInt("freeze_account");
                client.vipCarNum = data.optString("vip_carnum");
                client.endTime = data.optString("endtime");
                client.startTime = data.optString("starttime");
                client.memberName = data.optString("member_name");
                client.userType = data.optString("user_type");

                setClient(client);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setClient(ClientInfo client) {
        this.client = client;
    }

    /**
     * Profile record filled by ClientResponse.parseFromJson. Each field mirrors one key of the
     * data object; for example, districtId comes from did and address from caddr.
     */
    public static class ClientInfo{
        public String clientId;
        public String tel;
        public String name;
        public String carNum;
        public String wechatId;
        public String status;
        public String avatar;
        public String address;
        public String type;
        public String password;
        public String startTime;
        public String endTime;

        public String cardId;
        public String districtId;
        public String account;
        public String openId;
        public String sex;
        public String cityName;
        public String levelId;
        public String couponCount;
        public String integral;
        public String vipEndTime;
        public String vipCarNum;
        public String brand;
        public String color;
        public String memberName;
        /** "0" for a user without orders yet. */
        public String userType;

        /**
         * Integer values of activity_account, lock_account and freeze_account. Only lockAccount
         * has a getter; the other two are read as public fields.
         */
        public int activityAccount;
        public int lockAccount;
        public int freezeAccount;

        public String getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBrand() {
            return brand;
        }

        public String getAddress() {
            return address;
        }

        public String getCarNum() {
            return carNum;
        }

        public String getCityName() {
            return cityName;
        }

        public String getClientId() {
            return clientId;
        }

        public String getName() {

            return name;
        }

        public String getColor() {
            return color;
        }

        public String getCouponCount() {
            return couponCount;
        }

        public String getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIntegral() {
            return integral;
        }

        public String getLevelId() {
            return levelId;
        }

        public int getLockAccount() {
            return lockAccount;
        }

        public String getOpenId() {
            return openId;
        }

        public String getVipCarNum() {
            return vipCarNum;
        }

        public String getVipEndTime() {
            return vipEndTime;
        }

        public String getMemberName() {
            return memberName;
        }
    }
}
