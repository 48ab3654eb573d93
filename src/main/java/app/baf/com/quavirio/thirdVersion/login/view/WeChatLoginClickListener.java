/*
 * Starts the activity's WeChat login when its button is tapped; all the work is in
 * LoginActivity.startWeChatLogin.
 */
package app.baf.com.quavirio.thirdVersion.login.view;

import android.view.View;

/**
 * Logs in through WeChat.
 */
public class WeChatLoginClickListener implements View.OnClickListener {

    public LoginActivity activity;

    public WeChatLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startWeChatLogin();
    }
}
