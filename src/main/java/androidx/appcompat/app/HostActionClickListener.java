/*
 * One click handler whose kind picks the action. The host gives the context, and for kinds 27 to
 * 29 it is also the order view whose orderInfoBean supplies the data. Kinds 4 and 18 share the
 * customer service dialog, and unknown kinds do nothing.
 */
package androidx.appcompat.app;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.inspectImage.InspectHelpActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderFeeView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderNoView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderParkDaoHangView;
import app.dialog.CallServiceDialog;
import app.dialog.ParkingRateDialog;
import app.util.CommonUtil;

/**
 * 应用自己的点击（被混淆进了这个包名，构造参数选分支）：4、18 下单页底部的“联系客服”，弹出客服电话框；
 * 订单详情里 27 停车服务一行，弹出价目；28 代泊验车单，打开验车记录；29 车场卡片的电话，拨车场电话。
 */
public class HostActionClickListener implements View.OnClickListener {

    public final View host;
    public final int kind;

    public HostActionClickListener(View host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4:
            case 18:
                new CallServiceDialog(host.getContext()).show();
                break;
            case 27: {
                ParkingRateDialog dialog = new ParkingRateDialog(host.getContext());
                dialog.show();
                // The dialog is shown first and the order is bound to it afterwards, so binding
                // fills an already visible dialog.
                dialog.bindOrder(((OrderFeeView) host).orderInfoBean);
                break;
            }
            case 28: {
                Intent intent = new Intent(host.getContext(), InspectHelpActivity.class);
                // The inspection screen receives the order id under the extra key orderID.
                intent.putExtra("orderID", ((OrderNoView) host).orderInfoBean.getParkInfo().getOrderId());
                host.getContext().startActivity(intent);
                break;
            }
            case 29: {
                OrderParkDaoHangView view = (OrderParkDaoHangView) host;
                // Self-service orders dial the park's phone; any other service type dials the help
                // phone. Example: serviceType "self" uses getPhone().
                String phone = view.orderInfoBean.getParkInfo().getServiceType().equals("self")
                        ? view.orderInfoBean.getParkDetail().getPhone() : view.orderInfoBean.getParkDetail().getHelpPhone();
                CommonUtil.dialPhone(phone, host.getContext());
                break;
            }
            default:
                break;
        }
    }
}
