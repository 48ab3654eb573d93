package app.baf.com.quavirio.presenter;

import android.content.Context;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.base.ApiClient;
import app.config.AppConfig;

import java.util.Map;

/**
 * 短信登录：发送验证码（2）和登录（1）。
 */
public class LoginPresenter extends ApiClient {

    /** The code last typed in, kept for the login request. */
    private String verificationCode = "";

    public LoginPresenter(Context context) {
        super(context);
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /** The app's key joined into the signed text of a code request. */
    public String getSecretKey() {
        return AppConfig.appKey;
    }

    public void login(Map<String, Object> params, ModelHandler handler) {
        if (!params.containsKey("sms_verification_code")) {
            params.put("sms_verification_code", verificationCode);
        }
        request(1, AppConfig.baseUrl + "api/login/login", params, "", handler);
    }

    public void sendCode(Map<String, Object> params, ModelHandler handler) {
        request(2, AppConfig.baseUrl + "api/login/sms_code", params, "", handler);
    }
}
