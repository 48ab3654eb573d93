/*
 * Handles the title bar's left button and finishes the host for kinds 2 and 10; other kinds ignore
 * the tap.
 */
package c5;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * 标题栏点击，构造参数选分支：2 选服务页返回，不带结果；10 航站楼其他车场页返回。
 */
public class TitleClickListener implements TitleBarView2.TitleClickListener {

    public final Object host;
    public final int kind;

    public TitleClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLeftClick() {
        switch (kind) {
            case 2:
            case 10:
                ((Activity) host).finish();
                break;
            default:
                break;
        }
    }
}
