package s4;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import app.dialog.ConfirmDialog;

/**
 * 提示框的按钮，构造参数选分支：2 车位预订成功页的开启通知提示，“去开启”打开本应用的通知设置。
 */
public class OrderDialogListener implements ConfirmDialog.ConfirmDialogListener {

    public final Context context;
    public final int kind;

    public OrderDialogListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        if (kind == 2) {
            context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
        }
    }

    @Override
    public void onCancel() {
    }
}
