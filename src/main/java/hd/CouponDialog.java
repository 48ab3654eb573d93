/*
 * A confirm dialog whose texts are picked by type. Type 4 asks the user to log in before opening a
 * membership, with "取消" and "去登录" buttons.
 */
package hd;

import android.content.Context;

import app.dialog.ConfirmDialog;

/**
 * 详情页的提示框，构造参数选提示：4 未登录时开通会员，先去登录。
 */
public class CouponDialog extends ConfirmDialog {

    public final int type;

    public CouponDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void show(ConfirmDialogListener listener) {
        setListener(listener);
        show();
        if (type == 4) {
            showTitleAndMessage("温馨提示", "开通会员需要先登录");
            showButtons("取消", "去登录");
        }
    }
}
