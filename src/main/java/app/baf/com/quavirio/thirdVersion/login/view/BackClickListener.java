package app.baf.com.quavirio.thirdVersion.login.view;

import android.view.View;

/**
 * The back button: leaves the login, reporting a result as back() does.
 */
public class BackClickListener implements View.OnClickListener {

    public LoginActivity activity;

    public BackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
