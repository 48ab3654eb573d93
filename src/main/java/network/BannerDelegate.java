package network;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * 标题栏点击，构造参数选分支：28 订单状态页返回。
 */
public class BannerDelegate implements TitleBarView2.TitleClickListener {

    public final Object host;
    public final int kind;

    public BannerDelegate(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLeftClick() {
        switch (kind) {
            case 28:
                ((Activity) host).finish();
                break;
            default:
                break;
        }
    }
}
