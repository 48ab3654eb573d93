package app.util;

/**
 * Reports a changed item of a list (its position and new value) to its host.
 */
public interface ResultListener {

    void onResult(int position, Object value);
}
