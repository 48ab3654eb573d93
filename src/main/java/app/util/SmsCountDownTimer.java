/*
 * Counts down 60 seconds in one-second ticks, showing the seconds left on the button in waitColor.
 * At the end it shows the retry text in readyColor and then tells the callback.
 */
package app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取短信验证码按钮的倒计时：60 秒内按钮显示剩余秒数（等待颜色），结束后恢复“重新获取”（可点颜色）并回调
 */
public class SmsCountDownTimer extends CountDownTimer {

    public TextView button;
    public int readyColor;
    public int waitColor;
    public TimerCallback callback;

    public SmsCountDownTimer(TextView button, int readyColor, int waitColor, TimerCallback callback) {
        super(60_000, 1_000);
        this.button = button;
        this.readyColor = readyColor;
        this.waitColor = waitColor;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setTextColor(waitColor);
        // Division truncates, e.g. 59 400 ms left shows 59.
        button.setText((millisUntilFinished / 1000) + "s后重新获取");
    }

    @Override
    public void onFinish() {
        button.setTextColor(readyColor);
        button.setText("重新获取");
        // A null callback is allowed; the button is still reset.
        if (callback != null) {
            callback.onFinish();
        }
    }
}
