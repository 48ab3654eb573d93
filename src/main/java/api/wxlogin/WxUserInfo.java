/*
 * Parses a user profile response and keeps only the avatar URL from headimgurl and the unionid.
 * The other profile fields are read into locals and not stored. optString turns absent keys into
 * empty strings, so neither kept field is null after parsing.
 */
package api.wxlogin;

import org.json.JSONObject;

public class WxUserInfo {
    public String headImgUrl;
    public String unionId;

    public void parseJson(JSONObject object) {
        String openId = object.optString("openid");
        String nickName = object.optString("nickname");
        String sex = object.optString("sex");
        String language = object.optString("language");
        String city = object.optString("city");
        String province = object.optString("province");
        String country = object.optString("country");
        this.headImgUrl = object.optString("headimgurl");
        this.unionId = object.optString("unionid");
    }
}
