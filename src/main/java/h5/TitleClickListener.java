package h5;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * The title bars' back buttons, picked by the index: 26 the prize draw, 27 its address form.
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
        switch (index) {
            case 26:
            case 27:
                activity.finish();
                break;
        }
    }
}
