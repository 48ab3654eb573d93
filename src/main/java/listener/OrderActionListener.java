/*
 * Routes taps on the rows of BanCheAndZhuanCheView2 by kind. One set of kinds asks the view for a
 * CaoCao travel with the order, another set shows the outbound meeting point, and every remaining
 * kind shows the return one. showMeetingPoint is shared with OrderNavListener.
 */
package listener;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.BanCheAndZhuanCheView2;
import app.dialog.DirectionDialog;
import app.dialog.RouteTabDialog;

import o3.OrderInfoBean;

/**
 * 订单详情接送卡片的点击，构造参数是哪一行：专车那几行（0 预约按钮、6 马上预约、1、10、12、15、16
 * 用车时间）请求专车服务；去程那几行弹出去程汇合点，回程那几行弹出回程汇合点（自助泊车看自助的，代泊看代泊的）。
 */
public class OrderActionListener implements View.OnClickListener {

    public final BanCheAndZhuanCheView2 view;
    public final OrderInfoBean order;
    public final int kind;

    public OrderActionListener(BanCheAndZhuanCheView2 view, OrderInfoBean order, int kind) {
        this.view = view;
        this.order = order;
        this.kind = kind;
    }

    /** 弹出去程（1）或回程（2）的汇合点。 */
    public static void showMeetingPoint(BanCheAndZhuanCheView2 view, OrderInfoBean order, int leg) {
        // serviceType "self" opens RouteTabDialog and any other value opens DirectionDialog; the
        // park info and its service type must be present.
        if (order.getParkInfo().getServiceType().equals("self")) {
            new RouteTabDialog(view.getContext(), order, leg).show();
        } else {
            new DirectionDialog(view.getContext(), order, leg).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
            case 1:
            case 6:
            case 10:
            case 12:
            case 15:
            case 16:
                view.requestCaoCaoTravel("order", order);
                break;
            case 2:
            case 4:
            case 7:
            case 9:
            case 14:
            case 18:
            case 22:
            case 23:
            case 25:
            case 27:
            case 29:
                showMeetingPoint(view, order, 1);
                break;
            // Every kind not listed above lands here, so rows such as 3 or 5 open the return
            // meeting point.
            default:
                showMeetingPoint(view, order, 2);
                break;
        }
    }
}
