package network;

import android.app.Activity;
import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoDetailActivity;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoWebActivity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.dialog.ConfirmDialog;

/**
 * The ride's cancel-fee dialog (3): going on cancels the ride on the partner's order page. The
 * order status page's title bar (28): back closes the page.
 */
public class BannerDelegate implements ConfirmDialog.ConfirmDialogListener, TitleBarView2.TitleClickListener {

    public final Object host;
    public final int index;

    public BannerDelegate(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onConfirm() {
        CaoCaoDetailActivity activity = (CaoCaoDetailActivity) host;
        activity.startActivity(new Intent(activity, CaoCaoWebActivity.class).putExtra("url", activity.orderUrl));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onLeftClick() {
        if (index == 28) {
            ((Activity) host).finish();
        }
    }
}
