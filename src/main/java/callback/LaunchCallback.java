package callback;

import android.util.Log;

/**
 * Told once the analytics of the main screen have started (21).
 */
public class LaunchCallback implements Runnable {

    public final int index;

    public LaunchCallback(int index) {
        this.index = index;
    }

    @Override
    public void run() {
        Log.i("stats", "analytics started");
    }
}
