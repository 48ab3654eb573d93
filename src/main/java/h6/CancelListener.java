/*
 * Handles a confirm dialog's button, with the kind chosen at construction. Kind 17 asks for the
 * car service from the order details screen. Kind 26 first tries one-tap login with the phone's
 * own number; on a token error it opens the login screen through the park details screen's
 * launcher.
 */
package h6;

import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.dialog.ConfirmDialog;
import app.util.AuthCallback;
import app.util.OneKeyLogin;

/**
 * 确认框的按钮，构造参数选分支：17 订单详情“预约提示”（待取车时）里点“去预约”，请求专车服务；26 停车详情“开通会员”
 * 的登录提示里点“去登录”：先本机号一键登录，取不到号码就打开短信登录页。
 */
public class CancelListener implements ConfirmDialog.ConfirmDialogListener {

    /**
     * host must be an OrderInfo1Activity for kind 17 and a ParkDescriptionActivity for kind 26, or
     * the cast throws ClassCastException.
     */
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
        } else if (kind == 26) {
            final ParkDescriptionActivity activity = (ParkDescriptionActivity) host;
            new OneKeyLogin(activity).startLogin(new AuthCallback() {
                @Override
                public void onPageOpened() {
                }

                @Override
                public void onTokenReceived(String token) {
                    // The token from one-tap login is handed to the park details screen, which
                    // logs in with it.
                    ParkDescriptionActivity.loginByToken(activity, token);
                }

                @Override
                public void onTokenError(String code) {
                    // Launching through loginLauncher lets the park details screen receive the
                    // login screen's result.
                    activity.loginLauncher.launch(new Intent(activity, Login2Activity.class));
                }
            });
        }
    }

    @Override
    public void onCancel() {
    }
}
