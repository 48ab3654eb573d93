/*
 * Parses a client-info reply into a new UserInfoStore and passes it to the page's
 * onUserInfoLoaded. On a network failure, or a body code other than 200, it hides the hud and
 * shows the error as a toast. On success the hud is left showing.
 */
package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

import app.net.ApiCallback;

import core.app.base.common.model.UserInfoStore;

import org.json.JSONObject;

/**
 * The user's balance, points and member level.
 */
public class UserInfoCallback implements ApiCallback {

    public OrderPayV1Activity activity;

    public UserInfoCallback(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null) {
            activity.progressHud.dismiss();
            activity.showToast("网络异常，请检查网络");
            return;
        }
        if (data.optInt("code") != 200) {
            activity.progressHud.dismiss();
            activity.showToast(data.optString("message"));
            return;
        }
        UserInfoStore store = new UserInfoStore();
        store.parse(data);
        activity.onUserInfoLoaded(store);
    }
}
