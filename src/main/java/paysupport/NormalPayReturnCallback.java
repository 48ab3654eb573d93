/*
 * Handles the payment confirmation answer. On success it opens a confirm dialog whose listener is
 * a PayCompleteCallback; on failure it shows the server's message as a toast.
 */
package paysupport;

import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;
import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.util.ToastUtil;

import org.json.JSONObject;

/**
 * 普通订单付款后确认到账（return_url）的回复：到账就弹出支付成功，否则提示原因。
 */
public class NormalPayReturnCallback implements ApiCallback {

    public final NewOrderPayActivity activity;

    public NormalPayReturnCallback(NewOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // HTTP errors and empty bodies end here without any message to the user.
        if (statusCode != 200 || data == null) {
            return;
        }
        if (data.optInt("code") == 200) {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.show();
            dialog.showMessage("支付成功");
            dialog.showConfirm("确定");
            // Either button of the dialog then leads to the finish page.
            dialog.listener = new PayCompleteCallback(activity);
        } else {
            ToastUtil.showText(activity, data.optString("message"));
        }
    }
}
