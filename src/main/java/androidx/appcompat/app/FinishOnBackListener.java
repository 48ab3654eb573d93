package androidx.appcompat.app;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * The title bar's back button of the valet order edit screen (7): closes the screen.
 */
public class FinishOnBackListener implements TitleBarView2.TitleClickListener {

    public final int index;
    public final Activity activity;

    public FinishOnBackListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
