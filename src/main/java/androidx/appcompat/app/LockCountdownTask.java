package androidx.appcompat.app;

import android.os.Handler;

import lock.LockScreenDialog;

/**
 * A task run off the main thread for the lock dialog (1): it hands the dialog back to the main
 * thread, where the countdown shows.
 */
public class LockCountdownTask implements Runnable {

    public final int index;
    public final LockScreenDialog dialog;
    public final Handler handler;

    public LockCountdownTask(int index, LockScreenDialog dialog, Handler handler) {
        this.index = index;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(() -> dialog.countdownLayout.setVisibility(android.view.View.VISIBLE));
    }
}
