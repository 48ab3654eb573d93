/*
 * Only the cancel button acts, and only for kind 22, where it finishes the payment activity.
 * Confirm, and every other kind, do nothing, so the user stays on the page.
 */
package payresult;

import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;
import app.dialog.ConfirmDialog;

/**
 * 订单支付页的确认框按钮，构造参数选分支：22 离开提示，“放弃”关掉支付页，“继续支付”留下。
 */
public class PayResultManager implements ConfirmDialog.ConfirmDialogListener {

    public final NewOrderPayActivity activity;
    public final int kind;

    public PayResultManager(NewOrderPayActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        if (kind == 22) {
            activity.finish();
        }
    }
}
