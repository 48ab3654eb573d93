package cancel;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * The title bar's back button of the annual card page (28) and the inspection page (27): closes
 * the screen.
 */
public class CancelListener implements TitleBarView2.TitleClickListener {

    public final Activity activity;
    public final int index;

    public CancelListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
