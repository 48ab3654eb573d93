package f4;

import android.app.Activity;

import n2.CloseHandler;

/**
 * The main screen that holds the floating home icon (activity), so the icon can hide itself there.
 */
public class MainCloseHandler implements CloseHandler {

    public final Activity activity;

    public MainCloseHandler(Activity activity) {
        this.activity = activity;
    }
}
