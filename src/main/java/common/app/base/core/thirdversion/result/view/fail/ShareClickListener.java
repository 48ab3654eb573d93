package common.app.base.core.thirdversion.result.view.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.control.ShareActivity;

/**
 * The share icon of the failed-order page: opens the share page.
 */
public class ShareClickListener implements View.OnClickListener {

    public Activity activity;

    public ShareClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ShareActivity.class));
    }
}
