/*
 * Opens the way-back meeting-point picture full screen. It reads activity.bakServiceInfo at tap
 * time, so the most recently loaded data is used.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.control.SpaceImageDetailActivity;

import app.config.AppConfig;

/**
 * Shows the picture of the meeting point of the way back in full.
 */
public class BackImageClickListener implements View.OnClickListener {

    public OrderInfoActivity activity;

    public BackImageClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty path means there is no picture, so the tap does nothing.
        if (activity.bakServiceInfo.image.isEmpty()) {
            return;
        }
        // The stored path is relative, so AppConfig.baseUrl is put in front of it.
        activity.startActivity(new Intent(activity, SpaceImageDetailActivity.class)
                .putExtra("image", AppConfig.baseUrl + activity.bakServiceInfo.image));
    }
}
