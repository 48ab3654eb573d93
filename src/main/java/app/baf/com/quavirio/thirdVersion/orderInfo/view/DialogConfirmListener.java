/*
 * Carries out the confirm button of the order page's dialogs. For type CANCEL it posts a cancel
 * request with the order id, client id, contact phone and a fixed reason. It then reloads the
 * order through the activity's presenter, so the page shows the server's state. For any other type
 * it dials the stored phone instead.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.CommonUtil;
import app.util.ToastUtil;
import app.util.UserPrefs;

import org.json.JSONObject;

/**
 * What a confirmed dialog of the order page does: type CANCEL cancels the order (the page then
 * shows it again), any other type calls the phone.
 */
public class DialogConfirmListener implements ConfirmDialog.ConfirmDialogListener {

    /**
     * This is the only type that sends a request; every other value dials the phone.
     */
    public static final int CANCEL = 1;

    public OrderInfoActivity activity;
    public String content;
    public String time;
    public String firstTime;
    public String phone;
    public int type;
    public String orderId;

    public DialogConfirmListener(OrderInfoActivity activity, String content, String time, String firstTime,
                                 String phone, int type, String orderId) {
        this.activity = activity;
        this.content = content;
        this.time = time;
        this.firstTime = firstTime;
        this.phone = phone;
        this.type = type;
        this.orderId = orderId;
    }

    @Override
    public void onConfirm() {
        if (type != CANCEL) {
            CommonUtil.dialPhone(phone, activity);
            return;
        }
        JsonParams params = new JsonParams(2, "api/orderV2/cancel", UserPrefs.getInstance().getToken(activity));
        params.putString("order_id", orderId);
        params.putString("client_id", UserPrefs.getInstance().getClientId(activity));
        params.putString("contact_phone", phone);
        params.putString("reason", "用户取消");
        ApiClient.getInstance().sendJson(params, activity, new ApiCallback() {
            @Override
            public void onResult(int code, int statusCode, JSONObject data) {
                // A transport failure still triggers a reload, so the page is redrawn from
                // whatever the server now holds.
                if (statusCode != 200) {
                    ToastUtil.showText(activity, "取消订单失败");
                    activity.presenter.loadOrderInfo(orderId, activity);
                    return;
                }
                // On success the reload shows the cancelled order. On a refusal only the server's
                // message is shown, and the page stays as it was.
                if (data.optInt("code") == 200) {
                    activity.presenter.loadOrderInfo(orderId, activity);
                } else {
                    ToastUtil.showText(activity, data.optString("message"));
                }
            }
        });
    }

    /**
     * Dismissing the dialog does nothing, and the order stays as it is.
     */
    @Override
    public void onCancel() {
    }
}
