/*
 * Sends a refund request for the card the refund screen has picked, then acts on the server's
 * reply. One object serves as both the button's click listener and the request's callback, so
 * onClick runs first and onResult later gets the answer. With no card picked, a toast shows and
 * nothing is sent. A success code in the reply body sets RESULT_OK and closes the screen.
 */
package actions;

import android.app.Activity;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.AnnualCard.RequestRefundActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.ToastUtil;
import app.util.UserPrefs;

import org.json.JSONObject;

/**
 * The refund screen's submit button (18): asks the server to refund the picked card. Done, the
 * server's message shows and the screen closes.
 */
public class ClickAction implements View.OnClickListener, ApiCallback {

    public final RequestRefundActivity activity;
    public final int index;

    public ClickAction(RequestRefundActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedItem == null) {
            ToastUtil.showText(activity, "请选择需要退款的年卡");
            return;
        }
        // The user's token goes into the request itself, while the client id and the picked card's
        // id go as parameters; this object is passed as the callback for the reply.
        UrlRequest request = new UrlRequest(2, "apiv2/card/apply_refund", UserPrefs.getInstance().getToken(activity));
        request.addParam("client_id", UserPrefs.getInstance().getClientId(activity));
        request.addParam("id", activity.selectedItem.optString("id"));
        ApiClient.getInstance().send(request, activity, this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // A non-200 transport status or a missing body counts as a network failure; the body's own
        // code is checked separately below.
        if (statusCode != 200 || data == null) {
            ToastUtil.showText(activity, "网络异常，请检查网络");
            return;
        }
        // The server's message shows whether or not the refund succeeded; only a body code of 200
        // sets the result and closes the screen.
        ToastUtil.showText(activity, data.optString("message"));
        if (data.optInt("code") == 200) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
