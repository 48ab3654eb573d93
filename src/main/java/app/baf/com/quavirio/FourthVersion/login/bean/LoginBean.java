/*
 * Turns a login response JSON object into a status code, a message and, when a data object is
 * present, a user holding a token and selected client fields. parseJson fills the public fields in
 * place, so one call per response is expected.
 */
package app.baf.com.quavirio.FourthVersion.login.bean;

import com.google.android.material.datepicker.LoginClientInfo;
import com.xiaomi.push.service.LoginUser;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean implements Serializable {
    public int statusCode;
    public String message;
    public LoginUser user;

    /**
     * getInt and getString throw when code or message is missing or not convertible. The catch
     * only prints the trace, so statusCode may be set while message and user keep their earlier
     * values.
     */
    public final void parseJson(JSONObject jsonObject) {
        try {
            statusCode = jsonObject.getInt("code");
            message = jsonObject.getString("message");
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                JSONObject client = dataObject.optJSONObject("client");
                // A missing client object becomes an empty one, so every optString below returns
                // an empty string instead of failing.
                if (client == null) {
                    client = new JSONObject();
                }

                LoginUser loginUser = new LoginUser(12);
                LoginClientInfo clientInfo = new LoginClientInfo();
                clientInfo.clientId = client.optString("clientid");
                clientInfo.phone = client.optString("ctel");//电话号码
                client.optString("cname");
                clientInfo.sex = client.optString("csex");//性别
                client.optString("carnum");
                client.optString("createtime");
                client.optString("wechat_id");
                client.optString("status");
                client.optString("avatar");//头像
                clientInfo.address = client.optString("caddr");//详细地址
                client.optString("ctype");
                client.optString("password");
                client.optString("cardid");
                client.optString("did");
                clientInfo.account = client.optString("account");
                client.optString("cityname");
                clientInfo.levelId = client.optString("level_id");
                clientInfo.openId = client.optString("open_id");
                clientInfo.isNewUser = client.optString("is_new_user");
                client.optString("city_name");
                loginUser.clientInfo = clientInfo;
                // The token sits beside client under data, not inside it.
                loginUser.token = dataObject.optString("token");
                user = loginUser;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
