/*
 * Handles the buttons of several order-form prompts; the action given at construction names the
 * prompt. onButton reacts to one button per prompt. onAction opens the order list, and prompt 3
 * reuses it.
 */
package order;

import android.app.Activity;
import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;
import app.baf.com.quavirio.thirdVersion.order.OrderListActivity;

import dialog.ConfirmDialog;

import listener.ActionListener;

/**
 * 预约表单（order3）提示框的按钮：0 无班车提示，继续预约下单；1 返回提示，暂不预订关闭表单；
 * 3 预约提示，查看订单。
 */
public class OrderDialogListener implements ActionListener, ConfirmDialog.ButtonListener {

    public final OrderActivity activity;
    public final int action;

    public OrderDialogListener(Activity activity, int action) {
        this.activity = (OrderActivity) activity;
        this.action = action;
    }

    @Override
    public void onButton(boolean right) {
        // Action 0 reacts only to the right button, actions 1 and 3 only to the left one. Any
        // other button or action value does nothing.
        switch (action) {
            case 0:
                if (right) {
                    // On the no-shuttle prompt, the right button goes on with the booking by
                    // showing the loading dialog.
                    activity.showLoadingDialog();
                }
                break;
            case 1:
                if (!right) {
                    activity.finish();
                }
                break;
            case 3:
                if (!right) {
                    onAction();
                }
                break;
        }
    }

    @Override
    public void onAction() {
        activity.startActivity(new Intent(activity, OrderListActivity.class));
    }
}
