/*
 * Handles taps on the park card of the order detail, with one instance per control chosen by kind.
 * It reads the host's prompt text and order bean and opens either a dialog or the park description
 * screen.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderParkDaoHangView;
import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.dialog.RouteTabDialog;
import app.popup.HtmlContentDialog;

/**
 * 订单详情车场卡片的点击，构造参数选分支：0 提示文字，整段弹出来看；1 车场名，打开车场详情；
 * 2 指引，弹出去程、返程汇合点的图片和地址。
 */
public class ParkViewClickListener implements View.OnClickListener {

    public final OrderParkDaoHangView host;
    public final int kind;

    public ParkViewClickListener(OrderParkDaoHangView host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // The host's context is cast to Activity, so this card has to be inflated in an
                // Activity and not in an application context.
                new HtmlContentDialog((Activity) host.getContext(), host.st.toString()).show();
                break;
            case 1: {
                Intent intent = new Intent(host.getContext(), ParkDescriptionActivity.class);
                // The description screen finds the park by the "parkID" extra, taken from the
                // order's park info.
                intent.putExtra("parkID", host.orderInfoBean.getParkInfo().getParkId());
                host.getContext().startActivity(intent);
                break;
            }
            case 2:
                // The third argument 1 is passed unchanged to RouteTabDialog, together with the
                // whole order bean.
                new RouteTabDialog(host.getContext(), host.orderInfoBean, 1).show();
                break;
            default:
                break;
        }
    }
}
