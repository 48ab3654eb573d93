/*
 * Opens a RouteTabDialog for the OrderBanCheView's order, read at tap time so the latest order is
 * used.
 */
package listener;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderBanCheView;
import app.dialog.RouteTabDialog;

/**
 * 订单详情班车卡片的点击：0 卡片头（去程）弹出去程汇合点，1 返程上车点弹出返程汇合点。
 */
public class BanCheClickListener implements View.OnClickListener {

    public final OrderBanCheView view;
    public final int kind;

    public BanCheClickListener(OrderBanCheView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // 订单还没设置时不响应
        if (view.orderInfoBean == null) {
            return;
        }
        // Kind 0 gives leg 1 and every other kind gives leg 2.
        new RouteTabDialog(view.getContext(), view.orderInfoBean, kind == 0 ? 1 : 2).show();
    }
}
