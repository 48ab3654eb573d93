package app.baf.com.quavirio.thirdVersion.main.subView;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.control.EditDataActivity;
import app.baf.com.quavirio.thirdVersion.login.view.LoginActivity;

import app.util.UserPrefs;

/**
 * The user header: a logged-in user opens the profile, anyone else the login; each for a result
 * the fragment reads under its own request code.
 */
public class ProfileClickListener implements View.OnClickListener {

    public MainUserFragment fragment;

    public ProfileClickListener(MainUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserPrefs.getInstance().getClientId(fragment.getContext()).isEmpty()) {
            fragment.startActivityForResult(new Intent(fragment.getContext(), LoginActivity.class), fragment.loginRequestCode);
        } else {
            fragment.startActivityForResult(new Intent(fragment.getContext(), EditDataActivity.class), fragment.profileRequestCode);
        }
    }
}
