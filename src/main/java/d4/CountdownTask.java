/*
 * A TimerTask that, on each run, works out the time left until the deadline and writes it as
 * minutes and seconds to the order screen's status text on the UI thread, cancelling itself once
 * the deadline has passed.
 */
package d4;

import java.util.TimerTask;

import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;

/**
 * 订单待支付的倒计时，每秒一次（构造参数 2：订单详情）：把剩下的分秒写到状态说明里，到时停下。
 */
public class CountdownTask extends TimerTask {

    public final OrderInfo1Activity activity;
    public final long deadline;
    public final int kind;

    public CountdownTask(OrderInfo1Activity activity, long deadline, int kind) {
        this.activity = activity;
        this.deadline = deadline;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The time left is measured on the timer thread, before the update is posted to the UI
        // thread.
        final long left = deadline - System.currentTimeMillis();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                if (left <= 0) {
                    // cancel() stops further runs, and the text keeps the last value shown.
                    cancel();
                    return;
                }
                // For example, 125000 ms left gives 125 s, shown as 02:05.
                long seconds = left / 1000;
                activity.tvStates.setText(String.format("请在%02d:%02d内完成支付", seconds / 60, seconds % 60));
            }
        });
    }
}
