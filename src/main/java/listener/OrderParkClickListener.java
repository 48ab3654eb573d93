/*
 * Handles taps on OrderParkView's rows, reading orderInfo at tap time so the dialogs show the
 * current order.
 */
package listener;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderParkView;
import app.dialog.DirectionDialog;
import app.dialog.RouteTabDialog;

/**
 * 订单详情去程、返程卡片的点击：0 去程一行弹出去程汇合点，1 返程一行弹出返程汇合点（自助泊车看自助的，
 * 代泊看代泊的）；2 卡片头。
 */
public class OrderParkClickListener implements View.OnClickListener {

    public final OrderParkView view;
    public final int kind;

    public OrderParkClickListener(OrderParkView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // 订单还没设置时不响应
        if (view.orderInfo == null) {
            return;
        }
        switch (kind) {
            case 0:
            case 1:
                // Kind 0 maps to leg 1 and kind 1 to leg 2, the same leg numbers
                // OrderActionListener.showMeetingPoint takes.
                int leg = kind == 0 ? 1 : 2;
                // Makes the same choice as showMeetingPoint: "self" opens RouteTabDialog and any
                // other type opens DirectionDialog.
                if (view.orderInfo.getParkInfo().getServiceType().equals("self")) {
                    new RouteTabDialog(view.getContext(), view.orderInfo, leg).show();
                } else {
                    new DirectionDialog(view.getContext(), view.orderInfo, leg).show();
                }
                break;
            // Kind 2 and any other kind end here without an action.
            default:
                // 卡片头的点击：代码里没有说明它做什么
                break;
        }
    }
}
