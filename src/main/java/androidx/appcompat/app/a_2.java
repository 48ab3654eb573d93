package androidx.appcompat.app;

import android.view.View;

import app.dialog.CallServiceDialog;

/**
 * 应用自己的点击（被混淆进了这个包名，构造参数选分支）：4、18 下单页底部的“联系客服”，弹出客服电话框。
 */
public class a_2 implements View.OnClickListener {

    public final View host;
    public final int kind;

    public a_2(View host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 4:
            case 18:
                new CallServiceDialog(host.getContext()).show();
                break;
            default:
                break;
        }
    }
}
