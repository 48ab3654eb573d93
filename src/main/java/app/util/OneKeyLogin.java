package app.util;

import android.content.Context;

import com.mobile.auth.OneKeyAuth;

/**
 * One-key login through the carrier: asks the carrier SDK for a login token for this phone's
 * number. Where the SDK can't give one, the callback gets its error code and the screens fall back
 * to the SMS login.
 */
public class OneKeyLogin {

    public Context context;

    public OneKeyLogin(Context context) {
        this.context = context;
    }

    public void startLogin(final AuthCallback callback) {
        new OneKeyAuth(context).getLoginToken(new OneKeyAuth.TokenListener() {
            @Override
            public void onTokenSuccess(String token) {
                callback.onTokenReceived(token);
            }

            @Override
            public void onTokenFailed(String code) {
                callback.onTokenError(code);
            }
        });
    }
}
