/*
 * Shows goServiceInfo.walkRoute, read at tap time, in a dialog with a single button.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.view.View;

import app.dialog.ConfirmDialog;

/**
 * How to walk to the meeting point of the way out.
 */
public class WalkGoClickListener implements View.OnClickListener {

    public OrderInfoActivity activity;

    public WalkGoClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // The dialog is shown first, then filled in. With no listener attached, its button leads
        // to no further action here.
        dialog.show();
        dialog.showTitleAndMessage("步行路线", activity.goServiceInfo.walkRoute);
        dialog.showConfirm("知道了");
    }
}
