package f4;

import android.view.animation.Animation;

import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeActivity;

/**
 * Plays an animation again once it has ended, after a pause as long as the animation, picked by the
 * index. 0: the prize draw's tapping hand.
 */
public class ClickAnimationListener implements Animation.AnimationListener {

    public final int index;
    public final PrizeActivity activity;
    public final Animation animation;

    public ClickAnimationListener(int index, PrizeActivity activity, Animation animation) {
        this.index = index;
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    @Override
    public void onAnimationEnd(Animation a) {
        if (index == 0 && !activity.isFinishing()) {
            activity.handImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        activity.handImage.startAnimation(animation);
                    }
                }
            }, animation.getDuration());
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }
}
