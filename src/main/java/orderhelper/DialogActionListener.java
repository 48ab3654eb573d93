/*
 * Handles the booking page's title-bar back (same as the back key) and the add-car confirm.
 * Confirming opens CarManagementActivity in select mode with the current car's id, and the result
 * comes back under request code 10. Cancelling does nothing.
 */
package orderhelper;

import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.dialog.ConfirmDialog;

/**
 * 预订页标题栏的返回（同返回键）和“添加车辆信息”提示的“去添加”（打开车辆列表选车，结果回到请求码 10）。
 */
public class DialogActionListener implements TitleBarView2.TitleClickListener, ConfirmDialog.ConfirmDialogListener {

    public final Order2Activity activity;

    public DialogActionListener(Order2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.onBackPressed();
    }

    @Override
    public void onConfirm() {
        activity.startActivityForResult(new Intent(activity, CarManagementActivity.class)
                .putExtra("isSelect", true).putExtra("carId", activity.carInfo.optString("id")), 10);
    }

    @Override
    public void onCancel() {
    }
}
