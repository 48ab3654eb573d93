package androidx.appcompat.app;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * 应用自己的标题栏点击（被混淆进了这个包名，构造参数选分支）：25 选服务页返回，不带结果。
 */
public class r_2 implements TitleBarView2.TitleClickListener {

    public final Object host;
    public final int kind;

    public r_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLeftClick() {
        switch (kind) {
            case 25:
                ((Activity) host).finish();
                break;
            default:
                break;
        }
    }
}
