package androidx.activity;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.AnnualCard.CouponAndAnnualActivity;

import update.UpdateDialog;

/**
 * A posted task of the app's screens, picked by the index. 17: once storage may be written, the
 * update dialog goes on with its download, as a tap on its progress bar does. 23: the coupon and
 * annual card screen takes its pay-finished notice down.
 */
public class HostActionRunnable implements Runnable {

    public final Object target;
    public final int index;

    public HostActionRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 17:
                UpdateDialog.DialogBuilder builder = (UpdateDialog.DialogBuilder) target;
                if (builder.progressBar != null) {
                    builder.progressBar.performClick();
                }
                break;
            case 23:
                ((CouponAndAnnualActivity) target).payFinishView.setVisibility(View.GONE);
                break;
        }
    }
}
