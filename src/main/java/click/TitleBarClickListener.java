/*
 * Title bar handler chosen by kind. Only kind 23 acts, calling onBack on a host that must be a
 * ShareActivity2; other kinds ignore the tap.
 */
package click;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.control.ShareActivity2;

/**
 * 标题栏返回，构造参数选分支：23 周年庆分享页返回。
 */
public class TitleBarClickListener implements TitleBarView2.TitleClickListener {

    public final Activity host;
    public final int kind;

    public TitleBarClickListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLeftClick() {
        switch (kind) {
            case 23:
                ((ShareActivity2) host).onBack();
                break;
            default:
                break;
        }
    }
}
