package h6;

import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.dialog.ConfirmDialog;

/**
 * 确认框的按钮，构造参数选分支：17 订单详情“预约提示”（待取车时）里点“去预约”，请求专车服务。
 */
public class CancelListener implements ConfirmDialog.ConfirmDialogListener {

    public final Object host;
    public final int kind;

    public CancelListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onConfirm() {
        if (kind == 17) {
            OrderInfo1Activity.requestCaocaoTravel((OrderInfo1Activity) host);
        }
    }

    @Override
    public void onCancel() {
    }
}
