package app.baf.com.quavirio.thirdVersion.login.view;

import android.view.View;

/**
 * A new phone is registered at its first login with an SMS code.
 */
public class SignInClickListener implements View.OnClickListener {

    public LoginActivity activity;

    public SignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMessage("新用户获取短信验证码登录即完成注册");
    }
}
