/*
 * Callback giving the caller two separate no-argument hooks, onPrimary and onSecondary, to invoke
 * independently.
 */
package app.callback;

/**
 *  两次回调
 * */

public interface TwoStepCallback {
    void onPrimary();
    void onSecondary();
}
