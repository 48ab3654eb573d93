/*
 * Runs on the main looper and drives the order payment screen's countdown. Each message carries
 * the seconds left in arg1, which are written into tvContDown as minutes and seconds.
 */
package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;

/**
 * 主线程上的界面刷新（构造参数 6：订单支付页）：收到剩余秒数，显示成“mm:ss”。
 */
public class UiHandler extends Handler {

    public final NewOrderPayActivity activity;
    public final int kind;

    public UiHandler(NewOrderPayActivity activity, int kind) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive once the screen is finishing, or before its views exist, are
        // dropped.
        if (activity.isFinishing() || activity.views == null) {
            return;
        }
        int seconds = msg.arg1;
        // For example, 125 seconds shows "02:05". Minutes past 99 print with more than two digits.
        activity.views.tvContDown.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }
}
