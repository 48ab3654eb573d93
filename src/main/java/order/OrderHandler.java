/*
 * Serves the hot-park panel and prompts of the order form. Picking a hot park opens that park's
 * info page and closes the form. A service change asks for a new price preview through
 * OrderInfoListener mode 4 on the shared orderInfo. The left dialog button and onAction both open
 * the order list.
 */
package order;

import android.app.Activity;
import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;
import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.thirdVersion.order.OrderListActivity;

import dialog.ConfirmDialog;

import listener.ActionListener;
import listener.HotParkHandler;

import model.OrderInfoListener;

import org.json.JSONObject;

/**
 * 预约表单（order3）：热门车场换车场、服务变了重算价格、查看更多；提示框里“查看订单”打开订单列表。
 */
public class OrderHandler implements HotParkHandler, ActionListener, ConfirmDialog.ButtonListener {

    public final OrderActivity activity;

    public OrderHandler(Activity activity) {
        this.activity = (OrderActivity) activity;
    }

    @Override
    public void onHotParkClick(JSONObject park) {
        // The park page gets the hot park's map_id, or "" when it is missing.
        activity.startActivity(new Intent(activity, ParkInfoActivity.class).putExtra("parkID", park.optString("map_id")));
        // Finishing the form after the start means back from the park page does not return to the
        // old form.
        activity.finish();
    }

    @Override
    public void onServiceChanged() {
        new OrderInfoListener(activity.orderInfo, 4).preview();
    }

    @Override
    public void onCheckMore(int tab) {
        // 更多车场：回到车场页；更多服务：面板已列出全部服务
        if (tab == 1) {
            activity.finish();
        }
    }

    @Override
    public void onButton(boolean right) {
        if (!right) {
            onAction();
        }
    }

    @Override
    public void onAction() {
        activity.startActivity(new Intent(activity, OrderListActivity.class));
    }
}
