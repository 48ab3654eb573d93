package app.baf.com.quavirio.thirdVersion.login.presenter;

import android.app.Activity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;

/**
 * Logs a phone in with its SMS code; the server registers a phone it doesn't know.
 */
public class LoginPresenter {

    public Activity activity;

    public LoginPresenter(Activity activity) {
        this.activity = activity;
    }

    public void login(String phone, String code, String device, ApiCallback callback) {
        JsonParams params = new JsonParams(2, "api/login/login");
        params.putString("phone", phone);
        params.putString("sms_verification_code", code);
        params.putString("device", device);
        ApiClient.getInstance().sendJson(params, activity, callback);
    }
}
