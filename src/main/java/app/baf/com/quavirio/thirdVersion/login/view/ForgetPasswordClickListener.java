package app.baf.com.quavirio.thirdVersion.login.view;

import android.view.View;

/**
 * The login needs no password: the SMS code takes its place.
 */
public class ForgetPasswordClickListener implements View.OnClickListener {

    public LoginActivity activity;

    public ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessage("无需密码，获取短信验证码即可登录");
    }
}
