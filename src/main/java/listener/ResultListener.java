/*
 * Serves one of two prompt actions on the booking form, fixed by the action number given at
 * construction. Tapping the prompt calls onAction, and an order-detail response calls onResult.
 */
package listener;

import android.app.Dialog;

import app.net.ApiCallback;

import order.LoadingDialog;

import org.json.JSONObject;

/**
 * 预约表单（order3）的提示：28 车位已满的提示按“我知道了”（提示框已关闭，不再做别的）；
 * 29 回到表单时订单详情的返回：订单已下，关掉提示框和表单。
 */
public class ResultListener implements ApiCallback, ActionListener {

    public final Dialog dialog;
    public final int action;

    public ResultListener(Dialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject json) {
        // Only action 29 reacts, and only when both the HTTP status and the body's "code" are 200;
        // any other case leaves the dialog as it is.
        if (action != 29 || statusCode != 200 || json == null || json.optInt("code") != 200) {
            return;
        }
        LoadingDialog loading = (LoadingDialog) dialog;
        // The dialog must be a LoadingDialog here; its hosting activity is finished after the
        // dialog is dismissed.
        loading.hasOrder = false;
        loading.dismiss();
        loading.activity.finish();
    }

    @Override
    public void onAction() {
        // 28：提示框自己已关闭
    }
}
