/*
 * Single no-argument callback for code that only needs a signal to run something.
 */
package app.callback;

/**
 *  方法的回调
 * */
public interface SimpleAction {
    void run();
}
