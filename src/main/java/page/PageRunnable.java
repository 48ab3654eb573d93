package page;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.baf.com.quavirio.FourthVersion.home2.MainActivity;

/**
 * The five-tab screen's exit timer (14): two seconds after the first back press the press no
 * longer counts, so the next one only arms the exit again.
 */
public class PageRunnable extends Handler {

    public final MainActivity activity;
    public final int index;

    public PageRunnable(MainActivity activity, int index) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.isCloseApply = false;
    }
}
