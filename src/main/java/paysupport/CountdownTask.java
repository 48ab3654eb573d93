/*
 * Run repeatedly by a Timer, each run posts the remaining whole seconds to the page's handler as
 * arg1, with kind as the message's what.
 */
package paysupport;


import java.util.TimerTask;

import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;

/**
 * 订单支付页的付款倒计时，每秒一次（构造参数 0）：把剩下的秒数交给页面的 handler 显示，到 0 停下。
 */
public class CountdownTask extends TimerTask {

    public final NewOrderPayActivity activity;
    public final long deadline;
    public final int kind;

    public CountdownTask(NewOrderPayActivity activity, long deadline, int kind) {
        this.activity = activity;
        this.deadline = deadline;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Integer division drops the fraction: 90.5 s left gives 90, and a passed deadline gives
        // 0.
        long left = Math.max(0, (deadline - System.currentTimeMillis()) / 1000);
        activity.handler.sendMessage(activity.handler.obtainMessage(kind, (int) left, 0));
        // The final message carries 0 before the task cancels itself.
        if (left == 0) {
            cancel();
        }
    }
}
