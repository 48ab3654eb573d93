/*
 * Passes a tap on the code button to the login screen's getCode, which does the asking.
 */
package app.baf.com.quavirio.thirdVersion.login.view;

import android.view.View;

/**
 * Asks for an SMS code.
 */
public class CodeClickListener implements View.OnClickListener {

    public LoginActivity activity;

    public CodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getCode();
    }
}
