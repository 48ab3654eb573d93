/*
 * ConfirmDialog listener that cancels the page's order on the server once confirmed. A success
 * reloads the order through the presenter so the page shows its new state; a server refusal shows
 * the server's message as a toast.
 */
package app.baf.com.quavirio.V1.orderInfo;

import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.ToastUtil;
import app.util.UserPrefs;

import org.json.JSONObject;

/**
 * A confirmed cancel of the page's order: the server cancels it and the page shows it again.
 */
public class ConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    public OrderInfoV1Activity activity;
    /**
     * Kept with the title, message and left button text from the dialog setup; onConfirm itself
     * reads none of them.
     */
    public String rightBtn;
    public String title;
    public String leftBtn;
    public String message;

    public ConfirmListener(OrderInfoV1Activity activity, String rightBtn, String title, String leftBtn, String message) {
        this.activity = activity;
        this.rightBtn = rightBtn;
        this.title = title;
        this.leftBtn = leftBtn;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        // Read when the user confirms, not when the listener is built, and kept final for use
        // inside the callback.
        final String orderId = activity.orderId;
        JsonParams params = new JsonParams(2, "api/orderV2/cancel", UserPrefs.getInstance().getToken(activity));
        params.putString("order_id", orderId);
        params.putString("client_id", UserPrefs.getInstance().getClientId(activity));
        // The reason sent is always the fixed "用户取消".
        params.putString("reason", "用户取消");
        ApiClient.getInstance().sendJson(params, activity, new ApiCallback() {
            @Override
            public void onResult(int code, int statusCode, JSONObject data) {
                // A transport failure returns silently, with no toast and no reload.
                if (statusCode != 200) {
                    return;
                }
                // The HTTP status and the body's own code must both be 200 for the order to be
                // reloaded.
                if (data.optInt("code") == 200) {
                    activity.presenter.loadOrderInfo(orderId, activity);
                } else {
                    ToastUtil.showText(activity, data.optString("message"));
                }
            }
        });
    }

    /**
     * Choosing "再想想" leaves the order untouched.
     */
    @Override
    public void onCancel() {
    }
}
