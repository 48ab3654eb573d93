/*
 * Shows a lock countdown dialog whose text is filled in by a countdown timer attached from outside
 * through countDownTimer. The layout is built in the constructor, so countdownText exists before
 * the dialog is shown. Dismissing the dialog also stops that timer.
 */
package lock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells a user whose account is locked for a day how long the lock still runs (countdownLayout).
 */
public class LockScreenDialog extends Dialog {

    public LinearLayout countdownLayout;
    public TextView countdownText;
    public CountDownTimer countDownTimer;

    public LockScreenDialog(Context context) {
        super(context);
        // Built in code with padding given in raw pixels; there is no XML layout.
        countdownLayout = new LinearLayout(context);
        countdownLayout.setOrientation(LinearLayout.VERTICAL);
        countdownLayout.setGravity(Gravity.CENTER);
        countdownLayout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(context);
        title.setText("账号已锁定，解锁倒计时");
        countdownLayout.addView(title);
        countdownText = new TextView(context);
        countdownLayout.addView(countdownText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(countdownLayout);
        // The user cannot back out of the dialog; it closes only through dismiss().
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        // Stops the timer first so it does not keep ticking into a dialog that is gone. A timer
        // that calls dismiss() when it finishes cancels itself here harmlessly.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }
}
