/*
 * Closes the order page by handing the tap to the activity's back(), with no logic of its own.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.view.View;

/**
 * The title bar's close: leaves the page.
 */
public class CloseClickListener implements View.OnClickListener {

    public OrderInfoActivity activity;

    public CloseClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
