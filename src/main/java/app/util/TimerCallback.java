/*
 * Called by SmsCountDownTimer after it has reset its button.
 */
package app.util;

/**
 * 倒计时结束回调
 */
public interface TimerCallback {
    void onFinish();
}
