package lock;

import android.os.CountDownTimer;

import java.util.Locale;

/**
 * Counts the lock dialog's time down by the second, as hours, minutes and seconds; at its end the
 * dialog goes.
 */
public class LockCountDownTimer extends CountDownTimer {

    public final LockScreenDialog dialog;
    public final int index;

    public LockCountDownTimer(LockScreenDialog dialog, long millis, int index) {
        super(millis, 1000);
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        dialog.countdownText.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        dialog.dismiss();
    }
}
