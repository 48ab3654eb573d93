package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.baf.com.quavirio.FourthVersion.home.BAFMainActivity;

/**
 * The main screen's exit timer: two seconds after the first back press the press no longer
 * counts.
 */
public class BackHandler extends Handler {

    public BackHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        BAFMainActivity.backPressed = false;
    }
}
