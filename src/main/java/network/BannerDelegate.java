package network;

import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoDetailActivity;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoWebActivity;
import app.dialog.ConfirmDialog;

/**
 * The ride's cancel-fee dialog (3): going on cancels the ride on the partner's order page.
 */
public class BannerDelegate implements ConfirmDialog.ConfirmDialogListener {

    public final CaoCaoDetailActivity activity;
    public final int index;

    public BannerDelegate(CaoCaoDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(activity, CaoCaoWebActivity.class).putExtra("url", activity.orderUrl));
    }

    @Override
    public void onCancel() {
    }
}
