package a4;

import android.app.Activity;
import android.view.View;

/**
 * The back buttons of the screens, picked by the index. 19: the park search closes.
 */
public class BackClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int index;

    public BackClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 19:
                activity.finish();
                break;
        }
    }
}
