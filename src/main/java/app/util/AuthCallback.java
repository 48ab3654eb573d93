package app.util;

/**
 * Answer of OneKeyLogin.startLogin.
 */
public interface AuthCallback {

    /** The carrier's login page is showing. */
    void onPageOpened();

    /** The user agreed; the token logs them in through api/LocalLogin/login. */
    void onTokenReceived(String token);

    /** No token: the result code says why ("600007" no SIM, "700000" cancelled, ...). */
    void onTokenError(String code);
}
