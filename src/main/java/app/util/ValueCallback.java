package app.util;

/**
 * Reports a tapped item or a chosen value of an adapter or sub-view to its host.
 */
public interface ValueCallback {

    void onValue(int which, Object value);
}
