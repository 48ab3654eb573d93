/*
 * Second set of row handlers for BanCheAndZhuanCheView2. It reuses
 * OrderActionListener.showMeetingPoint, so both sets pick the dialog by service type the same way.
 */
package listener;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.BanCheAndZhuanCheView2;

import o3.OrderInfoBean;

/**
 * 订单详情接送卡片的点击（另一组），构造参数是哪一行：0、4、5 用车时间，请求专车服务；2、3 去程乘车，
 * 弹出去程汇合点；1 回程乘车，弹出回程汇合点。
 */
public class OrderNavListener implements View.OnClickListener {

    public final BanCheAndZhuanCheView2 view;
    public final OrderInfoBean order;
    public final int kind;

    public OrderNavListener(BanCheAndZhuanCheView2 view, OrderInfoBean order, int kind) {
        this.view = view;
        this.order = order;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 4:
            case 5:
                view.requestCaoCaoTravel("order", order);
                break;
            case 2:
            case 3:
                OrderActionListener.showMeetingPoint(view, order, 1);
                break;
            // Any kind other than 0, 2, 3, 4 or 5, for example 1 or 7, opens the return meeting
            // point.
            default:
                OrderActionListener.showMeetingPoint(view, order, 2);
                break;
        }
    }
}
