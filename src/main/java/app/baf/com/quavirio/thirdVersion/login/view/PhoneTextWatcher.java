/*
 * Starts the captcha fetch from the phone field as the user types; only afterTextChanged acts.
 */
package app.baf.com.quavirio.thirdVersion.login.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Once eleven digits are typed, fetches the image captcha for that phone.
 */
public class PhoneTextWatcher implements TextWatcher {

    public LoginActivity activity;

    public PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checks length alone, not digits, and fires each time the text becomes eleven long. For
        // example, typing a twelfth character and then deleting it fires again.
        if (s.length() == 11) {
            activity.verifyPhone();
        }
    }
}
