/*
 * Title bar back handler chosen by kind. Kind 20 calls the host's onBackAction and needs a
 * JDVIPActivity host; kind 21 finishes the host; other kinds do nothing.
 */
package callbacks;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.control.JDVIPActivity;

/**
 * 标题栏返回，构造参数选分支：20 激活会员页返回，21 订单规则页关闭。
 */
public class TitleListener implements TitleBarView2.TitleClickListener {

    public final Activity host;
    public final int kind;

    public TitleListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLeftClick() {
        switch (kind) {
            case 20:
                ((JDVIPActivity) host).onBackAction();
                break;
            case 21:
                host.finish();
                break;
            default:
                break;
        }
    }
}
