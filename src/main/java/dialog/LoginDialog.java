package dialog;

import android.content.Context;

import app.util.OneKeyLogin;

import callback.ViewCallback;

/**
 * 一键登录：运营商的登录页（由 OneKeyLogin 打开）给出的结果交给 callback。
 */
public class LoginDialog {

    public final Context context;

    public LoginDialog(Context context) {
        this.context = context;
    }

    public void showLogin(ViewCallback callback) {
        new OneKeyLogin(context).startLogin(callback);
    }
}
