package app.baf.com.quavirio.FourthVersion.login.bean;

import com.google.android.material.datepicker.d_2;
import com.xiaomi.push.service.u0_2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBean implements Serializable {
    public int statusCode;
    public String message;
    public u0_2 user;

    public final void parseJson(JSONObject jsonObject) {
        try {
            statusCode = jsonObject.getInt("code");
            message = jsonObject.getString("message");
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                JSONObject client = dataObject.optJSONObject("client");
                if (client == null) {
                    client = new JSONObject();
                }

                u0_2 loginUser = new u0_2(12);
                d_2 clientInfo = new d_2();
                clientInfo.a = client.optString("clientid");
                clientInfo.b = client.optString("ctel");//电话号码
                client.optString("cname");
                clientInfo.c = client.optString("csex");//性别
                client.optString("carnum");
                client.optString("createtime");
                client.optString("wechat_id");
                client.optString("status");
                client.optString("avatar");//头像
                clientInfo.d = client.optString("caddr");//详细地址
                client.optString("ctype");
                client.optString("password");
                client.optString("cardid");
                client.optString("did");
                clientInfo.e = client.optString("account");
                client.optString("cityname");
                clientInfo.f = client.optString("level_id");
                clientInfo.g = client.optString("open_id");
                clientInfo.h = client.optString("is_new_user");
                client.optString("city_name");
                loginUser.c_4 = clientInfo;
                loginUser.d = dataObject.optString("token");
                user = loginUser;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
