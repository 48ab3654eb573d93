package app.baf.com.quavirio.service;

import android.content.Context;
import android.os.Binder;

import app.util.ToastUtil;

/**
 * The binder of the parking reminder the main screen connects to: show() tells the user their
 * car's parking state.
 */
public class ParkingService extends Binder {

    private final Context context;
    private final String message;

    public ParkingService(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void show() {
        ToastUtil.showText(context, message);
    }
}
