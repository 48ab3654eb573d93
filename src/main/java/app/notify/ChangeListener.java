/*
 * Receiver for ListenerRegistry broadcasts, which pass a string payload plus a success flag.
 */
package app.notify;

public interface ChangeListener {

    void onChanged(String str, boolean isSuccess);
}
