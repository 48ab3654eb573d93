/*
 * Parses a token response and keeps only access_token and unionid; expires_in, refresh_token,
 * openid and scope are read into locals and dropped. optString makes missing keys empty strings.
 */
package api.wxlogin;

import org.json.JSONObject;

public class WxTokenInfo {
    public String accessToken;
    public String unionId;

    public void parseJson(JSONObject object) {
        this.accessToken = object.optString("access_token");
        String expiresIn = object.optString("expires_in");
        String refreshToken = object.optString("refresh_token");
        String openId = object.optString("openid");
        String scope = object.optString("scope");
        this.unionId = object.optString("unionid");
    }
}
