package app.baf.com.quavirio.callbacks;

/**
 * Answer of BaseActivity.checkLogin: whether a user is logged in.
 */
public interface LoginGateCallback {

    void onLoggedIn();

    void onNotLoggedIn();
}
