/*
 * Title-bar handler. onLeftClick finishes host only for kind 5, and host must then be an Activity
 * or the cast throws; any other kind ignores the click.
 */
package common;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * 标题栏点击，构造参数选分支：5 签到页返回。
 */
public class DialogClickListener implements TitleBarView2.TitleClickListener {

    public final Object host;
    public final int kind;

    public DialogClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLeftClick() {
        switch (kind) {
            case 5:
                ((Activity) host).finish();
                break;
            default:
                break;
        }
    }
}
