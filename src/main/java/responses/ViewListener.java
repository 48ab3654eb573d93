package responses;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

/**
 * 标题栏点击，构造参数选分支：11 礼包页返回。
 */
public class ViewListener implements TitleBarView2.TitleClickListener {

    public final Activity host;
    public final int kind;

    public ViewListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLeftClick() {
        switch (kind) {
            case 11:
                host.finish();
                break;
            default:
                break;
        }
    }
}
