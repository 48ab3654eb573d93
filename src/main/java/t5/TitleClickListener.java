package t5;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * The title bar's back button of the official parks list (25): closes the screen.
 */
public class TitleClickListener implements TitleBarView2.TitleClickListener {

    public final Activity activity;
    public final int index;

    public TitleClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
