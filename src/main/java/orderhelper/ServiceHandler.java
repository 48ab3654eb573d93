/*
 * Listens to the confirm prompt shown when the park has no shuttle. Confirming calls
 * showLoadingDialog to carry on with the booking; cancelling does nothing.
 */
package orderhelper;

import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.dialog.ConfirmDialog;

/**
 * 预订页的服务与热门车场卡片取它的 activity 打开全部服务或车场列表；车场无摆渡车提示里选“知道了，继续预约”时接着下单。
 */
public class ServiceHandler implements ConfirmDialog.ConfirmDialogListener {

    public final Order2Activity activity;

    public ServiceHandler(Order2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showLoadingDialog();
    }

    @Override
    public void onCancel() {
    }
}
