/*
 * Title bar close button handler that delegates to the activity's back().
 */
package app.baf.com.quavirio.V1.orderInfo;

import android.view.View;

/**
 * The title bar's close: leaves the page.
 */
public class CloseListener implements View.OnClickListener {

    public OrderInfoV1Activity activity;

    public CloseListener(OrderInfoV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
