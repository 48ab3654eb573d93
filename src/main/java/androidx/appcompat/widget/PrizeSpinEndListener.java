package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeActivity;

/**
 * Told when an animation ends, picked by the index. 3: the prize wheel spins maxTicks rounds, then
 * lights the won cell (pendingIndex), lets the user draw again and reloads the draw's state.
 */
public class PrizeSpinEndListener extends AnimatorListenerAdapter {

    public final PrizeActivity activity;
    public final int index;

    public PrizeSpinEndListener(PrizeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (index != 3 || activity.isFinishing()) return;
        activity.spinCount++;
        if (activity.spinCount < activity.maxTicks) {
            activity.startSpinAnimation();
            return;
        }
        activity.spinCount = 0;
        activity.highlightItem(activity.pendingIndex);
        activity.canDraw = true;
        activity.drawPresenter.refresh();
    }
}
