/*
 * Checks the HTTP status first and the code inside the body second. Only when both are 200 does it
 * copy the token and client profile into UserPrefs, then call back() on the screen.
 */
package app.baf.com.quavirio.thirdVersion.login.view;

import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;

import app.net.ApiCallback;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * The login's answer: the session is stored and the screen leaves with RESULT_OK; a refusal
 * shows the server's message.
 */
public class LoginCallback implements ApiCallback {

    public LoginActivity activity;

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // A transport or server error never reaches LoginBean; the message shows the HTTP code
        // itself.
        if (statusCode != 200) {
            activity.showMessage("获取数据异常：code=" + statusCode);
            return;
        }
        LoginBean loginBean = new LoginBean();
        loginBean.parseJson(data);
        // A reply with HTTP 200 can still refuse the login through its own code. Then the server's
        // message is shown and nothing is stored.
        if (loginBean.getCode() != 200) {
            activity.showMessage(loginBean.getMessage());
            return;
        }
        LoginBean.LoginData.ClientInfo client = loginBean.getData().getClient();
        // Every write comes before back(), so a screen created afterwards loads the new session in
        // BaseActivity.loadSession, and checkLogin sees a non-empty client id.
        UserPrefs.getInstance().setToken(activity, loginBean.getData().getToken());
        UserPrefs.getInstance().setClientId(activity, client.getClientId());
        UserPrefs.getInstance().setCtel(activity, client.getTel());
        UserPrefs.getInstance().setCname(activity, client.getName());
        UserPrefs.getInstance().setCsex(activity, client.getSex());
        UserPrefs.getInstance().setCarNum(activity, client.getCarNum());
        UserPrefs.getInstance().setCityName(activity, client.getCityName());
        UserPrefs.getInstance().setCityId(activity, client.getCityId());
        UserPrefs.getInstance().setAccount(activity, client.getAccount());
        UserPrefs.getInstance().setLevelId(activity, client.getLevelId());
        UserPrefs.getInstance().setOpenId(activity, client.getOpenId());
        // Signs the analytics profile in under the phone number.
        MobclickAgent.onProfileSignIn(client.getTel());
        activity.back();
    }
}
