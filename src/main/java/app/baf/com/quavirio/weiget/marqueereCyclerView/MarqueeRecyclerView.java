/*
 * A RecyclerView with an automatic run: restartAutoRun posts a RepeatingViewTask built from this
 * view after 16 ms, and touch events pause and resume it. isAutoRunPosted records whether that
 * post is pending, so removeCallbacks is called only when there is something to cancel. setAutoRun
 * only changes the flag, so nothing starts until restartAutoRun is called.
 */
package app.baf.com.quavirio.weiget.marqueereCyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.activity.RepeatingViewTask;
import androidx.recyclerview.widget.RecyclerView;

public class MarqueeRecyclerView extends RecyclerView {
    // 自动滚动的标志
    public boolean autoRunEnabled = false;

    // 自动滚动消息是否已投递
    public boolean isAutoRunPosted;

    // 自动滚动任务
    public RepeatingViewTask autoRunnable;

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Cancels any pending post first, so repeated calls do not queue the task twice through this
     * method. The task is created once and then reused.
     */
    public final void restartAutoRun() {
        if (isAutoRunPosted) {
            isAutoRunPosted = false;
            removeCallbacks(autoRunnable);
        }

        if (autoRunEnabled) {
            if (autoRunnable == null) {
                autoRunnable = new RepeatingViewTask(this);
            }
            isAutoRunPosted = true;
            postDelayed(autoRunnable, 16);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isAutoRunPosted) {
                    isAutoRunPosted = false;
                    // 按下时停止滚动任务
                    removeCallbacks(autoRunnable);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (autoRunEnabled) {
                    // 触摸结束且允许时重启滚动
                    restartAutoRun();
                }
                break;
            default:
                break;
        }
        // The event always reaches RecyclerView's own handling, so manual scrolling is still
        // processed while the automatic run is paused.
        return super.onTouchEvent(e);
    }

    /**
     * 设置滚动标志
     *
     * @param autoRunEnabled 是否可以自动滚动
     */
    public void setAutoRun(boolean autoRunEnabled) {
        this.autoRunEnabled = autoRunEnabled;
    }
}
