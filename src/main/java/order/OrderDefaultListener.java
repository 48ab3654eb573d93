/*
 * Holds three small hooks for the order form. onAction behaves like the back key. The left dialog
 * button opens the order list. onShuttleChosen selects the shuttle service in the view and records
 * that choice in the shared order params.
 */
package order;

import android.app.Activity;
import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;
import app.baf.com.quavirio.thirdVersion.order.OrderListActivity;

import dialog.ConfirmDialog;

import listener.ActionListener;

/**
 * 预约表单（order3）的标题栏返回（同返回键）；提示框里“查看订单”打开订单列表；选好班车后选中班车服务。
 */
public class OrderDefaultListener implements ActionListener, ConfirmDialog.ButtonListener {

    public final OrderActivity activity;

    public OrderDefaultListener(Activity activity) {
        this.activity = (OrderActivity) activity;
    }

    @Override
    public void onAction() {
        activity.onBackPressed();
    }

    @Override
    public void onButton(boolean right) {
        // Only the left button (right is false) opens the order list; the right button does
        // nothing here.
        if (!right) {
            activity.startActivity(new Intent(activity, OrderListActivity.class));
        }
    }

    /** 班车时间已选 */
    public void onShuttleChosen() {
        // The view and the selectedBanChe flag are changed together so the form and the stored
        // params agree.
        activity.selectBanChe();
        activity.orderInfo.orderParams.selectedBanChe = true;
    }
}
