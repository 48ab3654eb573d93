package app.baf.com.quavirio.thirdVersion.login.view;

import android.view.View;

/**
 * A tap on the image captcha fetches a new one.
 */
public class ImageCodeClickListener implements View.OnClickListener {

    public LoginActivity activity;

    public ImageCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.verifyPhone();
    }
}
