package app.baf.com.quavirio.thirdVersion.login.view;

import android.view.View;

/**
 * Logs in with the phone and the SMS code.
 */
public class LoginClickListener implements View.OnClickListener {

    public LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitLogin();
    }
}
