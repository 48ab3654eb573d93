// Stand-in for the carrier one-key-login SDK (a sign-in service that needs the carrier's network
// and a SIM): it is never available here, so every token request fails with code 600007.
package com.mobile.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OneKeyAuth {

    /** The SDK's result code for "one-key login can't be used on this device". */
    public static final String UNAVAILABLE = "600007";

    public interface TokenListener {
        void onTokenSuccess(String token);

        void onTokenFailed(String code);
    }

    public Context context;

    public OneKeyAuth(Context context) {
        this.context = context;
    }

    /** Answers on the main thread, as the SDK does. */
    public void getLoginToken(final TokenListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(UNAVAILABLE);
            }
        });
    }
}
