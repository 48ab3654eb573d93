/*
 * On each animation frame, writes the animator's current value into the given progress bar, so the
 * bar moves from the start value to the end value as the animation runs.
 */
package shared.app.core.base.module.vip.ui;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

import app.baf.com.quavirio.thirdVersion.vip.view.VipFragment2;

/**
 * Moves the level bar with the animation.
 */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public VipFragment2 fragment;
    public ProgressBar progressBar;

    public ProgressUpdateListener(VipFragment2 fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an int-valued animator such as one from ValueAnimator.ofInt; a float
        // animator would throw ClassCastException here.
        progressBar.setProgress((Integer) animation.getAnimatedValue());
    }
}
