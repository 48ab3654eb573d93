package f4;

import android.animation.ValueAnimator;

import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeActivity;

/**
 * Each step of the prize wheel's spin lights the cell it has reached (index 0).
 */
public class SpinUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final PrizeActivity activity;
    public final int index;

    public SpinUpdateListener(PrizeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.highlightItem((Integer) animation.getAnimatedValue());
    }
}
